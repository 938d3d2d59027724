/*
 * A GridLayoutManager that makes its height fit all rows, taking each row to be as tall as item 0,
 * and that never scrolls vertically. An exact height from the parent still wins.
 */
package com.pelnetro.quanzhouparking.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * desc: 包裹内容GridManager
 */
public class WrapContentGridManager extends GridLayoutManager {
    private static final String TAG = "WrapContentGridManager1";
    /**
     * Reused on each measure pass: slot 0 holds the width and slot 1 the height of item 0.
     */
    private int[] mMeasuredDimension = new int[2];
    private Context context = null;


    public WrapContentGridManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int width = View.MeasureSpec.getSize(widthSpec);
        final int height = View.MeasureSpec.getSize(heightSpec);

        int widthSize = width;
        int heightSize = height;
        int itemCount = state.getItemCount();

        if (itemCount > 0) {
            RecyclerViewUtil.measureScrapChild(this,
                    recycler,
                    0,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);
            // Rows are rounded up; 7 items over 3 spans give 3 rows, and at 50 pixels per row a
            // height of 150.
            int rows = (int) Math.ceil((float) itemCount / getSpanCount());
            heightSize = rows * mMeasuredDimension[1];
        } else {
            // With no items the default GridLayoutManager measurement is used.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }


        // The width always comes from the spec size.
        setMeasuredDimension(widthSize, heightMode == View.MeasureSpec.EXACTLY ? height : heightSize);

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        try {
            // An IndexOutOfBoundsException from the layout pass is printed and not rethrown.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
