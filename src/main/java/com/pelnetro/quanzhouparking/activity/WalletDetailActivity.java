/*
 * Shows the current user's wallet balance entries as a list by filling in the BaseListActivity
 * hooks: the title, a vertical LinearLayoutManager, the paged request, and
 * WalletMoneyDetailAdapter for the rows.
 */
package com.pelnetro.quanzhouparking.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.adapter.WalletMoneyDetailAdapter;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.entity.WalletDetailResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 钱包余额明细
 */

public class WalletDetailActivity extends BaseListActivity<WalletDetailResult> {

    @Override
    public void initTitleBar(CommonTitleBar titleBar) {
        titleBar.setTitleText("钱包明细");
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public Observable<RootSingleResult<ArrayList<WalletDetailResult>>> initObservable(int pageSize, int pageNum) {
        // The page size and page number from the caller are passed through unchanged, together
        // with APP.userId.
        return API.getRxRetrofit().create(PayAPI.class).getWalletDetail(APP.userId, pageSize, pageNum);
    }

    @Override
    public CommonAdapter<WalletDetailResult> initAdapter(ArrayList<WalletDetailResult> list) {
        return new WalletMoneyDetailAdapter(this, list);
    }

}
