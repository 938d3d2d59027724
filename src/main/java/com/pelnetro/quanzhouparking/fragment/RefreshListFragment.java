/*
 * Provides an abstract paged list fragment: subclasses supply one Observable per page through
 * getLoadParam and an adapter through initAdapter, and may override onClickItem. loadData requests
 * the page in pageNum with a page size of "10" on the IO scheduler and handles the result on the
 * main thread. On success it either creates the adapter around parkList, replaces parkList's
 * contents on a refresh, or appends for a load-more. Errors swap the list for a retry layout whose
 * button starts a refresh.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 带分页加载的列表
 */

public abstract class RefreshListFragment<T> extends Fragment implements SwipeMenuListView.IXListViewListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private View contentView;
    private LinearLayout ll_content, ll_loading, ll_refresh;
    private Button btnRefresh;
    private SwipeMenuListView lv_park_list;
    /**
     * Next page to request; it starts at 1 and is advanced when each request is sent, not when it
     * succeeds.
     */
    private int pageNum = 1;
    /**
     * Shared with the adapter built by initAdapter; it is only changed in place and never
     * replaced, so the adapter sees every change.
     */
    private List<T> parkList = new ArrayList<>();
    /**
     * Null until the first successful load, so getAdapter returns null before then.
     */
    private BaseAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(container.getContext()).inflate(R.layout
                .fragment_refresh_list, container, false);
        initView();
        // The first load passes refresh false, but because the adapter is still null it takes the
        // creation branch.
        loadData(false);
        return contentView;
    }

    private void initView() {
        ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        ll_loading = (LinearLayout) contentView.findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) contentView.findViewById(R.id.ll_refresh);
        btnRefresh = (Button) contentView.findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        lv_park_list = (SwipeMenuListView) contentView.findViewById(R.id.lv_park_list);
        lv_park_list.setPullLoadEnable(true);
        // Pull-to-refresh is off, so in this class a refresh starts only from the retry button.
        lv_park_list.setPullRefreshEnable(false);
        lv_park_list.setXListViewListener(this);
        lv_park_list.setOnItemClickListener(this);
    }

    /**
     * @param pageNum  页码
     * @param pageSize 一页的条数
     * @return 加载列表数据的Observable，为null时不加载
     */
    protected abstract Observable<RootSingleResult<ArrayList<T>>> getLoadParam(int pageNum,
                                                                               String pageSize);

    /**
     * @param context  上下文
     * @param pageList 加载出来的列表数据
     * @return 用于ListView设置的adapter
     */
    protected abstract BaseAdapter initAdapter(Activity context, List<T> pageList);

    /**
     * 列表项点击事件处理，默认没有点击事件
     */
    protected void onClickItem(T data) {

    }


    protected void loadData(final boolean refresh) {
        // If getLoadParam returns null, the call does nothing: pageNum stays the same and the
        // views are left as they are.
        Observable<RootSingleResult<ArrayList<T>>> observable = getLoadParam(pageNum, "10");
        if (observable == null) {
            return;
        }
        // Incremented before the response arrives, so a failed request still moves on: after an
        // error on page 2, the next load-more asks for page 3.
        pageNum++;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<T>>() {
                    @Override
                    public void onHandleSuccess(ArrayList<T> parkDetailBeen) {
                        onLoad();
                        // The first success builds the adapter; later successes only change
                        // parkList and notify the adapter.
                        if (listAdapter == null) {
                            parkList.addAll(parkDetailBeen);
                            listAdapter = initAdapter(getActivity(), parkList);
                            lv_park_list.setAdapter(listAdapter);
                        } else if (refresh) {
                            // A refresh replaces the whole list with the returned page.
                            parkList.clear();
                            parkList.addAll(parkDetailBeen);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // 加载更多结束，隐藏底部加载视图
                            lv_park_list.mFooterView.hide();
                            parkList.addAll(parkDetailBeen);
                            listAdapter.notifyDataSetChanged();
                            // An empty page still ends the load-more, with a toast saying there is
                            // nothing more.
                            if (parkDetailBeen.size() == 0) {
                                UIUtils.showToast("没有更多了");
                            }
                        }
                        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                    }

                    @Override
                    public void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // Any error hides the list and shows the retry layout, whether it came
                        // from the initial load, a refresh or a load-more.
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                    }
                });
    }

    private void onLoad() {
        lv_park_list.resetHeaderHeight();
        lv_park_list.stopRefresh();
        lv_park_list.stopLoadMore();
        lv_park_list.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // A refresh asks for page 0: loadData sends pageNum 0 and then leaves it at 1, so the next
        // load-more requests page 1.
        pageNum = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
        // The footer is shown after the request is subscribed; a successful load-more hides it
        // again.
        lv_park_list.mFooterView.show();
    }

    /**
     * 控制ContentView是否显示
     */
    private void setViewVisibility(int ll_content, int ll_loading, int ll_refresh) {
        this.ll_content.setVisibility(ll_content);
        this.ll_loading.setVisibility(ll_loading);
        this.ll_refresh.setVisibility(ll_refresh);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is reduced by one, so list position 1 maps to parkList index 0.
        onClickItem(parkList.get(position - 1));
    }

    public List<T> getList() {
        return parkList;
    }

    public BaseAdapter getAdapter() {
        return listAdapter;
    }
}
