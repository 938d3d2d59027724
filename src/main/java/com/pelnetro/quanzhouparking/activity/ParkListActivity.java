/*
 * Lists parking lots near a location passed in as the "location" Parcelable extra, requesting them
 * from ParkAPI ten per page with pull-to-refresh and load-more. onCreate reads the point and
 * fetches page 1. onRefresh and the refresh button reset pageNum and fetch with clean set, while
 * onLoadMore fetches the next page to append. The first response creates the adapter over
 * parkList; later responses clear or append to that list and notify the adapter. Tapping a row
 * opens ShowParkInfoActivity with the lot's code.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.ParkListAdapter;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.FastClickUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkListActivity extends BaseActivity implements SwipeMenuListView.IXListViewListener, View.OnClickListener,AdapterView.OnItemClickListener {
    //初始化界面
    private LinearLayout ll_content;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    private Button btnRefresh;
    private SwipeMenuListView lv_park_list;
    //初始化网络请求
    private ParkAPI mAPI;
    /**
     * Latest response body, written and read inside the request callback.
     */
    private RootResult<ParkList> park = null;
    private ParkListAdapter pla;

    /**
     * Backing list handed to the adapter when the adapter is created; later responses mutate it in
     * place.
     */
    private List<ParkList> parkList = new ArrayList<>();

    //请求参数
    private LatLng point;
    /**
     * Last page requested; incremented before each request, so 0 means the next request fetches
     * page 1.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);
        //实例化API
        mAPI = API.getInstance().create(ParkAPI.class);

        Intent intent = getIntent();
        // getParkList reads point's latitude and longitude directly, so this extra must be
        // present.
        point = intent.getParcelableExtra("location");

        initView();
        getParkList(point,false);
    }

    private void initView() {
        CommonUtil.initToolBar(this, "全部停车场", true);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        lv_park_list = (SwipeMenuListView) findViewById(R.id.lv_park_list);

        lv_park_list.setPullLoadEnable(true);
        lv_park_list.setPullRefreshEnable(true);
        lv_park_list.setXListViewListener(this);
        lv_park_list.setOnItemClickListener(this);
    }

    private void getParkList(LatLng point, final boolean clean) {
        // Latitude, longitude, page and page size are sent as strings; from pageNum 0 the call
        // asks for page "1" with size "10".
        mAPI.getParkList(point.latitude+"",point.longitude+"",++pageNum+"","10").enqueue(new Callback<RootResult<ParkList>>() {

            @Override
            public void onResponse(Call<RootResult<ParkList>> call, Response<RootResult<ParkList>> response) {
                park = response.body();
                onLoad();
                // On the first response the adapter is built even when the body or its data is
                // null, in which case the list starts empty.
                if (pla == null) {
                    if(park!=null && park.getData()!=null){
                        parkList.addAll(park.getData());
                    }
                    pla = new ParkListAdapter(ParkListActivity.this,parkList);
                    lv_park_list.setAdapter(pla);
                } else {
                    // clean is true only when called from onRefresh, so a refresh replaces the
                    // contents while load-more appends the page.
                    if (clean) {
                        parkList.clear();
                        parkList.addAll(park.getData());
                        pla.notifyDataSetChanged();

                    } else {

                        // Hides the footer that onLoadMore showed.
                        lv_park_list.mFooterView.hide();

                        parkList.addAll(park.getData());
                        pla.notifyDataSetChanged();

                        // An empty page leaves the list unchanged and tells the user there is
                        // nothing more; pageNum has still advanced.
                        if (park.getData().size() == 0) {
                            showToast("没有更多了");
                        }
                    }
                }
                // Every response that reaches here shows the content panel, whatever its status
                // code.
                setViewVisibility(android.view.View.VISIBLE, android.view.View.GONE, android.view.View.GONE);

                Log.i("Tag", "Response=" + park.getStatusMsg());
            }


            @Override
            public void onFailure(Call<RootResult<ParkList>> call, Throwable t) {
                // A network failure hides both the content and the loading panel and shows the
                // refresh panel.
                setViewVisibility(android.view.View.GONE, android.view.View.GONE, View.VISIBLE);
                Log.i("Tag", "Throwable=" + t);
            }
        });

    }


    private void onLoad() {
        lv_park_list.resetHeaderHeight();
        lv_park_list.stopRefresh();
        lv_park_list.stopLoadMore();
        lv_park_list.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        pageNum = 0;
        getParkList(point,true);
    }

    @Override
    public void onLoadMore() {
        getParkList(point, false);
        // The footer is shown after the request is queued; the response callback hides it on the
        // append path.
        lv_park_list.mFooterView.show();
    }

    private void setViewVisibility(int contentView, int llloading, int llvisible) {
        ll_content.setVisibility(contentView);
        ll_loading.setVisibility(llloading);
        ll_refresh.setVisibility(llvisible);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Shows the loading panel, then refreshes from page 1 through onRefresh.
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                onRefresh();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a tap that FastClickUtil reports as coming too soon after the previous one.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // position is reduced by one, so row 1 maps to parkList index 0.
        ParkList item = parkList.get(position - 1);
        ShowParkInfoActivity.start(this,item.getCode());
    }

    /**
     * The lifecycle overrides from here down only delegate to the superclass.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
