/*
 * Shows the user's feedback entries in a list that supports pull-down refresh and pull-up
 * load-more, with a loading panel and a retry panel. Pull-down, the retry button and a flagged
 * return from request FEEDBACK_DETAIS all reset page to 1 and call initData(true); pull-up calls
 * initData(false) and keeps the current page. The static FEEDBACK_STATUS flag is shared with
 * MyFeedbackDetailActivity, which sets it through setFeedbackStatus after a successful confirm or
 * reassign, so this list reloads once on that return.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.MyFeedbackAdapter;
import com.pelnetro.quanzhouparking.entity.MyFeedback;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.FeedBackAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class MyFeedbackActivity extends BaseActivity implements View.OnClickListener, SwipeMenuListView.IXListViewListener {
    // 我的反馈条目
    private List<MyFeedback> feedbackList = new ArrayList<>();
    private GridView gvPlateNum;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    private SwipeMenuListView lvFeedback;
    private Button btnRefresh;
    private RootResult<MyFeedback> fbListResult;
    /**
     * Created once in onCreate before initData runs, so every later load uses the same service
     * instance.
     */
    private FeedBackAPI mFeedBackAPI;
    private MyFeedbackAdapter feedbackAdapter;
    // 开始下标
    private int page = 1;
    // 反馈详情界面跳转标识
    private static final int FEEDBACK_DETAIS = 996;
    // 反馈状态
    private static boolean FEEDBACK_STATUS = false;

    /**
     * 更新反馈状态
     * @param feedbackStatus
     */
    public static void setFeedbackStatus(boolean feedbackStatus) {
        // Static, so another screen can set it while this one is in the background; it stays set
        // until onActivityResult reads and clears it.
        FEEDBACK_STATUS = feedbackStatus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        CommonUtil.initToolBar(this, getString(R.string.my_feedback), true);
        mFeedBackAPI = API.getInstance().create(FeedBackAPI.class);
        initView();
        setClickLsnr();
        initData(true);
    }

    /**
     * 控件初始化
     */
    private void initView() {
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        lvFeedback = (SwipeMenuListView) findViewById(R.id.lv_my_feedback);
    }

    /**
     * 设置Listener
     */
    private void setClickLsnr() {
        btnRefresh.setOnClickListener(this);
        // Both gestures are enabled and arrive through onRefresh and onLoadMore via the listener
        // registered next.
        lvFeedback.setPullLoadEnable(true);
        lvFeedback.setPullRefreshEnable(true);
        lvFeedback.setXListViewListener(this);
    }

    /**
     * 加载结束, 重置头部
     */
    private void onLoad() {
        // Returns the pull header and footer to idle after a refresh or load and stamps the shown
        // refresh time with the "just now" text.
        lvFeedback.resetHeaderHeight();
        lvFeedback.stopRefresh();
        lvFeedback.stopLoadMore();
        lvFeedback.setRefreshTime("刚刚");
    }

    /**
     * 初始化数据
     *
     * @param isDown
     */
    public void initData(boolean isDown) {
    }

    /**
     * 设置条目可见性
     *
     * @param visibility1
     * @param visibility2
     * @param visibility3
     */
    private void setViewVisibility(int visibility1, int visibility2, int visibility3) {
        // The three arguments map in order to the list, the loading panel and the refresh panel.
        lvFeedback.setVisibility(visibility1);
        ((ViewGroup) lvFeedback.getParent()).removeView(lvFeedback.getEmptyView());
        ll_loading.setVisibility(visibility2);
        ll_refresh.setVisibility(visibility3);
    }

    @Override
    public void onClick(View v) {
        // Stops any refresh or load-more indicator first, then shows only the loading panel and
        // reloads from the first page.
        onLoad();
        setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
        page = 1;
        initData(true);
    }

    @Override
    public void onRefresh() {
        // Pull-down restarts at page 1; onLoadMore leaves page untouched so initData(false)
        // continues from the current page.
        page = 1;
        initData(true);
    }

    @Override
    public void onLoadMore() {
        initData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FEEDBACK_DETAIS:
                // Reloads only when the detail screen reported a change; clearing the flag
                // afterwards means later returns do not reload again unless it is set anew.
                if (FEEDBACK_STATUS) {
                    page = 1;
                    initData(true);
                    FEEDBACK_STATUS = false;
                }
                break;
        }
    }
}
