/*
 * Plans a driving route from the last saved location to the coordinates in the intent, hands it to
 * navigation, then finishes at once without showing a layout. Navigation setup and route planning
 * both go through NaviCommon, in that order, inside onCreate.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.NaviCommon;

/**
 * 路径规划：从当前位置到目标点，交给导航页后关闭(无界面)
 */
public class RoutePlanActivity extends BaseActivity {

    // 注意参数顺序：纬度在前
    public static void start(Context ctx, double latitude, double longitude) {
        Intent intent = new Intent(ctx, RoutePlanActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras default to 0, which would plan a route to latitude 0, longitude 0.
        double lat = getIntent().getDoubleExtra("latitude", 0);
        double lng = getIntent().getDoubleExtra("longitude", 0);
        // The start point is the last location stored by MapUtil, not a fresh fix.
        LatLng now = MapUtil.getLastLocation(this);
        // BNRoutePlanNode 经度在前
        BNRoutePlanNode startNode = new BNRoutePlanNode(now.longitude, now.latitude, "我的位置", null, BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode endNode = new BNRoutePlanNode(lng, lat, "目的地", null, BNRoutePlanNode.CoordinateType.BD09LL);
        NaviCommon.getInstance().initNavi(this);
        NaviCommon.getInstance().routePlanToNavi(this, startNode, endNode);
        finish();
    }
}
