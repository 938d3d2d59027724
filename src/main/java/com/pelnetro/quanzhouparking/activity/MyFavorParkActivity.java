/*
 * Lists the parks the current user follows by supplying the hooks of BaseListActivity.
 * initObservable requests a page of FavorParkInfo from ParkAPI.getFollowParks for APP.user,
 * initAdapter wraps the received list in MyFavorParkAdapter, and tapping an item opens
 * ShowParkInfoActivity for that park's code.
 */
package com.pelnetro.quanzhouparking.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.adapter.MyFavorParkAdapter;
import com.pelnetro.quanzhouparking.entity.FavorParkInfo;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.ParkAPI;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 我关注的停车场
 */
public class MyFavorParkActivity  extends BaseListActivity<FavorParkInfo> {

    @Override
    public void initTitleBar(CommonTitleBar titleBar) {
        titleBar.setTitleText("我的关注");
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public Observable<RootSingleResult<ArrayList<FavorParkInfo>>> initObservable(int start, int length) {
        // APP.user is read at the moment each page is requested, and start and length go to the
        // service unchanged, so paging is driven entirely by the caller's values.
        return API.getRxRetrofit().create(ParkAPI.class)
                .getFollowParks(APP.user,start,length);
    }

    @Override
    public CommonAdapter<FavorParkInfo> initAdapter(ArrayList<FavorParkInfo> mList) {
        MyFavorParkAdapter myFavorParkAdapter=new MyFavorParkAdapter(this,mList);
        return myFavorParkAdapter;
    }

    @Override
    public void onItemClick(FavorParkInfo obj) {
        // Only the park code is passed on; the detail screen works from that code rather than from
        // this list's object.
        ShowParkInfoActivity.start(this,obj.getParkCode());
    }
}
