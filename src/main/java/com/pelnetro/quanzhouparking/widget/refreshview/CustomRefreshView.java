/*
 * A FrameLayout holding a RecyclerView wrapped in a SwipeRefreshLayout, with a footer hint strip
 * below it and an empty-state text layered on top. A pull or setRefreshing(true) runs doRefresh,
 * which clears the loading and no-more flags and calls the listener's onRefresh. Scrolling down to
 * the end of the list runs loadMore, which calls onLoadMore unless blocked. Callers end each round
 * with complete(), or call onNoMore() when the data runs out. Adapter change notifications keep
 * the empty text and the footer's visibility in step with the item count.
 */
package com.pelnetro.quanzhouparking.widget.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

/**
 * 下拉刷新 + 上拉加载更多的RecyclerView容器
 */
public class CustomRefreshView extends FrameLayout {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private BaseFooterView mFooterView;
    private OnLoadListener mListener;
    /**
     * Set while onLoadMore is pending. Only complete() or a refresh clears it, so until one of
     * them runs, no further load starts.
     */
    private boolean mIsLoadingMore;
    /**
     * Set by onNoMore and cleared only by doRefresh. While it is set, loadMore does nothing.
     */
    private boolean mNoMore;

    public CustomRefreshView(Context context) {
        this(context, null);
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the refresh layout all the height the footer does not take.
        content.addView(mSwipeRefreshLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mFooterView = new FooterView(context);
        content.addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Not clickable, so a pull on the empty text still reaches the SwipeRefreshLayout below.
        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(getResources().getColor(R.color.text_hint));
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        // 滑动到底部时加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the end is reached. A list too short to scroll never triggers it.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * true starts a refresh: the indicator shows and the listener's onRefresh is called.
     */
    public void setRefreshing(boolean refreshing) {
        // SwipeRefreshLayout does not call its OnRefreshListener when refreshing is set from code,
        // so doRefresh is called here to notify the listener.
        mSwipeRefreshLayout.setRefreshing(refreshing);
        if (refreshing) {
            doRefresh();
        }
    }

    public boolean getRefreshing() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mListener = listener;
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        // Covers full changes, insertions and removals. onItemRangeChanged is left out because it
        // never changes the item count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
    }

    /**
     * 列表为空时显示的文字
     */
    public void setEmptyView(String text) {
        mEmptyView.setText(text);
        updateEmptyView();
    }

    /**
     * 没有更多数据，不再加载更多
     */
    public void onNoMore() {
        mNoMore = true;
        mFooterView.onNoMore();
        updateEmptyView();
    }

    /**
     * 结束刷新和加载
     */
    public void complete() {
        mSwipeRefreshLayout.setRefreshing(false);
        mIsLoadingMore = false;
        // With mNoMore set, the footer stays as onNoMore left it, so the 没有更多了 hint remains under
        // the list.
        if (!mNoMore) {
            mFooterView.setVisibility(GONE);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void doRefresh() {
        // Clearing both flags lets paging start over after a refresh.
        mNoMore = false;
        mIsLoadingMore = false;
        mFooterView.setVisibility(GONE);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void loadMore() {
        // Returns early when a load is pending, the data is exhausted, a refresh is running, or no
        // listener is set. The flag is set before the callback, so scroll events that arrive
        // meanwhile are ignored.
        if (mIsLoadingMore || mNoMore || mSwipeRefreshLayout.isRefreshing() || mListener == null) {
            return;
        }
        mIsLoadingMore = true;
        mFooterView.onLoadingMore();
        mListener.onLoadMore();
    }

    private void updateEmptyView() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // The text shows only when the list is empty and setEmptyView supplied non-empty text.
        // Zero items with no text set leaves it hidden.
        mEmptyView.setVisibility(empty && mEmptyView.getText().length() > 0 ? VISIBLE : GONE);
        // "No more" is only worth showing under a non-empty list.
        if (empty) {
            mFooterView.setVisibility(GONE);
        } else if (mNoMore) {
            mFooterView.setVisibility(VISIBLE);
        }
    }

    public interface OnLoadListener {
        void onLoadMore();

        void onRefresh();
    }

    /**
     * 默认底部布局：一行提示文字
     */
    private static class FooterView extends BaseFooterView {

        private final TextView mTvHint;

        FooterView(Context context) {
            super(context);
            mTvHint = new TextView(context);
            mTvHint.setGravity(Gravity.CENTER);
            mTvHint.setTextColor(getResources().getColor(R.color.text_secondary));
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            mTvHint.setPadding(0, padding, 0, padding);
            addView(mTvHint);
            setVisibility(GONE);
        }

        @Override
        public void setCustomRefreshView(CustomRefreshView view) {
            // The footer has nothing to call back.
        }

        @Override
        public void onLoadingMore() {
            mTvHint.setText("正在加载...");
            setVisibility(VISIBLE);
        }

        @Override
        public void onNoMore() {
            // Only the text changes here. updateEmptyView decides visibility and shows the footer
            // only under a non-empty list.
            mTvHint.setText("没有更多了");
        }

        @Override
        public void onError() {
            mTvHint.setText("加载失败");
            setVisibility(VISIBLE);
        }
    }
}
