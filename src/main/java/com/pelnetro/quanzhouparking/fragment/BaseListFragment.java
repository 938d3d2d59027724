/*
 * Base fragment for paged lists. It inflates a CustomRefreshView, takes the adapter and the page
 * request from the subclass, and loads page 1 at once. Pull-to-refresh resets to page 1 and
 * replaces the rows, while load-more appends the next page. mDatas is the list the adapter reads,
 * and mPage advances after each successful page so initObservable can read getmPage() for the next
 * request.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.widget.refreshview.CustomRefreshView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Fragment基类(BaseListActivity 的 Fragment 版本)：列表的加载、适配器的绑定、
 * 下拉刷新、上拉加载更多
 */
public abstract class BaseListFragment<T> extends Fragment {
    /** 分页长度，一页返回不足此数即没有下一页 */
    private static final int PAGE_SIZE = 15;
    private ArrayList<T> mDatas = new ArrayList<>();    //数据集合，适配器读的就是它
    private RecyclerView.Adapter mAdapter;
    /**
     * 1-based and names the next page to request. It is reset to 1 on refresh and left unchanged
     * by a failed load, so that page is asked for again.
     */
    private int mPage = 1;           //当前页
    private CustomRefreshView mFlCustomRefreshView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        mFlCustomRefreshView = (CustomRefreshView) view.findViewById(R.id.flCustomRefreshView);
        mFlCustomRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }

            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        mAdapter = initAdapter();
        mFlCustomRefreshView.setAdapter(mAdapter);
        mFlCustomRefreshView.setEmptyView("暂无数据");
        initRecyclerView(mFlCustomRefreshView.getRecyclerView());
        // The first load runs as a refresh, so mPage starts at 1.
        loadData(true);
        return view;
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否从第一页重新加载
     */
    protected void loadData(final boolean isRefresh) {
        // The reset must come before initObservable, because the subclass builds its request from
        // getmPage().
        if (isRefresh) {
            mPage = 1;
        }
        Observable observable = initObservable(isRefresh);
        //没有被观察者则现在不加载
        if (observable == null) {
            mFlCustomRefreshView.complete();
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<T>>() {
                    @Override
                    public void onHandleSuccess(ArrayList<T> data) {
                        // Rows are cleared only on success, so the old rows stay visible if a
                        // refresh fails.
                        if (isRefresh) {
                            mDatas.clear();
                        }
                        //加载的数据少于分页长度，表示没有下一页了
                        if (data.size() < PAGE_SIZE) {
                            // With PAGE_SIZE 15, a page of 15 rows leaves load-more on, while 7
                            // rows or an empty page marks the end. A full last page needs one more
                            // empty request before the end is found.
                            mFlCustomRefreshView.onNoMore();
                        }
                        mPage++;
                        mDatas.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // super dismisses any loading dialog. BaseObserver.onError also calls
                        // this, so the refresh indicator stops on failure too.
                        super.onComplete();
                        mFlCustomRefreshView.complete();
                    }
                });
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public int getmPage() {
        return mPage;
    }

    public abstract RecyclerView.Adapter initAdapter();

    /**
     * @return 请求第 getmPage() 页的被观察者(Observable&lt;RootSingleResult&lt;ArrayList&lt;T&gt;&gt;&gt;)，为null时现在不加载
     */
    public abstract Observable initObservable(boolean isRefresh);

    /**
     * Optional hook on the inner RecyclerView, run after the adapter and empty view are set and
     * before the first load. It does nothing by default.
     */
    public void initRecyclerView(RecyclerView recyclerView) {
    }
}
