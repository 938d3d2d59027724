/*
 * Shows parking history as tabs over a ViewPager whose pages come from ParkHistoryFragmentAdapter.
 * onCreate sets the toolbar, finds the views and then wires the adapter and tabs.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.ParkHistoryFragmentAdapter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class ParkRecordActivity extends BaseActivity {

    private TabLayout tab;
    private ViewPager vpParkHistory;
    private ParkHistoryFragmentAdapter parkHistoryFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_record);
        CommonUtil.initToolBar(this,"停车记录",true);

        findView();
        setupView();
    }

    private void findView() {
        tab = (TabLayout) findViewById(R.id.tab);
        vpParkHistory = (ViewPager) findViewById(R.id.vp_park_history);
    }

    private void setupView() {
        parkHistoryFragmentAdapter = new ParkHistoryFragmentAdapter(getSupportFragmentManager());
        vpParkHistory.setAdapter(parkHistoryFragmentAdapter);
        // Pages within three of the current one are kept rather than destroyed when the user
        // switches tabs.
        vpParkHistory.setOffscreenPageLimit(3);
        // Called after setAdapter so the tabs are built from the adapter's pages and their titles.
        tab.setupWithViewPager(vpParkHistory);

    }
}
