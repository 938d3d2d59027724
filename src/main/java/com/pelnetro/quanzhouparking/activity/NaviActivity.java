/*
 * Hosts Baidu turn-by-turn route guidance: the guide view comes from BNRouteGuideManager.onCreate,
 * and each lifecycle, back and configuration event is passed on to the same manager singleton. A
 * route plan node passed in the intent extras is shown as a custom marker layer. onResume posts
 * MSG_SHOW to a main-thread Handler, and handling that message builds the layer from the node. The
 * activity finishes when the manager reports the end of guidance.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.LogUtils;

import dinson.customview.utils.SystemBarModeUtils;

import java.util.ArrayList;
import java.util.List;

public class NaviActivity extends BaseActivity {

    public static final String ROUTE_PLAN_NODE = "ROUTE_PLAN_NODE";
    /**
     * Stays null when the intent has no extras or no routePlanNode entry; then no marker is added,
     * but the custom layer is still switched on.
     */
    private BNRoutePlanNode mBNRoutePlanNode = null;
    private Handler hd = null;
    private static final int MSG_SHOW = 1;
    private static final int MSG_HIDE = 2;
    private static final int MSG_RESET_NODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler must exist before onResume posts to it; onResume also checks it for null.
        createHandler();
        int currentApiVersion = Build.VERSION.SDK_INT;
        View view = BNRouteGuideManager.getInstance().onCreate(this, new BNRouteGuideManager.OnNavigationListener() {

            @Override
            public void onNaviGuideEnd() {
                finish();
            }

            @Override
            public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
                LogUtils.i("actionType:" + actionType + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj.toString());
            }
        });
        // setContentView is skipped if the manager returns no view.
        if (view != null) {
            setContentView(view);
            SystemBarModeUtils.INSTANCE.setPaddingTop(view);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mBNRoutePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
            }
        }
    }

    @Override
    protected void onResume() {
        BNRouteGuideManager.getInstance().onResume();
        super.onResume();
        if (hd != null) {
            // sendEmptyMessageAtTime takes an absolute SystemClock.uptimeMillis time, so 2000
            // means two seconds after boot; that moment has passed, so the message is handled on
            // the next turn of the main loop.
            hd.sendEmptyMessageAtTime(MSG_SHOW, 2000);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        BNRouteGuideManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        BNRouteGuideManager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        BNRouteGuideManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity here; in this class the
        // activity only finishes through onNaviGuideEnd.
        BNRouteGuideManager.getInstance().onBackPressed(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    private void addCustomizedLayerItems() {
        List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
        if (mBNRoutePlanNode != null) {
            // One marker at the node's longitude and latitude in the node's own coordinate type,
            // drawn with the launcher icon.
            items.add(new BNRouteGuideManager.CustomizedLayerItem(mBNRoutePlanNode.getLongitude(),
                    mBNRoutePlanNode.getLatitude(),
                    mBNRoutePlanNode.getCoordinateType(),
                    getResources().getDrawable(R.mipmap.ic_launcher),
                    1)
            );
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

    private void createHandler() {
        if (hd == null) {
            hd = new Handler(getMainLooper()) {
                // Runs on the main looper, so the guide manager's layer calls happen on the UI
                // thread.
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_SHOW) {
                        addCustomizedLayerItems();
                    } else if (msg.what == MSG_HIDE) {
                        BNRouteGuideManager.getInstance().showCustomizedLayer(false);
                    } else if (msg.what == MSG_RESET_NODE) {
                    }
                }
            };
        }
    }
}
