/*
 * Shows a swipe-menu list of followed parking stalls, with a loading panel and a retry panel
 * beside it. onCreate looks up the views, wires the listeners, then reads the FavorParkInfo passed
 * in the "favPark" intent extra. The retry button, and a return from request MY_FAVOR_STALL_LOGIN
 * with result LOGIN_SUCCESS, both switch to the loading panel before reading the extra again.
 * Tapping the first entry of a row's swipe menu passes that row's position to delFavor.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.MyFavorParkDetailAdapter;
import com.pelnetro.quanzhouparking.entity.FavorParkInfo;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenu;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

/**
 * 我关注的停车场
 */
public class MyFavoerStallActivity extends BaseActivity implements View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener {
    private SwipeMenuListView lvMyFavorParkDetail;
    private Button btnRefresh;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    // 成功状态码
    private static final int LOGIN_SUCCESS = 666;
    // 取消关注请求码
    private static final int DEL_MY_FAVOR_LOGIN = 777;
    // 重新请求码
    private static final int MY_FAVOR_STALL_LOGIN = 779;
    private MyFavorParkDetailAdapter myFavorParkDetailAdapter;
    private RootResult<FavorParkInfo> parkInfo;
    private FavorParkInfo favorParkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_detail);
        CommonUtil.initToolBar(this, "已关注停车位", true);
        findView();
        setClickLsnr();
        getData();
    }

    /**
     * 初始化控件
     */
    private void findView() {
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        lvMyFavorParkDetail = (SwipeMenuListView) findViewById(R.id.lv_my_favor_parks_detail);
    }

    /**
     * 设置Listener
     */
    private void setClickLsnr() {
        // Both pull gestures are off, so the list offers no drag-to-refresh or drag-to-load;
        // reloads come only from the retry button or the login result.
        lvMyFavorParkDetail.setPullLoadEnable(false);
        lvMyFavorParkDetail.setPullRefreshEnable(false);
        // Each row's swipe menu carries the unfollow label; onMenuItemClick acts only on the item
        // at index 0.
        lvMyFavorParkDetail.setMenuCreator(CommonUtil.createSwipeMenu(this, "取消关注"));
        lvMyFavorParkDetail.setOnMenuItemClickListener(this);
        btnRefresh.setOnClickListener(this);
    }

    /**
     * 获取我的数据
     */
    private void getData() {
        // Takes the park object the caller put under "favPark"; getSerializableExtra returns null
        // when that extra is absent.
        favorParkInfo = (FavorParkInfo) getIntent().getSerializableExtra("favPark");
    }

    /**
     * 关注点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Argument order is list, loading, refresh: the list and retry panel are hidden
                // and only the loading panel shows while data is read again.
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                getData();
                break;
        }
    }

    /**
     * 设置控件可见性
     *
     * @param visibility1
     * @param visibility2
     * @param visibility3
     */
    private void setViewVisibility(int visibility1, int visibility2, int visibility3) {
        // The three arguments map in order to the list, the loading panel and the refresh panel;
        // onClick and onActivityResult both pass GONE, VISIBLE, GONE.
        lvMyFavorParkDetail.setVisibility(visibility1);
        ll_loading.setVisibility(visibility2);
        ll_refresh.setVisibility(visibility3);
    }

    /**
     * 取消关注停车场
     *
     * @param position
     * @param menu
     * @param index
     * @return
     */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Any index other than 0 is ignored, so only the first menu entry starts an unfollow for
        // the swiped row.
        if (index == 0) {
            delFavor(position);
        }
        return false;
    }

    private void delFavor(final int position) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only MY_FAVOR_STALL_LOGIN is handled, and only with result code LOGIN_SUCCESS (666); any
        // other request or result code leaves the screen as it is.
        switch (requestCode) {
            case MY_FAVOR_STALL_LOGIN:
                if (resultCode == LOGIN_SUCCESS) {
                    setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                    getData();
                }
                break;
        }
    }
}
