/*
 * A touch listener that turns taps and long presses on a RecyclerView into item callbacks. Every
 * intercepted touch event is fed to a GestureDetectorCompat. On a single tap-up or a long press,
 * it finds the item view under the touch point and passes that view and its adapter position to
 * onItemClick or onItemLongClick, which subclasses implement.
 */
package com.pelnetro.quanzhouparking.widget.recycleview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView条目点击/长按监听，通过addOnItemTouchListener添加
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(final RecyclerView recyclerView) {
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Coordinates are relative to the RecyclerView. A touch on decoration
                        // space between items finds no child, so nothing is reported.
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            int position = recyclerView.getChildAdapterPosition(child);
                            // A child that has no current adapter position gets no callback.
                            if (position != RecyclerView.NO_POSITION) {
                                onItemClick(child, position);
                            }
                        }
                        // Marks the tap as handled inside the detector. It does not consume the
                        // event, because onInterceptTouchEvent returns false regardless.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            int position = recyclerView.getChildAdapterPosition(child);
                            if (position != RecyclerView.NO_POSITION) {
                                onItemLongClick(child, position);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only watches the gesture; the touch still reaches the item views.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(View itemView, int position);

    public abstract void onItemLongClick(View itemView, int position);
}
