/*
 * Shows three tabbed coupon lists, for unused, used and expired coupons, in a ViewPager kept in
 * step with a TabIndicator. The title's right button opens the coupon rules page in a large-font
 * web view.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.BaseFragmentPagerAdapter;
import com.pelnetro.quanzhouparking.fragment.ParkingNothingTicketFragment;
import com.pelnetro.quanzhouparking.widget.TabIndicator;

import java.util.ArrayList;

public class ParkingNothingTicketActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_nothing_ticket);
        initView();
    }

    private void initView() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each tab gets its own fragment instance of the same class, created without arguments.
        fragments.add(new ParkingNothingTicketFragment());
        fragments.add(new ParkingNothingTicketFragment());
        fragments.add(new ParkingNothingTicketFragment());

        ViewPager vpContainer = (ViewPager) findViewById(R.id.vpContainer);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),
                fragments);
        vpContainer.setAdapter(adapter);

        // The titles are set before the pager is attached, so the indicator can label its three
        // tabs.
        TabIndicator tabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
        tabIndicator.setTitles(titles);
        // The indicator opens on the first tab, "unused".
        tabIndicator.setViewPager(vpContainer, 0);
    }

    @Override
    public void titleRightBtnClick(View view) {
        WebViewBigFontActivity.start(ParkingNothingTicketActivity.this, "规则",
                "http://203.0.113.21:28081/qzapp/api/web/couponRule");
    }
}
