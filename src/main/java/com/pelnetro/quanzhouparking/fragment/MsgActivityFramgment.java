/*
 * Shows a pull-to-refresh, swipeable list of ten placeholder MsgCenter entries with state 2,
 * wrapped by MsgActivityAdapter. onCreateView inflates the layout, initView finds the views and
 * wires the listeners, then getData fills the list. Pull-to-refresh, load-more and the refresh
 * button all call getData again. getData first resets the list header with onLoad, then sets which
 * of the list, loading and refresh panels is visible, then replaces listMsg and mAdapter.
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
import com.pelnetro.quanzhouparking.adapter.MsgActivityAdapter;
import com.pelnetro.quanzhouparking.entity.MsgCenter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MsgActivityFramgment extends Fragment implements View.OnClickListener, SwipeMenuListView.IXListViewListener{

	private LinearLayout ll_loading;
	private LinearLayout ll_refresh;
	private SwipeMenuListView lvMsgActivity;
	private Button btnRefresh;
	private MsgActivityAdapter mAdapter;
	private List<MsgCenter> listMsg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_msg_activity, container, false);
		initView(rootView);
		// initView must run first, because getData uses the views it finds.
		getData(true);
		return rootView;
	}

	public void initView(View rootView){
		ll_loading = (LinearLayout) rootView.findViewById(R.id.ll_loading);
		ll_refresh = (LinearLayout) rootView.findViewById(R.id.ll_refresh);
		btnRefresh = (Button) rootView.findViewById(R.id.btn_refresh);
		lvMsgActivity = (SwipeMenuListView) rootView.findViewById(R.id.lv_msg_activity);
		
		btnRefresh.setOnClickListener(this);
		// Both pull gestures call back into onRefresh and onLoadMore through the listener set
		// below.
		lvMsgActivity.setPullLoadEnable(true);
		lvMsgActivity.setPullRefreshEnable(true);
		lvMsgActivity.setXListViewListener(this);
	}
	
	/**
	 * isFresh has no effect on the body, so load-more replaces the list rather than appending to
	 * it. Example: any call ends with exactly ten rows, titled "title1" to "title10".
	 */
	public void getData(boolean isFresh){
		onLoad();
		setViewVisibility(View.VISIBLE,View.GONE,View.GONE);
		listMsg = new ArrayList<MsgCenter>();
		for (int i = 1; i <= 10; i++) {
			MsgCenter msgCenter = new MsgCenter();
			msgCenter.setTitle("title" + i);
			msgCenter.setState(2);
			listMsg.add(msgCenter);
		}
		mAdapter = new MsgActivityAdapter(getActivity(), listMsg);
		lvMsgActivity.setAdapter(mAdapter);
		// Registers an empty view with a no-news message, which the list shows when the adapter
		// has no rows.
		CommonUtil.setEmptyViewForLv(getActivity(),lvMsgActivity,"暂无停车相关资讯","");
	}
	
	/**
	 * Takes View visibility constants in the order list, loading, refresh panel. It also detaches
	 * the list's current empty view from the list's parent before applying them.
	 */
	private void setViewVisibility(int listViewVisi,int loadingVisi,int refreshVisi){
		lvMsgActivity.setVisibility(listViewVisi);
		((ViewGroup) lvMsgActivity.getParent()).removeView(lvMsgActivity.getEmptyView());
		ll_loading.setVisibility(loadingVisi);
		ll_refresh.setVisibility(refreshVisi);
    }
	
	/**
	 * Ends any running refresh or load-more animation and sets the refresh-time label to a fixed
	 * text.
	 */
	private void onLoad() {
		lvMsgActivity.resetHeaderHeight();
		lvMsgActivity.stopRefresh();
		lvMsgActivity.stopLoadMore();
		lvMsgActivity.setRefreshTime("刚刚");
	}
	
	@Override
	public void onLoadMore() {
		getData(false);
	}
	
	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onClick(View v) {
		// getData installs an adapter over listMsg. clear() then empties that same list, so the
		// adapter holds no rows. Finally the list is hidden and the loading panel shown.
		getData(true);
		listMsg.clear();
		onLoad();
		setViewVisibility(View.GONE,View.VISIBLE,View.GONE);
	}
}
