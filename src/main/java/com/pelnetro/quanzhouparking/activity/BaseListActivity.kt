/*
 * Drives a paged list screen with pull-to-refresh and load-more. onCreate runs the beforeOnCreate
 * check, then initUI wires the title bar, the refresh view, the adapter and item clicks. loadData
 * gets an Observable from the subclass hooks, runs it on the IO scheduler and handles results on
 * the main thread, where each page is appended to mDataList. The adapter was built over that same
 * list. mPage and mIsSearchMode carry state between loads: a refresh goes back to page 1 and
 * leaves search mode, and load-more asks for the next page.
 */
package com.pelnetro.quanzhouparking.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.pelnetro.quanzhouparking.R
import com.pelnetro.quanzhouparking.entity.RootSingleResult
import com.pelnetro.quanzhouparking.interfaces.BaseObserver
import com.pelnetro.quanzhouparking.utils.UIUtils
import com.pelnetro.quanzhouparking.widget.CommonTitleBar
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter
import com.pelnetro.quanzhouparking.widget.recycleview.OnRecyclerItemClickListener
import com.pelnetro.quanzhouparking.widget.refreshview.CustomRefreshView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 列表Activity基类,封装了列表的加载,适配器的绑定,
 * 下拉刷新,上拉加载更多,条目点击等功能
 */
abstract class BaseListActivity<T> : BaseActivity(){
    private var mDataList:ArrayList<T> = ArrayList()    //数据集合
    /**
     * Built on first access by passing mDataList itself to initAdapter, so the later clear and
     * addAll calls on that list are what the adapter shows.
     */
    val mAdapter:CommonAdapter<T> by lazy { initAdapter(mDataList) }     //数据适配器
    /**
     * The next page to request; it starts at 1 and becomes 2 after the first successful load.
     */
    private var mPage = 1           //当前页
    /**
     * Also the end-of-data threshold: a page with fewer items than this counts as the last one.
     */
    private var mPageSize = 20      //分页长度
    private var mIsSearchMode = false   //是否为搜索模式

    private lateinit var mFlCustomRefreshView:CustomRefreshView      //刷新加载组件
    private lateinit var mTitleBar:CommonTitleBar           //titlebar

    /**
     * 手动刷新
     */
    fun refresh(){
        // Only changes the refresh view's state; no request is started here.
        mFlCustomRefreshView.refreshing = true
    }

    /**
     * 加载数据
     * @param isFirstLoad 是否为首次加载
     */
    protected fun loadData(isFirstLoad : Boolean) {
        //如果是首次加载,则将当前页设置为1
        if (isFirstLoad) {
            mPage = 1
        }
        //初始化请求的被观察者
        val mObservable: Observable<RootSingleResult<ArrayList<T>>>?
        //根据搜索模式来选择加载列表还是搜索列表的被观察者
        if (mIsSearchMode) {
            // initSearchObservable returns null unless a subclass overrides it, so search mode
            // without an override loads nothing.
            mObservable = initSearchObservable(mPage, mPageSize)
        }else {
            mObservable = initObservable(mPage, mPageSize)
        }
        //如果没有被观察者,则不继续下一步.
        if (null == mObservable) {
            // Returning here skips the observer, so complete() is not called for this load.
            return
        }
        //绑定观察者和被观察者
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<ArrayList<T>>() {
                    override fun onHandleSuccess(data: ArrayList<T>) {
                        //如果是首次加载,则将数据清空
                        if (isFirstLoad) {
                            // The list is cleared only once the new first page arrives, so the old
                            // rows stay visible while the request runs.
                            mDataList.clear()
                        }
                        if (isFirstLoad && data.size == 0) {
                            mAdapter?.notifyDataSetChanged()
                        }
                        //如果加载的数据长度小于分页长度,则表示没有下一页的数据了
                        if (data.size < mPageSize) {
                            // With 20 per page, a page of 13 triggers onNoMore; a full page of 20
                            // does not, so the next load-more may return 0 items.
                            mFlCustomRefreshView.onNoMore()
                        }
                        // Incremented even when the page is empty.
                        mPage++
                        mDataList.addAll(data)
                        mAdapter?.notifyDataSetChanged()
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // complete() is tied to onComplete, which RxJava does not call after
                        // onError.
                        mFlCustomRefreshView.complete()
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //前置条件验证,如果为false,则表示数据异常.
        if (!beforeOnCreate()) {
            //弹出提示,结束当前界面.
            UIUtils.showToast("数据异常")
            finish()
            // Returning stops setContentView and initUI from running on a finishing activity.
            return
        }
        setContentView(R.layout.activity_base_list)
        initUI()
    }

    /**
     * 列表页的前置条件验证,可以通过重载此函数实现.
     * 如果返回false则表示数据异常
     */
    open fun beforeOnCreate() : Boolean{
        return true
    }

    /**
     * 初始化页面元素
     */
    private fun initUI() {
        //titlebar初始化
        mTitleBar = findViewById(R.id.titleBar)
        //titlebar的扩展初始化函数
        initTitleBar(mTitleBar)
        //刷新加载组件的初始化
        mFlCustomRefreshView = findViewById(R.id.flCustomRefreshView)
        //设置加载刷新的监听
        mFlCustomRefreshView.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            //加载更多
            override fun onLoadMore() {
                loadData(false)
            }

            //刷新
            override fun onRefresh() {
                //如果为搜索模式,则结束搜索模式
                if (mIsSearchMode) {
                    // The subclass hook runs only when a refresh ends search mode.
                    onSwipeRefresh()
                }
                initTitleBar(mTitleBar)
                // The flag must be cleared before loadData(true) so that the normal observable is
                // used, not the search one.
                mIsSearchMode = false
                loadData(true)
            }
        })
        //设置列表适配器,适配器初始化虚函数,用于自定义适配器
        mFlCustomRefreshView.refreshing = true
        mFlCustomRefreshView.setAdapter(mAdapter)
        mFlCustomRefreshView.setEmptyView("暂无数据")
        initRecyclerView(mFlCustomRefreshView.recyclerView)
        mFlCustomRefreshView.recyclerView.addOnItemTouchListener(object : OnRecyclerItemClickListener(mFlCustomRefreshView.recyclerView) {
            override fun onItemClick(view: View, position: Int) {
                //条目点击事件
                onItemClick(mDataList[position])
            }

            override fun onItemLongClick(view: View, position: Int) {
            }
        })
    }

    /**
     * 搜索模式下刷新时回调,子类可重载以清空搜索状态
     */
    open fun onSwipeRefresh() {
    }

    /**
     * A subclass returns null to skip loading.
     */
    abstract fun initObservable(page: Int, pageSize: Int): Observable<RootSingleResult<ArrayList<T>>>?

    open fun initSearchObservable(page: Int, pageSize: Int): Observable<RootSingleResult<ArrayList<T>>>? {
        return null
    }

    abstract fun initAdapter(dataList: ArrayList<T>): CommonAdapter<T>

    open fun initRecyclerView(recyclerView: RecyclerView) {
    }

    open fun onItemClick(bean: T) {
        //条目点击事件,子类重载后可以实现条目点击事件

    }

    open fun initTitleBar(titleBar: CommonTitleBar) {
    }
}
