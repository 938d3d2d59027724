/*
 * An item decoration that sets each cell's offsets: mEdgeSpace on the outer edges of the grid and
 * mSpace between cells, with the gap between two columns split across both of them.
 */
package com.pelnetro.quanzhouparking.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的条目间距
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;       //条目之间的间距(px)
    private final int mEdgeSpace;   //四周边缘的间距(px)

    public GridSpaceItemDecoration(int space, int edgeSpace) {
        mSpace = space;
        mEdgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // Any layout manager other than a grid counts as one column, so each item is both first
        // and last column and gets mEdgeSpace on the left and on the right.
        int column = position % spanCount;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Compares row indices. With 3 columns and 7 items, (7-1)/3 = 2, so only position 6 (row
        // 2) counts as the last row.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        // The space between two columns is split between them.
        outRect.left = column == 0 ? mEdgeSpace : mSpace * column / spanCount;
        // With spanCount 3 and mSpace 30: column 0 gets right 20, column 1 gets left 10 and right
        // 10, and column 2 gets left 20, so each inner gap adds up to 30.
        outRect.right = column == spanCount - 1 ? mEdgeSpace : mSpace - mSpace * (column + 1) / spanCount;
        outRect.top = position < spanCount ? mEdgeSpace : 0;
        outRect.bottom = lastRow ? mEdgeSpace : mSpace;
    }
}
