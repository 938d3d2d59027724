/*
 * A row view that inflates item_my_info into itself and fills a title and a subtitle from standard
 * android: attributes on its XML tag. drawableLeft and text go to the title, while drawableRight,
 * contentDescription and textColor go to the subtitle. The public setters change the same views
 * after inflation.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

/**
 * 我的界面的ItemView
 */
public class ItemMyInfo extends FrameLayout {
    /**
     * The Android namespace, so the tag's android: attributes can be read directly without custom
     * styleable attributes.
     */
    private static final String namespace = "http://schemas.android.com/apk/res/android";
    private Context context;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private String mTitle;
    private String mSubTitle;
    private int mLeftIcon;
    private int mRightIcon;
    private int textColor;

    public ItemMyInfo(Context context) {//xml中不会调用
        this(context, null);
    }

    public ItemMyInfo(Context context, AttributeSet attrs) {//xml中layout被调用
        this(context, attrs, 0);
    }

    public ItemMyInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.item_my_info, this);
        mTvTitle = (TextView) view.findViewById(R.id.tv_my_info_title);
        mTvSubTitle = (TextView) view.findViewById(R.id.tv_my_info_sub_title);
        // When built from code without attributes, the row keeps the layout's defaults.
        if (attrs == null) {
            return;
        }
        // 0 is returned when the attribute is missing or is not a resource reference, so it means
        // no icon.
        mLeftIcon = attrs.getAttributeResourceValue(namespace, "drawableLeft", 0);
        if (mLeftIcon != 0) {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(mLeftIcon, 0, 0, 0);
        }
        mRightIcon = attrs.getAttributeResourceValue(namespace, "drawableRight", 0);
        if (mRightIcon != 0) {
            mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, mRightIcon, 0);
        }
        mTitle = attrs.getAttributeValue(namespace, "text");
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
        }
        mSubTitle = attrs.getAttributeValue(namespace, "contentDescription");
        if (mSubTitle != null) {
            mTvSubTitle.setText(mSubTitle);
            // textColor is read only when a subtitle is given, and only as a color resource
            // reference; a literal color value yields 0 and is ignored.
            textColor = attrs.getAttributeResourceValue(namespace, "textColor",0);
            if (textColor != 0) {
                mTvSubTitle.setTextColor(context.getResources().getColor(textColor));
            }
        }
    }

    //设置标题
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    //设置内容
    public void setSubTitle(String subTitle) {
        mTvSubTitle.setText(subTitle);
    }

    //设置右侧图标
    public void setDrawableRight(int drawableRes) {
        mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    //设置内容颜色
    public void setSubTitleColor(int color) {
        // Takes a color value, not a resource id, unlike the XML path, which resolves a resource.
        mTvSubTitle.setTextColor(color);
    }
}
