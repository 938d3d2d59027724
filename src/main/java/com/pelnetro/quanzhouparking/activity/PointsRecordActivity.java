/*
 * Shows points records as swipeable pages under a tab strip. PointsRecordFragmentAdapter supplies
 * the pages, and setupView connects the pager and the tabs after initView has found them.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.PointsRecordFragmentAdapter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class PointsRecordActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PointsRecordFragmentAdapter prFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_records);
        CommonUtil.initToolBar(this, getResources().getString(R.string.points_record), true);
        initView();
        setupView();
        initData();
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_points_records);
        mViewPager = (ViewPager) findViewById(R.id.vp_points_records);
    }

    private void setupView(){
        // Uses the activity's support fragment manager, which holds the page fragments.
        prFragmentAdapter = new PointsRecordFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(prFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        mViewPager.setOffscreenPageLimit(3);
        // Builds the tabs from the adapter's pages and titles and keeps tab taps and swipes in
        // step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initData(){

    }

}
