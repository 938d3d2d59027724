/*
 * Shows the user's feedback list by filling in BaseListActivity's hooks: a title, a vertical
 * linear layout, an RxJava Observable that fetches one page of APP.userId's feedback through
 * FeedBackAPI.getFeedBackList, and a NewMyFeedbackAdapter over the loaded items. Tapping an item
 * opens MyFeedbackDetailActivity with that item as the myfeedback extra.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.adapter.NewMyFeedbackAdapter;
import com.pelnetro.quanzhouparking.entity.MyFeedback;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.FeedBackAPI;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;

import io.reactivex.Observable;

import java.util.ArrayList;

public class NewMyFeedbackActivity extends BaseListActivity<MyFeedback> {
    @Override
    public void initTitleBar(CommonTitleBar titleBar) {
        titleBar.setTitleText("我的反馈");
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public Observable<RootSingleResult<ArrayList<MyFeedback>>> initObservable(int loadPage, int pageItemNum) {
        return API.getRxRetrofit()
                .create(FeedBackAPI.class)
                .getFeedBackList(APP.userId, loadPage, pageItemNum);
    }

    @Override
    public CommonAdapter<MyFeedback> initAdapter(ArrayList<MyFeedback> data) {
        return new NewMyFeedbackAdapter(this, data);
    }

    @Override
    public void onItemClick(MyFeedback bean) {
        startActivity(new Intent(this, MyFeedbackDetailActivity.class).putExtra("myfeedback", bean));
    }
}
