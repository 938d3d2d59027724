/*
 * Title bar made of three text views inflated into this layout. The constructor wires the left
 * view to the hosting Activity's back handling. When the view comes from XML, it then fills the
 * title, right text, right icon and left visibility from standard android attributes. Callers use
 * the getters to attach their own handlers.
 */
package com.pelnetro.quanzhouparking.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

/**
 * 通用标题栏：左侧返回、中间标题、右侧按钮(id为tv_title_right)
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * Standard android: attributes are read, as in ItemService: text = title,
     * contentDescription = right button text, drawableRight = right button icon,
     * longClickable="true" hides the back button.
     */
    private static final String namespace = "http://schemas.android.com/apk/res/android";
    private TextView mBtnLeft;
    private TextView mTvTitle;
    private TextView mBtnRight;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_common_title_bar, this);
        mBtnLeft = (TextView) findViewById(R.id.tv_title_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnRight = (TextView) findViewById(R.id.tv_title_right);
        // 默认返回键与系统返回键相同
        mBtnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        // A bar created from code has no attributes, so the inflated views keep their layout
        // defaults.
        if (attrs == null) {
            return;
        }
        mTvTitle.setText(attrs.getAttributeValue(namespace, "text"));
        mBtnRight.setText(attrs.getAttributeValue(namespace, "contentDescription"));
        // A missing drawableRight reads as 0, and passing 0 sets no icon on that side.
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                attrs.getAttributeResourceValue(namespace, "drawableRight", 0), 0);
        if (attrs.getAttributeBooleanValue(namespace, "longClickable", false)) {
            // INVISIBLE rather than GONE keeps the left view's space in the layout.
            mBtnLeft.setVisibility(INVISIBLE);
        }
    }

    public View getBtnLeft() {
        return mBtnLeft;
    }

    public View getBtnRight() {
        return mBtnRight;
    }

    public TextView getTitleTv() {
        return mTvTitle;
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }
}
