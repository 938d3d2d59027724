package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 带分页加载的列表页，RefreshListFragment 的 Activity 版本；标题为页面的 label
 */
public abstract class RefreshListActivity<T> extends BaseActivity implements SwipeMenuListView.IXListViewListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout ll_content, ll_loading, ll_refresh;
    private SwipeMenuListView lv_park_list;
    /**
     * 下一次请求的页码，从1开始，发出请求即加一
     */
    private int pageNum = 1;
    private List<T> parkList = new ArrayList<>();
    private BaseAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_list);
        CommonUtil.initToolBar(this, getTitle().toString(), true);
        initView();
        loadData(false);
    }

    private void initView() {
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        Button btnRefresh = (Button) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        lv_park_list = (SwipeMenuListView) findViewById(R.id.lv_park_list);
        lv_park_list.setPullLoadEnable(true);
        // 关闭下拉刷新，onRefresh 只由重新加载按钮触发
        lv_park_list.setPullRefreshEnable(false);
        lv_park_list.setXListViewListener(this);
        lv_park_list.setOnItemClickListener(this);
    }

    /**
     * @param page    页码
     * @param nextKey 一页的条数
     * @return 加载列表数据的Observable，为null时不加载
     */
    protected abstract Observable<RootSingleResult<ArrayList<T>>> getLoadParam(int page, String nextKey);

    /**
     * @param context 上下文
     * @param data    加载出来的列表数据(adapter 须一直读这个列表)
     * @return 用于ListView设置的adapter
     */
    protected abstract BaseAdapter initAdapter(Activity context, List<T> data);

    /**
     * 列表项点击事件处理，默认没有点击事件
     */
    protected void onClickItem(T data) {

    }

    protected void loadData(final boolean refresh) {
        // 一页10条
        Observable<RootSingleResult<ArrayList<T>>> observable = getLoadParam(pageNum, "10");
        if (observable == null) {
            return;
        }
        pageNum++;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<T>>() {
                    @Override
                    public void onHandleSuccess(ArrayList<T> data) {
                        onLoad();
                        if (listAdapter == null) {
                            parkList.addAll(data);
                            listAdapter = initAdapter(RefreshListActivity.this, parkList);
                            lv_park_list.setAdapter(listAdapter);
                        } else if (refresh) {
                            // 刷新替换原有数据
                            parkList.clear();
                            parkList.addAll(data);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // 加载更多结束，隐藏底部加载视图
                            lv_park_list.mFooterView.hide();
                            parkList.addAll(data);
                            listAdapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                UIUtils.showToast("没有更多了");
                            }
                        }
                        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                    }

                    @Override
                    public void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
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
        // 刷新请求第0页，之后的加载更多从1继续(与 RefreshListFragment 相同)
        pageNum = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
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
        // 列表有头部，位置减一
        onClickItem(parkList.get(position - 1));
    }
}
