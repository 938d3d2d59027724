/*
 * Shows a pull-to-refresh, swipeable list of ten placeholder MsgCenter entries with state 1,
 * wrapped by MsgCenterAdapter. onCreateView inflates the layout, then findView finds the views and
 * setClickLsnr wires the button and pull listeners; both must run before getData. The pull
 * callbacks and the refresh button all call getData again. getData resets the list header, shows
 * only the list, rebuilds listMsg and installs a new mcAdapter.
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
import com.pelnetro.quanzhouparking.adapter.MsgCenterAdapter;
import com.pelnetro.quanzhouparking.entity.MsgCenter;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticeFragment extends Fragment implements View.OnClickListener,SwipeMenuListView.IXListViewListener{
	
	private SwipeMenuListView lvMsgCenter;
	private MsgCenterAdapter mcAdapter;
	private Button btnRefresh;
	private LinearLayout ll_refresh;
	private LinearLayout ll_loading;
	/**
	 * Replaced by a new instance on every getData call; the installed adapter holds the current
	 * one.
	 */
	private List<MsgCenter> listMsg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_msg_notice, container, false);
		findView(rootView);
		setClickLsnr();
		getData(true);
		return rootView;
	}
	
	private void findView(View rootView){
		ll_loading = (LinearLayout) rootView.findViewById(R.id.ll_loading);
		ll_refresh = (LinearLayout) rootView.findViewById(R.id.ll_refresh);
		btnRefresh = (Button) rootView.findViewById(R.id.btn_refresh);
		lvMsgCenter = (SwipeMenuListView) rootView.findViewById(R.id.lv_msg_notice);
	}
	
	/**
	 * isFresh is ignored, so refresh and load-more give the same result: ten rows titled "title1"
	 * to "title10", each with state 1.
	 */
	private void getData(boolean isFresh){
		onLoad();
		setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
		listMsg = new ArrayList<MsgCenter>();
		for (int i = 1; i <= 10; i++) {
			MsgCenter msgCenter = new MsgCenter();
			msgCenter.setTitle("title" + i);
			msgCenter.setState(1);
			listMsg.add(msgCenter);
		}
		mcAdapter = new MsgCenterAdapter(getActivity(), listMsg);
		lvMsgCenter.setAdapter(mcAdapter);
		// Registers an empty view with a no-news message, shown when the adapter has no rows.
		CommonUtil.setEmptyViewForLv(getActivity(),lvMsgCenter,"暂无停车相关资讯","");
	}
	
	private void setClickLsnr(){
		btnRefresh.setOnClickListener(this);
		// Both pull gestures report to this fragment through the listener set below.
		lvMsgCenter.setPullLoadEnable(true);
		lvMsgCenter.setPullRefreshEnable(true);
		lvMsgCenter.setXListViewListener(this);
	}

	@Override
	public void onLoadMore() {
		// Rebuilds the whole list rather than adding rows.
		getData(false);
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onClick(View v) {
		// getData installs an adapter over listMsg. clear() then empties that list, leaving the
		// adapter with zero rows. Then the list is hidden and the loading panel shown.
		getData(true);
		listMsg.clear();
		onLoad();
		setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
	}

	/**
	 * Stops both pull animations and sets the refresh-time label to a fixed text.
	 */
	private void onLoad() {
		lvMsgCenter.resetHeaderHeight();
		lvMsgCenter.stopRefresh();
		lvMsgCenter.stopLoadMore();
		lvMsgCenter.setRefreshTime("刚刚");
	}
	
	/**
	 * Arguments are View visibility constants for the list, loading and refresh panels. The list's
	 * empty view is removed from its parent before they are applied.
	 */
	private void setViewVisibility(int listViewVisi,int loadingVisi,int refreshVisi){
		lvMsgCenter.setVisibility(listViewVisi);
		((ViewGroup) lvMsgCenter.getParent()).removeView(lvMsgCenter.getEmptyView());
		ll_loading.setVisibility(loadingVisi);
		ll_refresh.setVisibility(refreshVisi);
    }
	
}
