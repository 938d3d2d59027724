/*
 * Shows parking records as tabs: a ViewPager filled by ParkRecordNewFragmentAdapter, with a
 * TabLayout linked to it. onCreate sets the layout and toolbar first, because findView looks up
 * views in that layout.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.ParkRecordNewFragmentAdapter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class ParkRecordListNewActivity  extends BaseActivity{
    private TabLayout tabMsgCenter;
    private ViewPager vpMsgCenter;
    private ParkRecordNewFragmentAdapter mMsgCenterFragmentAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_record_list_new_center);
        CommonUtil.initToolBar(this, "停车记录", true);
        findView();
        setupView();
    }

    private void findView() {
        tabMsgCenter = (TabLayout) findViewById(R.id.tab_msg_center);
        vpMsgCenter = (ViewPager) findViewById(R.id.vp_msg_center);
    }

    private void setupView() {
        mMsgCenterFragmentAdapter = new ParkRecordNewFragmentAdapter(getSupportFragmentManager());
        vpMsgCenter.setAdapter(mMsgCenterFragmentAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        vpMsgCenter.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabMsgCenter.setupWithViewPager(vpMsgCenter);
    }
}
