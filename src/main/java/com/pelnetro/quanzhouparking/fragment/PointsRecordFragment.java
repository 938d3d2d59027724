/*
 * Shows a pull-to-refresh, load-more list of points records, filled with locally generated strings
 * in pages of fourteen. getData builds or extends the shared list, advances page and rebinds one
 * adapter that wraps that list. onRefresh resets the page counter before regenerating, and
 * onLoadMore appends the next page.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.PointsRecordAdapter;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PointsAPI;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class PointsRecordFragment extends Fragment implements View.OnClickListener,
        SwipeMenuListView.IXListViewListener {

    private LinearLayout ll_loading, ll_refresh;
    private Button btnRefresh;
    private SwipeMenuListView lvPointsRecords;
    /**
     * Backing data for the adapter; the adapter is created once around this same list, so later
     * changes only need notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * page counts how many pages have been generated so far; states holds the "status" argument.
     */
    private int states, page;
    private PointsRecordAdapter mPointsRecordAdapter;

    private PointsAPI mPointsAPI;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_points_records, null);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle; "status" is read from it.
        states = getArguments().getInt("status");
        mPointsAPI = API.getInstance().create(PointsAPI.class);
        initView(view);
        setClickLsnr();
        getData(true);
        return view;
    }

    private void initView(View view) {
        lvPointsRecords = (SwipeMenuListView) view.findViewById(R.id.lv_points_records);
        ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        btnRefresh = (Button) view.findViewById(R.id.btn_refresh);
    }

    private void setClickLsnr() {
        btnRefresh.setOnClickListener(this);
        lvPointsRecords.setPullLoadEnable(true);
        lvPointsRecords.setPullRefreshEnable(true);
        lvPointsRecords.setXListViewListener(this);
    }

    private void getData(boolean isRefresh) {
        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
        // Stops any running refresh or load-more animation before the list changes.
        onLoad();
        if (isRefresh) {
            list.clear();
            // A refresh produces "+1" to "+14".
            for (int i = 1; i < 15; i++) {
                list.add("+" + i);
            }
        } else {
            for (int i = 1; i < 15; i++) {
                // Load-more continues the numbering from the page count: with page 1 it adds "+15"
                // to "+28", and with page 2 it adds "+29" to "+42".
                list.add("+" + (page * 14 + i));
            }
            lvPointsRecords.getmFooterView().findViewById(R.id.view_divider).setVisibility(View.GONE);
        }
        page++;
        if (mPointsRecordAdapter == null) {
            mPointsRecordAdapter = new PointsRecordAdapter(getActivity(), list);
        }
        mPointsRecordAdapter.notifyDataSetChanged();
        // The adapter is set again on every call, not only when it is created.
        lvPointsRecords.setAdapter(mPointsRecordAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes the refresh restart the numbering; getData then advances page
        // to 1.
        page = 0;
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    public void onLoad() {
        lvPointsRecords.resetHeaderHeight();
        lvPointsRecords.stopRefresh();
        lvPointsRecords.stopLoadMore();
        lvPointsRecords.setRefreshTime("刚刚");
    }

    private void setViewVisibility(int lisv, int loading, int refresh) {
        lvPointsRecords.setVisibility(lisv);
        ((ViewGroup) lvPointsRecords.getParent()).removeView(lvPointsRecords.getEmptyView());
        ll_loading.setVisibility(loading);
        ll_refresh.setVisibility(refresh);
    }
}
