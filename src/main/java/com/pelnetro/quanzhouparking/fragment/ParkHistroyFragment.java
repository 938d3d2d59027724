/*
 * Lists the current user's parking records page by page, with pull-to-refresh and load-more on a
 * SwipeMenuListView. getData requests the current page for APP.user, filtered by the status
 * argument when one is given. On the first success it creates the adapter; on later ones it clears
 * or appends to the shared record list. page advances after each response so load-more asks for
 * the next page, while refresh and login success reset it to 1. A -1 status code opens the login
 * screen, and a successful login reloads the list.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.NewLoginActivity;
import com.pelnetro.quanzhouparking.adapter.ParkHistoryAdapter;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkHistroyFragment extends Fragment implements View.OnClickListener, SwipeMenuListView.IXListViewListener {

    private LinearLayout ll_loading, ll_refresh;
    private SwipeMenuListView lvParkHistory;
    private Button btnRefresh;
    /**
     * Next page to request; it advances after each non-null response except a load-more that
     * returns no records.
     */
    private int page = 1;
    private ParkAPI mParkAPI;
    private RootResult<ParkRecord> rootResult;
    private static final int LOGIN_SUCCESS = 666;
    private static final int PARK_HISTORY_LOGIN = 900;
    private List<ParkRecord> parkRecords = new ArrayList<>();
    private ParkHistoryAdapter parkHistoryAdapter;
    /**
     * Read from the fragment arguments; -1 sends a null status so the request is not filtered.
     */
    private int status;
    private Call<RootResult<ParkRecord>> mCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_park_history, container, false);
        // Requires arguments to be set; if the "status" key is missing, Bundle.getInt returns 0,
        // which is sent as a filter.
        status = getArguments().getInt("status");
        mParkAPI = API.getInstance().create(ParkAPI.class);
        findView(v);
        setClickLsnr();
        getData(true);
        return v;
    }

    private void findView(View v) {
        ll_loading = (LinearLayout) v.findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) v.findViewById(R.id.ll_refresh);
        btnRefresh = (Button) v.findViewById(R.id.btn_refresh);
        lvParkHistory = (SwipeMenuListView) v.findViewById(R.id.lv_park_history);
        /*点击事件*/
        lvParkHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });

    }


    private void setClickLsnr() {
        btnRefresh.setOnClickListener(this);
        lvParkHistory.setPullLoadEnable(true);
        lvParkHistory.setPullRefreshEnable(true);
        lvParkHistory.setXListViewListener(this);
    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否是刷新
     */
    private void getData(final boolean isRefresh) {
        // Ten records per page; with page 3 the request covers records 21 to 30.
        Integer pageSize = 10;
        if (status != -1) {
            mCall = mParkAPI.getParkRecord(APP.user, status, page, pageSize);
        } else {
            mCall = mParkAPI.getParkRecord(APP.user, null, page, pageSize);
        }
        mCall.enqueue(new Callback<RootResult<ParkRecord>>() {
            @Override
            public void onResponse(Call<RootResult<ParkRecord>> call, Response<RootResult<ParkRecord>> response) {
                // The fragment may have been detached while the request was in flight, so the
                // callback leaves the views alone.
                if (getActivity() == null) {
                    return;
                }
                rootResult = response.body();
                if (rootResult != null) {
                    onLoad();
                    if (rootResult.getStatusCode() == 200) {
                        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                        // On the first success the adapter wraps the list object returned in the
                        // response, and later clear and addAll calls act on that same object, so
                        // notifyDataSetChanged sees the changes.
                        if (parkHistoryAdapter == null) {
                            parkRecords = rootResult.getData();
                            parkHistoryAdapter = new ParkHistoryAdapter(getActivity(), parkRecords, ParkHistroyFragment.this);
                            lvParkHistory.setAdapter(parkHistoryAdapter);
                            CommonUtil.setEmptyViewForLv(getActivity(), lvParkHistory, "暂无停车记录", "");
                        } else {
                            CommonUtil.setEmptyViewForLv(getActivity(), lvParkHistory, "暂无停车记录", "");
                            // A refresh clears the old rows before page 1 is appended; for example
                            // 20 shown records become at most 10.
                            if (isRefresh) {
                                parkRecords.clear();
                            } else {
                                // An empty load-more returns before page++, so the next load-more
                                // asks for the same page again.
                                if (rootResult.getData().size() == 0) {
                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }
                            }
                            parkRecords.addAll(rootResult.getData());
                            parkHistoryAdapter.notifyDataSetChanged();
                        }
                        lvParkHistory.getmFooterView().findViewById(R.id.view_divider).setVisibility(View.GONE);
                    } else {
                        // A -1 status opens login for a result; onActivityResult reloads from page
                        // 1 when login succeeds.
                        if (rootResult.getStatusCode() == -1) {
                            startActivityForResult(new Intent(getActivity(), NewLoginActivity.class), PARK_HISTORY_LOGIN);
                        }
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), rootResult.getStatusMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    page++;
                } else {
                    // A null body is handled the same way as a network failure.
                    onFailure(call, new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<RootResult<ParkRecord>> call, Throwable t) {
                onLoad();
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
            }
        });

    }

    private void onLoad() {
        lvParkHistory.resetHeaderHeight();
        lvParkHistory.stopRefresh();
        lvParkHistory.stopLoadMore();
        lvParkHistory.setRefreshTime("刚刚");
    }

    private void setViewVisibility(int listViewVisibilityParkError, int llLoadingVisibility, int llRefreshVisibility) {
        lvParkHistory.setVisibility(listViewVisibilityParkError);
        ((ViewGroup) lvParkHistory.getParent()).removeView(lvParkHistory.getEmptyView());
        ll_loading.setVisibility(llLoadingVisibility);
        ll_refresh.setVisibility(llRefreshVisibility);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Stops any running pull animation, shows the loading view, hides the retry view,
                // then reloads from page 1.
                onLoad();
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                onRefresh();
                break;
            case R.id.tv_go_to_park:
                // Expects the view's tag to hold an Integer position; a missing tag makes the
                // unboxing cast fail.
                int position = (int) v.getTag();
                Toast.makeText(getActivity(), "go" + position, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; onLoadMore keeps the current value, which getData advances
        // after each response.
        page = 1;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 with the loading view shown, but only when this fragment's login
        // request returns LOGIN_SUCCESS.
        if (requestCode == PARK_HISTORY_LOGIN && resultCode == LOGIN_SUCCESS) {
            onLoad();
            setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
            page = 1;
            getData(true);
        }
    }

}
