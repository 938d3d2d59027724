/*
 * Hosts a paged list fragment and lets subclasses supply its data source, adapter and item click
 * handling. The nested ListFragment passes each of these callbacks to its activity, so it works
 * only inside a RefreshListActivity. The toolbar title is the activity's title, usually its
 * manifest label.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.fragment.RefreshListFragment;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 带分页加载的列表页：页面里放一个 RefreshListFragment，加载、适配器和点击交给子类；标题为页面的 label
 */
public abstract class RefreshListActivity<T> extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        CommonUtil.initToolBar(this, getTitle().toString(), true);
        // Adding the fragment only on first creation avoids a duplicate after recreation, when the
        // fragment manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_list, new ListFragment<T>()).commit();
        }
    }

    protected abstract BaseAdapter initAdapter(Activity context, List<T> data);

    /**
     * @param page    页码
     * @param nextKey 一页的条数
     */
    protected abstract Observable<RootSingleResult<ArrayList<T>>> getLoadParam(int page, String nextKey);

    /**
     * 列表项点击事件处理，默认没有点击事件
     */
    protected void onClickItem(T data) {
    }

    /**
     * 把列表的回调交给所在的页面
     */
    public static class ListFragment<T> extends RefreshListFragment<T> {

        @SuppressWarnings("unchecked")
        private RefreshListActivity<T> host() {
            // Unchecked cast: the fragment must be attached to a RefreshListActivity, or this cast
            // throws when a callback runs; the element type itself is not checked.
            return (RefreshListActivity<T>) getActivity();
        }

        @Override
        protected Observable<RootSingleResult<ArrayList<T>>> getLoadParam(int pageNum, String pageSize) {
            return host().getLoadParam(pageNum, pageSize);
        }

        @Override
        protected BaseAdapter initAdapter(Activity context, List<T> pageList) {
            return host().initAdapter(context, pageList);
        }

        @Override
        protected void onClickItem(T data) {
            host().onClickItem(data);
        }
    }
}
