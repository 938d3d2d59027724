/*
 * Single shared entry point for navigation. initNavi does nothing, and routePlanToNavi opens
 * NaviActivity with the end node serialised into the intent extras under routePlanNode.
 */
package com.pelnetro.quanzhouparking.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.pelnetro.quanzhouparking.activity.NaviActivity;

/**
 * 导航入口(单例)。调用方都已用 throttleFirst 防重复点击
 */
public class NaviCommon {

    private static final NaviCommon INSTANCE = new NaviCommon();

    private NaviCommon() {
    }

    public static NaviCommon getInstance() {
        return INSTANCE;
    }

    /**
     * 导航引擎初始化；这里的导航 SDK 无需初始化
     */
    public void initNavi(Activity activity) {
    }

    /**
     * 规划从 start 到 end 的路线并进入导航页，导航页从 "routePlanNode" 读取终点
     */
    public void routePlanToNavi(Activity activity, BNRoutePlanNode start, BNRoutePlanNode end) {
        Intent intent = new Intent(activity, NaviActivity.class);
        Bundle bundle = new Bundle();
        // BNRoutePlanNode is passed through putSerializable, and the bundle holds only end, so
        // NaviActivity receives the destination.
        bundle.putSerializable("routePlanNode", end);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
