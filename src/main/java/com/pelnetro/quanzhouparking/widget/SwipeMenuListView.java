/*
 * ListView with a pull-down refresh header, a load-more footer triggered by a tap or by a scroll
 * stopping at the end, and a popup menu per row. onTouchEvent records the down point. Each move
 * then either updates the refresh hint, when the list is at the top and the finger goes down, or
 * opens the menu on a clear left swipe. Releasing past the threshold starts a refresh, and a long
 * press opens the same menu. The owner calls stopRefresh or stopLoadMore when its
 * IXListViewListener work ends; until then the same callback is not fired again.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

/**
 * 下拉刷新、上拉加载更多的ListView，条目左滑或长按弹出菜单
 */
public class SwipeMenuListView extends ListView {

    /**
     * Both thresholds are multiplied by mDensity before comparing: at density 3 a pull must pass
     * 180 px and a swipe 120 px.
     */
    private static final int PULL_DISTANCE = 60;    //dp，下拉超过此距离松手即刷新
    private static final int SWIPE_DISTANCE = 40;   //dp，左滑超过此距离弹出菜单

    private TextView mHeaderView;
    public FooterView mFooterView;
    private IXListViewListener mListener;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mEnablePullRefresh = true;
    /**
     * Load-more stays off until setPullLoadEnable(true), while refresh starts on.
     */
    private boolean mEnablePullLoad;
    /**
     * mPullRefreshing and mPullLoading stay true from the callback until stopRefresh or
     * stopLoadMore, which blocks repeat callbacks.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private String mRefreshTime;
    private float mDownX;
    private float mDownY;
    /**
     * This can be INVALID_POSITION when the press is not over a row; showMenu then rejects it.
     */
    private int mDownPosition;
    private boolean mMenuShown;     //本次滑动已弹出菜单
    private float mDensity;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // 头部：隐藏时高度为0
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setPadding(0, (int) (12 * mDensity), 0, (int) (12 * mDensity));
        mHeaderView.setTextColor(getResources().getColor(R.color.text_secondary));
        mHeaderView.setVisibility(GONE);
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header is always there, so callers' item positions start at 1.
        addHeaderView(header, null, false);

        mFooterView = new FooterView(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer stays hidden until setPullLoadEnable(true). FooterView.hide hides only its
        // inner content, so the footer row itself stays in the list.
        mFooterView.hide();
        addFooterView(mFooterView, null, false);

        // 滑动停止在最后一项时加载更多
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header and footer rows, so the check passes when scrolling
                // stops with the footer row as the last visible one.
                if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the header row. showMenu converts it, and returning true
                // consumes the press only when a menu actually opened.
                return showMenu(position);
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * The flag must be cleared first, because resetHeaderHeight keeps the header visible while a
     * refresh is running.
     */
    public void stopRefresh() {
        mPullRefreshing = false;
        resetHeaderHeight();
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setHint("查看更多");
    }

    /**
     * 收起头部(正在刷新时保持显示)
     */
    public void resetHeaderHeight() {
        if (!mPullRefreshing) {
            mHeaderView.setVisibility(GONE);
        }
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public FooterView getmFooterView() {
        return mFooterView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                // Reset on each gesture so that one swipe opens at most one menu.
                mMenuShown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Pulling takes precedence: while the list is at the top, any downward move only
                // updates the header, and the left-swipe check runs only in the other cases.
                if (canPullRefresh() && dy > 0) {
                    showHeader(dy > PULL_DISTANCE * mDensity ? "松开刷新" : "下拉刷新");
                } else if (!mMenuShown && -dx > SWIPE_DISTANCE * mDensity && -dx > 2 * Math.abs(dy)) {
                    // Reached when leftward travel beats both the threshold and twice the vertical
                    // travel: at density 2, dx = -100 and dy = 30 pass because 100 > 80 and 100 >
                    // 60. If showMenu declines, mMenuShown stays false and later moves try again.
                    mMenuShown = showMenu(mDownPosition);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The release point is used rather than the last move, so a finger that slid back
                // above the threshold does not start a refresh.
                if (canPullRefresh() && ev.getY() - mDownY > PULL_DISTANCE * mDensity) {
                    mPullRefreshing = true;
                    showHeader("正在刷新...");
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    resetHeaderHeight();
                }
                // A swipe that opened the menu is not also a click.
                if (mMenuShown) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                resetHeaderHeight();
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullRefresh() {
        // First visible position 0 is the header row, so a pull works only from the very top of
        // the list.
        return mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0;
    }

    private void showHeader(String hint) {
        mHeaderView.setText(mRefreshTime == null ? hint : hint + "\n最后更新：" + mRefreshTime);
        mHeaderView.setVisibility(VISIBLE);
    }

    private void startLoadMore() {
        // Stops repeated footer taps and scroll stops while a load is pending, and does nothing
        // when loading is disabled or no listener is set.
        if (!mEnablePullLoad || mPullLoading || mListener == null) {
            return;
        }
        mPullLoading = true;
        mFooterView.setHint("正在加载...");
        mListener.onLoadMore();
    }

    /**
     * 在条目右侧弹出菜单，点击菜单项回调onMenuItemClick(数据位置, 菜单, 菜单项序号)
     */
    private boolean showMenu(int position) {
        // Rejects header and footer positions, including INVALID_POSITION (-1) from a press
        // outside any row.
        if (mMenuCreator == null || position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        // Example: with one header, list position 3 is data item 2, and that index is what the
        // click callback receives.
        final int dataPosition = position - getHeaderViewsCount();
        final SwipeMenu menu = new SwipeMenu();
        // A new SwipeMenu is built on every opening. create gets no position, so the creator
        // cannot tell which row the menu is for.
        mMenuCreator.create(menu);
        View row = getChildAt(position - getFirstVisiblePosition());
        LinearLayout layout = new LinearLayout(getContext());
        // The popup is as tall as the row and focusable, so it takes touches while it is open.
        final PopupWindow popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(item.getTitleColor());
            tv.setTextSize(item.getTitleSize());
            tv.setBackground(item.getBackground());
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (mOnMenuItemClickListener != null) {
                        mOnMenuItemClickListener.onMenuItemClick(dataPosition, menu, index);
                    }
                }
            });
            layout.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A background lets a touch outside the menu close it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        layout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the row. The offsets move it up by the row height
        // and right by the row width minus the menu width, so the menu covers the row's right end:
        // a 1080 px row with a 300 px menu gets an x offset of 780.
        popup.showAsDropDown(row, row.getWidth() - layout.getMeasuredWidth(), -row.getHeight());
        return true;
    }

    /**
     * 底部"查看更多"，点击加载更多
     */
    public static class FooterView extends LinearLayout {

        private View mContentView;
        private TextView mTvHint;

        public FooterView(Context context) {
            super(context);
            mContentView = inflate(context, R.layout.widget_list_footer, null);
            mTvHint = (TextView) mContentView.findViewById(R.id.tv_footer_hint);
            addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void hide() {
            mContentView.setVisibility(GONE);
        }

        public void show() {
            mContentView.setVisibility(VISIBLE);
        }

        void setHint(String hint) {
            mTvHint.setText(hint);
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
