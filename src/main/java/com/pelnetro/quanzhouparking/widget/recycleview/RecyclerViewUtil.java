/*
 * Helpers around RecyclerView items: one measures a single item's decorated size plus margins into
 * a caller-supplied array, two map a touch event or a view to an adapter position and return -1
 * when none is found, and one scrolls a LinearLayoutManager so a given position is shown. The
 * measuring helpers take a recycler and return the view to it afterwards, so they can run inside a
 * layout manager's own measure pass.
 */
package com.pelnetro.quanzhouparking.widget.recycleview;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * desc: RecyclerView工具类
 */
public class RecyclerViewUtil {

    /**
     * 测量item的宽高
     * @param layoutManager
     * @param recycler
     * @param i
     * @param widthSpec
     * @param heightSpec
     * @param measuredDimension
     */
    public static void measureScrapChild(RecyclerView.LayoutManager layoutManager, RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] measuredDimension) {
        // The recycler supplies a view bound to adapter position i, creating one if needed; the
        // caller must pass a valid position.
        View view = recycler.getViewForPosition(i);
        layoutManager.measureChildWithMargins(view, 0, 0);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The layout manager's padding plus the view's decorated edges are counted as used
            // space, and the child's own width or height layout parameter decides the final spec.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    layoutManager.getPaddingLeft() + layoutManager.getPaddingRight() +
                            layoutManager.getDecoratedLeft(view) + layoutManager.getDecoratedRight(view), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    layoutManager.getPaddingTop() + layoutManager.getPaddingBottom() +
                            layoutManager.getDecoratedTop(view) + layoutManager.getDecoratedBottom(view), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Slot 0 gets the width and slot 1 the height, so the array needs at least two
            // elements; for example, a decorated width of 100 with margins of 8 and 8 gives 116.
            measuredDimension[0] = layoutManager.getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
            measuredDimension[1] = layoutManager.getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
            // Handing the view back lets the real layout pass reuse it instead of leaving an extra
            // view attached.
            recycler.recycleView(view);
        }
    }

    /**
     * 以不限制的宽高测量item的宽高
     * @param layoutManager
     * @param recycler
     * @param i
     * @param measuredDimension
     */
    public static void measureScrapChild(RecyclerView.LayoutManager layoutManager, RecyclerView.Recycler recycler, int i, int[] measuredDimension) {
        // UNSPECIFIED in both directions lets the item report its natural size with no limit from
        // the parent.
        measureScrapChild(layoutManager,
                recycler,
                i,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                measuredDimension);
    }

    /**
     * 根据MotionEvent 获取 RecyclerView Item 坐标
     *
     * @param recyclerView
     * @param event
     * @return
     */
    public static int getPositionByMotion(RecyclerView recyclerView, MotionEvent event) {
        // The event's x and y are used as they are, so they must be relative to this RecyclerView.
        View itemView = recyclerView.findChildViewUnder(event.getX(), event.getY());
        int itemIndex = -1;
        if (itemView != null) {
            // This can still be -1 (NO_POSITION) if the item's adapter position is not yet known.
            itemIndex = recyclerView.getChildAdapterPosition(itemView);
        }
        return itemIndex;
    }

    /**
     * 通过View 获取 RecyclerView item 坐标
     * @param recyclerView
     * @param view
     * @return
     */
    public static int getPositionByView(RecyclerView recyclerView, View view) {
        int position = -1;
        //获取当前TouchView的ViewHolder
        RecyclerView.ViewHolder viewHolder = recyclerView.findContainingViewHolder(view);
        // The view may be any descendant of an item; it is null when the view is not inside this
        // RecyclerView.
        if (viewHolder != null) {
            position = viewHolder.getAdapterPosition();
        }
        return position;
    }
    public static void moveToPosition(RecyclerView recyclerView, int n) {
        RecyclerView.LayoutManager mRecyclerViewLayoutManager = recyclerView.getLayoutManager();
        // Any other layout manager makes the call do nothing; GridLayoutManager passes because it
        // extends LinearLayoutManager.
        if (!(mRecyclerViewLayoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewLayoutManager;

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible item is jumped to directly.
        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            if(layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                // The item's top is its offset from the list's top edge, so scrolling by it brings
                // the item to the start; a top of 240 gives scrollBy(0, 240).
                int top = layoutManager.findViewByPosition(n).getTop();
                recyclerView.scrollBy(0, top);
            }else {
                int left = layoutManager.findViewByPosition(n).getLeft();
                recyclerView.scrollBy(left, 0);
            }
        } else {
            // Past the last visible item only scrollToPosition is used, so the item is brought
            // into view but is not moved to the start here.
            recyclerView.scrollToPosition(n);
        }
    }

    /**
     * 解决RecyclerView数据刷新导致局部Item闪烁
     * @param recyclerView
     */
    public static void setNotSupporChangeAnimation(RecyclerView recyclerView){
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
