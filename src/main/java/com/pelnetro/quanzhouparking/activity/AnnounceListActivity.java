/*
 * Announcement list that plugs into RefreshListActivity. It supplies an AnnounceAdapter, a paged
 * request for title lists keyed by page and nextKey, and a tap handler that opens the detail
 * screen for the item's id.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.pelnetro.quanzhouparking.adapter.AnnounceAdapter;
import com.pelnetro.quanzhouparking.entity.AnnounceItem;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.CommonAPI;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表页
 */
public class AnnounceListActivity extends RefreshListActivity<AnnounceItem> {


    @Override
    protected BaseAdapter initAdapter(Activity context, List<AnnounceItem> data) {
        return new AnnounceAdapter(context, data);
    }

    /**
     * page and nextKey come from the base class and are passed through unchanged.
     */
    @Override
    protected Observable<RootSingleResult<ArrayList<AnnounceItem>>> getLoadParam(int page, String nextKey) {
        return API.getRxRetrofit()
                .create(CommonAPI.class)
                .getAnnouncementTitleList(page, nextKey);
    }

    /**
     * Runs the base class's click handling before opening the detail screen.
     */
    @Override
    protected void onClickItem(AnnounceItem data) {
        super.onClickItem(data);
        //点击跳转到详情页
        AnnounceDetailActivity.start(this, data.getId());
    }
}
