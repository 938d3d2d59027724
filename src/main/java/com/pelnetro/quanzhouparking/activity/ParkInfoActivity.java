/*
 * Shows a paged list of parking news fetched through InfoAPI, ten items per request, with
 * pull-to-refresh and pull-to-load-more on a SwipeMenuListView. onCreate wires the views and
 * queues the first fetch. onRefresh and the refresh button reset page to 0 before fetching, while
 * onLoadMore fetches the next page. The callback builds the adapter on the first successful
 * response and afterwards either replaces or appends to parkInfomations. Tapping a row opens
 * ParkInfoDetailActivity with that item's id.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.ParkInfosAdapter;
import com.pelnetro.quanzhouparking.entity.ParkInfomation;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.InfoAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 停车相关资讯模块
 */
public class ParkInfoActivity extends BaseActivity implements View.OnClickListener, SwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    private InfoAPI mInfoAPI;

    private SwipeMenuListView lvParkInfo;
    private ParkInfosAdapter adapter;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    private Button btnRefresh;
    /**
     * Last page number requested; getData pre-increments it, so starting from 0 the next request
     * asks for page 1.
     */
    private int page;
    private RootResult<ParkInfomation> rootResult;

    /**
     * Replaced by the list from the first successful response and passed to the adapter; later
     * responses clear or append to it in place and then call notifyDataSetChanged.
     */
    private List<ParkInfomation> parkInfomations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_info);
        CommonUtil.initToolBar(this,"停车资讯",true);
        mInfoAPI= API.getInstance().create(InfoAPI.class);

        findView();
        setClickLsnr();
        getData(true);
    }

    private void findView() {
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        lvParkInfo = (SwipeMenuListView) findViewById(R.id.lv_park_info);
    }

    private void setClickLsnr() {
        btnRefresh.setOnClickListener(this);
        lvParkInfo.setPullLoadEnable(true);
        lvParkInfo.setPullRefreshEnable(true);
        lvParkInfo.setXListViewListener(this);
        lvParkInfo.setOnItemClickListener(this);
    }


    private void getData(final boolean isRefresh){
        // Page and page size are sent as strings, and the increment happens before the call: after
        // a refresh sets page to 0 the request is for page "1", and each load-more asks for the
        // following page.
        mInfoAPI.getParkInfomation(++page+"","10").enqueue(new Callback<RootResult<ParkInfomation>>() {
            @Override
            public void onResponse(Call<RootResult<ParkInfomation>> call, Response<RootResult<ParkInfomation>> response) {
                rootResult = response.body();
                if(rootResult!=null){
                    // Stops the header and footer indicators for any non-null body, before the
                    // status code is checked.
                    onLoad();
                    if(rootResult.getStatusCode() == 200){
                        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                        // The first success creates the adapter; isRefresh is not consulted on
                        // this path.
                        if(adapter == null){
                            parkInfomations = rootResult.getData();
                            adapter = new ParkInfosAdapter(ParkInfoActivity.this,parkInfomations);
                            lvParkInfo.setAdapter(adapter);
                            CommonUtil.setEmptyViewForLv(ParkInfoActivity.this,lvParkInfo,"暂无停车相关资讯","");

                        }else {//adapter不为null
                            CommonUtil.setEmptyViewForLv(ParkInfoActivity.this,lvParkInfo,"暂无停车相关资讯","");
                            if(isRefresh){//下拉刷新
                                parkInfomations.clear();
                            }else {//上拉加载更多
                                // An empty page on load-more ends here with a toast, before addAll
                                // and notify; page has already been incremented.
                                if(rootResult.getData().size()==0){
                                    showToast("没有更多了");
                                    return;
                                }
                            }
                            parkInfomations.addAll(rootResult.getData());
                            adapter.notifyDataSetChanged();
                        }
                        // The divider in the list's footer view is hidden after each successful
                        // load.
                        lvParkInfo.getmFooterView().findViewById(R.id.view_divider).setVisibility(View.GONE);

                    }else {//访问返回失败
                        showToast("网络异常,请检查您的手机是否联网后重试");
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                    }
                }else{//数据为null
                    // A null body takes the same path as a network error, showing the refresh
                    // panel and the toast.
                    onFailure(call,new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<RootResult<ParkInfomation>> call, Throwable t) {
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                showToast("网络异常,请检查您的手机是否联网后重试");            }
        });
    }

    private void onLoad() {
        lvParkInfo.resetHeaderHeight();
        lvParkInfo.stopRefresh();
        lvParkInfo.stopLoadMore();
        lvParkInfo.setRefreshTime("刚刚");
    }

    /**
     * Arguments are the visibilities of the list, the loading panel and the refresh panel, in that
     * order; each call also detaches the list's current empty view from the list's parent.
     */
    private void setViewVisibility(int lvVISIBLE,int llloading, int llvisible) {
        lvParkInfo.setVisibility(lvVISIBLE);
        ((ViewGroup)lvParkInfo.getParent()).removeView(lvParkInfo.getEmptyView());
        ll_loading.setVisibility(llloading);
        ll_refresh.setVisibility(llvisible);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh://刷新重新加载
                // Resets paging so the request fetches page 1; because the response arrives
                // asynchronously, the list is cleared and the loading panel shown after the
                // request has been queued.
                page=0;
                getData(true);
                parkInfomations.clear();
                onLoad();
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        page=0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is reduced by one before indexing parkInfomations, so list position 1 opens
        // item 0.
        startActivity(new Intent(this,ParkInfoDetailActivity.class)
        .putExtra("id",parkInfomations.get(position-1).getId()));
    }


}
