/*
 * Shows the message center as a tab strip bound to a swipeable pager whose pages come from
 * MsgCenterFragmentAdapter; findView must run before setupView, which uses both views it looks up.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.MsgCenterFragmentAdapter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

/**
 * 消息中心
 */

public class MsgCenterActivity extends BaseActivity{
    private TabLayout tabMsgCenter;
    private ViewPager vpMsgCenter;
    private MsgCenterFragmentAdapter mMsgCenterFragmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        CommonUtil.initToolBar(this, "消息中心", true);
        findView();
        setupView();
    }

    private void findView() {
        tabMsgCenter = (TabLayout) findViewById(R.id.tab_msg_center);
        vpMsgCenter = (ViewPager) findViewById(R.id.vp_msg_center);
    }

    private void setupView() {
        mMsgCenterFragmentAdapter = new MsgCenterFragmentAdapter(getSupportFragmentManager());
        vpMsgCenter.setAdapter(mMsgCenterFragmentAdapter);
        // Keeps two pages on each side of the current one alive, so moving between neighbouring
        // tabs does not rebuild their fragments.
        vpMsgCenter.setOffscreenPageLimit(2);
        // Called after the adapter is set, so the tabs are built from the adapter's pages and
        // titles.
        tabMsgCenter.setupWithViewPager(vpMsgCenter);
    }
}
