/*
 * Lists the user's parking orders for one status, 10 per page. onCreateView reads the "status"
 * argument and then calls getPlateList, which fetches the user's bound plates and joins their car
 * numbers into mPlateNum. Only after that does getOrderData run, and it returns early while
 * mPlateNum is empty. getOrderData either replaces or appends orderLists depending on reload.
 * pageIndex is reset to 1 by refresh and retry and incremented by load-more. Failures show a toast
 * and the retry layout, and tapping an order opens OrderPayActivity with its id and park name.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.OrderPayActivity;
import com.pelnetro.quanzhouparking.adapter.ParkOrderAdapter;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.entity.OrderList;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.interfaces.PlateAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkOrderFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeMenuListView.IXListViewListener {
    private SwipeMenuListView lvParkHistory; // 停车历史List
    private Button btnRefresh;// 点击重试（刷新）按钮

    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;// 点击刷新布局

    private List<OrderList> orderLists = new ArrayList<>();
    private ParkOrderAdapter parkOrderAdapter;

    /**
     * Comma-separated car numbers of the bound plates, filled by getPlateList. It stays empty
     * until then, and while empty getOrderData sends nothing.
     */
    private String mPlateNum = "";

    /**
     * 1-based page number sent to getOrderList.
     */
    private int pageIndex = 1;
    /**
     * Order status filter taken from the arguments; -1 means no filter and is sent as null.
     */
    private int status;

    private PayAPI payAPI;
    private PlateAPI api;//获取所有绑定车牌

    /**
     * Request and result codes that onActivityResult matches to reload after a payment.
     */
    private static final int ORDER_PAY_REQ = 611;
    private static final int ORDER_PAY_SUCCESS = 601;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_order, container, false);
        Bundle bundle = getArguments();
        // A missing "status" key yields getInt's default of 0.
        status = bundle.getInt("status");
        initView(view);
        // Orders cannot be requested before the plates are known, so only the plate request starts
        // here.
        getPlateList();
        return view;
    }

    private void initView(View view) {
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        btnRefresh = (Button) view.findViewById(R.id.btn_refresh);
        lvParkHistory = (SwipeMenuListView) view.findViewById(R.id.lv_park_history);
        lvParkHistory.setOnItemClickListener(this);
        btnRefresh.setOnClickListener(this);

        lvParkHistory.setPullLoadEnable(true);
        lvParkHistory.setPullRefreshEnable(true);
        lvParkHistory.setXListViewListener(this);

        api = API.getInstance().create(PlateAPI.class);
        payAPI = API.getInstance().create(PayAPI.class);
        parkOrderAdapter = new ParkOrderAdapter(getActivity(), orderLists);
        lvParkHistory.setAdapter(parkOrderAdapter);
    }

    private void getPlateList() {
        api.getPlateList(APP.userId).enqueue(new Callback<RootResult<BindPlate>>() {
            @Override
            public void onResponse(Call<RootResult<BindPlate>> call, Response<RootResult<BindPlate>> response) {
                RootResult<BindPlate> result = response.body();
                if (result != null) {
                    if (result.getStatusCode() == 200) {
                        List<BindPlate> data = result.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Each car number gets a trailing comma: plates A1 and B2 build
                                // "A1,B2,", and the next step trims it to "A1,B2".
                                mPlateNum += data.get(i).getCarNo() + ",";
                            }
                            if (!TextUtils.isEmpty(mPlateNum)) {
                                mPlateNum = mPlateNum.substring(0, mPlateNum.length() - 1);
                            }

                            // With the plates ready, loads page pageIndex (1 at this point) and
                            // replaces the list.
                            getOrderData(true);
                        } else {
                            // An empty plate list goes through onFailure with its own message, so
                            // it ends on the retry layout like a network error.
                            onFailure(call, new CommonException(result.getStatusCode(), "您还没有绑定车牌"));
                        }
                    } else {
                        onFailure(call, new CommonException(result.getStatusCode(), result.getStatusMsg()));
                    }
                } else {
                    // A null body becomes CommonException(40001) and is handled the same way.
                    onFailure(call, new CommonException(40001));
                }

            }

            @Override
            public void onFailure(Call<RootResult<BindPlate>> call, Throwable t) {
                CommonUtil.showToast(getActivity(), CommonException.getMessage(t));
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
            }
        });
    }

    private void getOrderData(final boolean reload) {
        // Precondition: the plates must have been loaded; otherwise no request is sent and the
        // views stay as they are.
        if (TextUtils.isEmpty(mPlateNum)) return;

        // status -1 is mapped to null so that no status filter is sent; the page size is fixed at
        // 10.
        payAPI.getOrderList(mPlateNum, APP.userId, status == -1 ? null : status, null, pageIndex + "", "10", null, null).enqueue(new Callback<RootResult<OrderList>>() {
            @Override
            public void onResponse(Call<RootResult<OrderList>> call, Response<RootResult<OrderList>> response) {
                RootResult<OrderList> result = response.body();
                if (result != null) {
                    if (result.getStatusCode() == 200) {
                        // A reload clears the old rows first so page 1 does not duplicate them. A
                        // load-more instead checks for an empty page and reports that there are no
                        // more.
                        if (reload) {
                            orderLists.clear();
                        } else {
                            if (result.getData().size() == 0) {
                                CommonUtil.showToast(getActivity(), "没有更多了");
                            }
                        }
                        orderLists.addAll(result.getData());
                        parkOrderAdapter.notifyDataSetChanged();
                        onLoad();
                        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                        CommonUtil.setEmptyViewForLv(getActivity(), lvParkHistory, "您还没有停车订单", "");
                    } else {
                        CommonUtil.showToast(getActivity(), result.getStatusMsg());
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                    }
                } else {
                    // A null body is routed to onFailure with code 40001, ending on the retry
                    // layout.
                    onFailure(call, new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<RootResult<OrderList>> call, Throwable t) {
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                CommonUtil.showToast(getActivity(), CommonException.getMessage(t));
            }
        });
    }

    private void setViewVisibility(int lvvisibility, int loadingVisibivity, int refreshvisibility) {
        // Besides switching the three views, this detaches the list's empty view from its parent
        // on every call. getOrderData therefore sets the empty view again after setViewVisibility
        // on a successful load.
        lvParkHistory.setVisibility(lvvisibility);
        ((ViewGroup) lvParkHistory.getParent()).removeView(lvParkHistory.getEmptyView());
        ll_loading.setVisibility(loadingVisibivity);
        ll_refresh.setVisibility(refreshvisibility);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Shows the loading layout while the retry request runs.
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                pageIndex = 1;//重试数据集合要清空否则重复
                getOrderData(true);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the item up by the row id rather than by position; a null item is ignored.
        OrderList item = parkOrderAdapter.getItem((int) id);
        if (item == null) return;

        startActivity(new Intent(getActivity(), OrderPayActivity.class)
                .putExtra("orderId", item.getOrderId())
                .putExtra("parkName", item.getParkName()));

    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1, and the callback clears the list.
        pageIndex = 1;
        getOrderData(true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more after page 1 asks for page 2.
        pageIndex++;
        getOrderData(false);
    }

    private void onLoad() {
        lvParkHistory.resetHeaderHeight();
        lvParkHistory.stopRefresh();
        lvParkHistory.stopLoadMore();
        lvParkHistory.setRefreshTime("刚刚");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 only for this request code paired with this result code.
        if (requestCode == ORDER_PAY_REQ && resultCode == ORDER_PAY_SUCCESS) {
            onRefresh();
        }
    }
}
