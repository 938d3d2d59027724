/*
 * Lists a work order's feedback records in a pull-to-refresh, load-more list, fetched ten at a
 * time through FeedBackAPI.getFeedbackRecord with Retrofit. onCreate reads the workOrderId extra
 * and starts the first load. onRefresh, onLoadMore and the retry button all go through initData,
 * and they share the page counter, the record list and the adapter with it. A refresh resets page
 * to 1 and replaces the list, and a load-more appends the next page. setViewVisibility switches
 * between the list, the loading panel and the retry panel.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.MyFeedbackRecordAdapteer;
import com.pelnetro.quanzhouparking.entity.FeedbackRecord;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.FeedBackAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFeedbackRecordActivity extends BaseActivity implements
        View.OnClickListener, SwipeMenuListView.IXListViewListener {

    private Button btnRefresh;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;
    private SwipeMenuListView lvFeedbackRecord;

    private MyFeedbackRecordAdapteer feedbackRecordAdapter;
    /**
     * The first successful response's data list replaces this list, and the adapter then holds it;
     * later loads change this same list in place so the adapter sees them.
     */
    private List<FeedbackRecord> fbRecordList = new ArrayList<FeedbackRecord>();
    private FeedBackAPI mFeedBackAPI;
    private RootResult<FeedbackRecord> frListResult;
    /**
     * Next page to request, starting at 1; after each non-null response it moves on, so the first
     * load asks for page 1 and leaves 2 for the next load-more, unless a load-more comes back
     * empty.
     */
    private int page = 1;
    private String workOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback_record);
        CommonUtil.initToolBar(this, getString(R.string.feedback_record), true);
        mFeedBackAPI = API.getInstance().create(FeedBackAPI.class);
        workOrderId = getIntent().getStringExtra("workOrderId");
        initView();
        setClickLsnr();
        initData(true);
    }

    private void initView() {
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        btnRefresh = (Button) findViewById(R.id.btn_refresh);
        lvFeedbackRecord = (SwipeMenuListView) findViewById(R.id.lv_my_feedback_record);
    }

    private void setClickLsnr() {
        btnRefresh.setOnClickListener(this);
        lvFeedbackRecord.setPullLoadEnable(true);
        lvFeedbackRecord.setPullRefreshEnable(true);
        lvFeedbackRecord.setXListViewListener(this);
    }

    /**
     * isRefresh only decides whether the success path clears the list before adding the page; the
     * page number itself is set by the caller before this runs.
     */
    private void initData(final boolean isRefresh) {
        mFeedBackAPI.getFeedbackRecord(workOrderId, page, 10).enqueue(new Callback<RootResult<FeedbackRecord>>() {
            @Override
            public void onResponse(Call<RootResult<FeedbackRecord>> call, Response<RootResult<FeedbackRecord>> response) {
                frListResult = response.body();
                if (frListResult != null) {
                    // Stops the list's header and footer spinners as soon as any body arrives,
                    // whatever its status code.
                    onLoad();
                    if (frListResult.getStatusCode() == 200) {
                        setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                        // The first success builds the adapter around the returned list; later
                        // successes take the else branch and update that list.
                        if (feedbackRecordAdapter == null) {
                            fbRecordList = frListResult.getData();
                            feedbackRecordAdapter = new MyFeedbackRecordAdapteer(MyFeedbackRecordActivity.this, fbRecordList);
                            lvFeedbackRecord.setAdapter(feedbackRecordAdapter);
                            CommonUtil.setEmptyViewForLv(MyFeedbackRecordActivity.this, lvFeedbackRecord, "暂无反馈记录", "");
                        } else {
                            CommonUtil.setEmptyViewForLv(MyFeedbackRecordActivity.this, lvFeedbackRecord, "暂无反馈记录", "");
                            if (isRefresh) {
                                fbRecordList.clear();
                            } else {
                                // An empty page on load-more shows a toast and returns before
                                // page++, so the next load-more asks for the same page again.
                                if (frListResult.getData().size() == 0) {
                                    Toast.makeText(MyFeedbackRecordActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            fbRecordList.addAll(frListResult.getData());
                            feedbackRecordAdapter.notifyDataSetChanged();
                        }
                        // Hides the divider view inside the list's footer after each successful
                        // load.
                        lvFeedbackRecord.getmFooterView().findViewById(R.id.view_divider).setVisibility(View.GONE);
                    } else {
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                        Toast.makeText(MyFeedbackRecordActivity.this, frListResult.getStatusMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached after every non-null body that did not take the early return above.
                    page++;
                }
            }

            @Override
            public void onFailure(Call<RootResult<FeedbackRecord>> call, Throwable t) {
            }
        });
    }

    private void onLoad() {
        lvFeedbackRecord.resetHeaderHeight();
        lvFeedbackRecord.stopRefresh();
        lvFeedbackRecord.stopLoadMore();
        lvFeedbackRecord.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View view) {
        // Resets the list's spinners, shows the loading panel and hides the retry panel, then
        // reloads page 1 as a refresh.
        onLoad();
        setViewVisibility(View.GONE, View.VISIBLE, View.GONE);
        page = 1;
        initData(true);
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData(true);
    }

    @Override
    public void onLoadMore() {
        // Keeps the current page, so it requests the page after the last one loaded.
        initData(false);
    }

    //设置各个View的显隐
    private void setViewVisibility(int visibility1, int visibility2, int visibility3) {
        lvFeedbackRecord.setVisibility(visibility1);
        ((ViewGroup) lvFeedbackRecord.getParent()).removeView(lvFeedbackRecord.getEmptyView());
        ll_loading.setVisibility(visibility2);
        ll_refresh.setVisibility(visibility3);
    }
}
