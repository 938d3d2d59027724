/*
 * Shows parking orders as tabs: a ViewPager backed by ParkOrderFragmentAdapter, with the TabLayout
 * bound to it. findView must run before setupView, because setupView uses both fields it fills.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.ParkOrderFragmentAdapter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class OrderListActivity extends BaseActivity {
    private ViewPager vpParkHistory;
    private TabLayout tab;
    private ParkOrderFragmentAdapter parkOrderFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        CommonUtil.initToolBar(this,"停车订单",true);
        findView();
        setupView();
    }

    private void findView() {
        tab = (TabLayout) findViewById(R.id.tab);
        vpParkHistory = (ViewPager) findViewById(R.id.vp_park_order);
    }

    private void setupView() {
        parkOrderFragmentAdapter = new ParkOrderFragmentAdapter(getSupportFragmentManager());
        vpParkHistory.setAdapter(parkOrderFragmentAdapter);
        // Keeps up to three pages alive on each side of the current one, so switching tabs does
        // not rebuild their fragments.
        vpParkHistory.setOffscreenPageLimit(3);
        // Runs after setAdapter so the tabs are built from the adapter's pages.
        tab.setupWithViewPager(vpParkHistory);
    }
}
