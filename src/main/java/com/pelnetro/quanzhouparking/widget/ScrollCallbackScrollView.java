/*
 * A ScrollView that reports every change of scroll position to one optional listener, passing the
 * new and old horizontal and vertical offsets.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollCallbackScrollView extends ScrollView {

    private OnScrollChangeCallback callback;

    public ScrollCallbackScrollView(Context context) {
        super(context);
    }

    public ScrollCallbackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollCallbackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent's update runs first, so the view's scroll state already matches l and t when
        // the listener is called.
        super.onScrollChanged(l, t, oldl, oldt);

        if (this.callback != null) {
            this.callback.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is kept. A later call replaces it, and passing null stops the
     * notifications.
     */
    public void setOnscrollChangeCallback(OnScrollChangeCallback callback){
        this.callback = callback;
    }

    public interface OnScrollChangeCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
