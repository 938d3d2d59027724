/*
 * Shows the coupons of APP.userId in a list with pull-to-refresh and load-more, backed by a paged
 * server query. onCreate builds the views and asks for the first page. Pull-down, the error
 * panel's retry button and scrolling to the end all go through getParkTickets, which requests the
 * page held in pageIndex. mParkingTicketList is the adapter's data, so each success changes it in
 * place and then notifies the adapter. Three panels (list, loading, error) are switched together,
 * and every call here makes exactly one of them visible.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.ParkingTicketAdapter;
import com.pelnetro.quanzhouparking.entity.ParkingTicketResult;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的停车券
 */
public class ParkingTicketActivity extends BaseActivity implements View.OnClickListener,
        SwipeMenuListView.IXListViewListener {

    private Button btnRefresh;
    private LinearLayout ll_loading, ll_refresh;
    /**
     * The same list instance is handed to the adapter in initView. It must be cleared or appended
     * in place, never reassigned, or the adapter would keep showing the old list.
     */
    private List<ParkingTicketResult> mParkingTicketList = new ArrayList<>();
    private ParkingTicketAdapter mParkingTicketAdapter;
    private SwipeMenuListView lv_my_coupon;
    /**
     * 1-based page number sent with each request. It is reset to 1 for a refresh and incremented
     * before a load-more request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_ticket);
        initView();
        // true, so the first response replaces the list contents instead of appending to them.
        getParkTickets(true);
    }

    private void initView() {
        CommonUtil.initToolBar(this, "我的停车券", true);
        lv_my_coupon = (SwipeMenuListView) findViewById(R.id.lv_my_coupon);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        // Turns on both the pull-down header and the load-more footer. The list reports these
        // gestures through onRefresh and onLoadMore on this activity.
        lv_my_coupon.setPullLoadEnable(true);
        lv_my_coupon.setPullRefreshEnable(true);
        lv_my_coupon.setXListViewListener(this);
        btnRefresh.setOnClickListener(this);
        mParkingTicketAdapter = new ParkingTicketAdapter(this,mParkingTicketList);
        lv_my_coupon.setAdapter(mParkingTicketAdapter);
    }

    /**
     * refresh picks between replacing the list (true) and appending the next page (false).
     * Retrofit runs this callback on Android's main thread, so the views can be changed directly.
     */
    private void getParkTickets(final boolean refresh){
        // Asks for page pageIndex with a page size of 10, both sent as strings. For example, after
        // two load-more gestures the call asks for page "3" with size "10".
        API.getInstance().create(UserAPI.class)
                .getCouponList(APP.userId,null,pageIndex+"","10",null,null)
                .enqueue(new Callback<RootResult<ParkingTicketResult>>() {
                    @Override
                    public void onResponse(Call<RootResult<ParkingTicketResult>> call, Response<RootResult<ParkingTicketResult>> response) {
                        RootResult<ParkingTicketResult> result = response.body();
                        // A null body is passed to onFailure with a server-error exception, so the
                        // error panel appears. Retrofit returns a null body for non-2xx responses.
                        if (result != null) {
                            if (result.getStatusCode() == 200) {
                                // The list is cleared only after the new page has arrived, so a
                                // failed refresh leaves the previous rows in memory.
                                if(refresh){
                                    mParkingTicketList.clear();
                                } else {
                                    // On load-more, an empty page means the end has been reached.
                                    // The user is told, and addAll then adds nothing.
                                    if (result.getData().size() == 0) {
                                        showToast("没有更多了");
                                    }
                                }
                                mParkingTicketList.addAll(result.getData());
                                mParkingTicketAdapter.notifyDataSetChanged();
                                // Ends the header and footer loading states once data is in.
                                onLoad();
                                // Attaches an empty-state text to the list for when there are no
                                // coupons.
                                CommonUtil.setEmptyViewForLv(ParkingTicketActivity.this,lv_my_coupon,"您还没有停车券","");
                                setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                            } else {
                                // For any status other than 200, the server's message is shown and
                                // only the error panel with its retry button stays visible.
                                showToast(result.getStatusMsg());
                                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                            }
                        } else {
                            // 服务器错误
                            onFailure(call, new CommonException(40001));
                        }
                    }

                    // Also reached from onResponse for a null body. Shows the error panel and a
                    // message built from the throwable.
                    @Override
                    public void onFailure(Call<RootResult<ParkingTicketResult>> call, Throwable t) {
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                        showToast(CommonException.getMessage(t));
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_refresh:
                // Shows the loading panel while the retry request runs, then starts again from
                // page 1.
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                pageIndex = 1;
                getParkTickets(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getParkTickets(true);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so that getParkTickets asks for the next page, for example
        // going from 1 to 2.
        pageIndex++;
        getParkTickets(false);
    }

    private void onLoad() {
        lv_my_coupon.resetHeaderHeight();// 重置
        lv_my_coupon.stopRefresh();
        lv_my_coupon.stopLoadMore();
        lv_my_coupon.setRefreshTime("刚刚");
    }

    /**
     * The arguments are, in order, the visibility of the coupon list, the loading panel and the
     * error panel.
     */
    private void setViewVisibility(int loadview, int loadingView, int refreshView) {
        lv_my_coupon.setVisibility(loadview);
        ll_loading.setVisibility(loadingView);
        ll_refresh.setVisibility(refreshView);
    }
}
