/*
 * A FrameLayout base for footers that show loading-more, no-more and error states through
 * FooterViewListener; each subclass must also accept the CustomRefreshView it belongs to.
 */
package com.pelnetro.quanzhouparking.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 底部布局基类
 */

public abstract class BaseFooterView extends FrameLayout implements FooterViewListener {

    public BaseFooterView(Context context) {
        super(context);
    }

    public BaseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置所属的CustomRefreshView
     * @param view
     */
    public abstract void setCustomRefreshView(CustomRefreshView view);

}
