/*
 * A FrameLayout that asks its parent not to intercept touches from the moment a gesture goes down
 * inside it. A scrolling parent therefore cannot take over a drag meant for the child.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DisableTouchContainer extends FrameLayout {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN and UP change the request. Every other action passes through, and the request
        // set on DOWN holds until UP.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }

    public DisableTouchContainer(Context context) {
        super(context);
    }

    public DisableTouchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableTouchContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
