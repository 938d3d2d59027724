/*
 * Shows parking lots near the user's last known location as a paged list with pull-to-refresh and
 * pull-up load-more. onCreateView reads the location, creates the ParkAPI client and asks for the
 * first page. getParkList is the single request path. Its callback builds the adapter on the first
 * answer, replaces the rows on a refresh, or appends them on load-more. pageNum and parkList are
 * the shared state: every request pre-increments pageNum, and onRefresh first resets it to 0.
 * setViewVisibility switches between the content, loading and retry layouts, and tapping a row
 * opens ShowParkInfoActivity for that lot's code.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.ShowParkInfoActivity;
import com.pelnetro.quanzhouparking.adapter.ParkListAdapter;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.utils.FastClickUtil;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 停车场列表
 */
public class ParkListFragment extends Fragment implements View.OnClickListener, SwipeMenuListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * 用户当前定位点
     */
    private LatLng point;

    /**
     * Body of the latest response, overwritten in each callback and read only there.
     */
    private RootResult<ParkList> park = null;

    /**
     * The callback only clears and refills this one instance, then calls notifyDataSetChanged on
     * the adapter built from it.
     */
    private List<ParkList> parkList = new ArrayList<>();

    /**
     * 显示正文内
     */
    private LinearLayout ll_content;
    /**
     * 显示“加载中”
     */
    private LinearLayout ll_loading;
    /**
     * 显示“点击重试”
     */
    private LinearLayout ll_refresh;
    private Button btnRefresh;
    // 停车场列表
    private SwipeMenuListView lv_park_list;

    // 加载更多或刷新当前页数
    private int pageNum = 0;

    /**
     * Stays null until the first response arrives; the callback uses that null to decide whether
     * to create the adapter.
     */
    private ParkListAdapter pla;

    private ParkAPI mAPI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_park_list, container, false);

        initUI(view);

        mAPI = API.getInstance().create(ParkAPI.class);
        // The first call passes false, but because pla is still null the callback takes the
        // create-adapter branch, not the load-more one.
        getParkList(point, false);

        return view;
    }

    private void initUI(View view) {

        // Read before the first request because getParkList sends its latitude and longitude;
        // onRefresh and onLoadMore reuse this same point instead of reading the location again.
        point = MapUtil.getLastLocation(getActivity());

        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        btnRefresh = (Button) view.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        lv_park_list = (SwipeMenuListView) view.findViewById(R.id.lv_park_list);

        // 加入上拉自动加载更多，下拉刷新
        lv_park_list.setPullLoadEnable(true);
        lv_park_list.setPullRefreshEnable(true);
        // Pull-down and pull-up gestures come back to this fragment's onRefresh and onLoadMore.
        lv_park_list.setXListViewListener(this);
        lv_park_list.setOnItemClickListener(this);
    }

    /**
     * 获取停车场列表
     *
     * @param point    用户当前定位点
     * @param isAppend 刷新或加载更多
     */
    private void getParkList(LatLng point, final boolean isAppend) {
        // pageNum is incremented before it is sent, so after onRefresh sets it to 0 the request
        // asks for page 1, and each load-more asks for the next page. The page size is fixed at
        // 10.
        mAPI.getParkList(point.latitude + "", point.longitude + "", ++pageNum + "", "10").enqueue(new Callback<RootResult<ParkList>>() {
            @Override
            public void onResponse(Call<RootResult<ParkList>> call, Response<RootResult<ParkList>> response) {
                park = response.body();

                // Stops the header and footer animations first, whatever the body holds.
                onLoad();
                // The first answer creates the adapter. After that, isAppend true comes from
                // onRefresh and replaces the rows, while false comes from onLoadMore and appends
                // them.
                if (pla == null) {
                    if (null != park && null != park.getData()) {
                        parkList.addAll(park.getData());
                    }
                    pla = new ParkListAdapter(getActivity(), parkList);
                    lv_park_list.setAdapter(pla);
                } else {
                    // 刷新列表
                    if (isAppend) {
                        if (null != park && null != park.getData()) {
                            // Rows are cleared only when data arrived, so a refresh with a null
                            // body keeps the old rows.
                            parkList.clear();
                            parkList.addAll(park.getData());
                        }
                        pla.notifyDataSetChanged();
                    } else {// 加载更多
                        // Hides the footer that onLoadMore showed.
                        lv_park_list.mFooterView.hide();
                        if (null != park && null != park.getData()) {
                            parkList.addAll(park.getData());
                            pla.notifyDataSetChanged();
                            // An empty page means there are no further lots; pageNum has already
                            // moved past that page.
                            if (park.getData().size() == 0) {
                                UIUtils.showToast("没有更多了");
                            }
                        }
                    }
                }

                // Shows the content for any HTTP response, including one with a null body.
                setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                Log.i("Tag", "Response=" + (null != park ? park.getStatusMsg() : null));
            }

            @Override
            public void onFailure(Call<RootResult<ParkList>> call, Throwable t) {
                // On a network or parse failure the retry layout is shown, and pageNum keeps its
                // incremented value.
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                Log.i("Tag", "Throwable=" + t);
            }
        });
    }

    /**
     * 设置列表与底部提示的可见性
     *
     * @param lists   列表的可见性
     * @param loading 加载中的可见性
     * @param refresh 刷新按钮的可见性
     */
    private void setViewVisibility(int lists, int loading, int refresh) {
        ll_content.setVisibility(lists);
        ll_loading.setVisibility(loading);
        ll_refresh.setVisibility(refresh);
    }

    private void onLoad() {
        lv_park_list.resetHeaderHeight();
        lv_park_list.stopRefresh();
        lv_park_list.stopLoadMore();
        lv_park_list.setRefreshTime("刚刚");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // The loading layout replaces the retry layout while the refresh request runs.
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reset to 0 because getParkList pre-increments, which yields page 1.
        pageNum = 0;
        getParkList(point, true);
    }

    @Override
    public void onLoadMore() {
        getParkList(point, false);
        // The request is only queued at this point, so the footer is shown before the callback's
        // hide() in the load-more branch can run.
        lv_park_list.mFooterView.show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores the tap whenever FastClickUtil.isFastClick() returns true.
        if (FastClickUtil.isFastClick()) return;
        // Row positions are one ahead of parkList indices, so the row at position 1 maps to
        // parkList.get(0).
        ParkList item = parkList.get(position - 1);
        ShowParkInfoActivity.start(getActivity(), item.getCode());
    }
}
