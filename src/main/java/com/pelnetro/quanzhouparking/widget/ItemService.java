/*
 * A row view for a parking service list that inflates item_service into itself. It sets an image,
 * a title, a subtitle and the arrow's visibility from standard android: attributes on its XML tag.
 * The values read are also kept in fields that the getters and setters read and write.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

/**
 * 停车服务界面的itemView
 */
public class ItemService extends FrameLayout {

    private static final String namespace = "http://schemas.android.com/apk/res/android";
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private ImageView mIvService;
    private String mTitle;
    private String mSubTitle;
    private int mServiceIcon;
    private ImageView mIvArrow;
    private boolean arrowVisibility;//设置箭头的隐藏与显示

    public boolean isArrowVisibility() {
        return arrowVisibility;
    }

    public void setArrowVisibility(boolean arrowVisibility) {
        this.arrowVisibility = arrowVisibility;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSubTitle() {
        return mSubTitle;
    }

    public void setmSubTitle(String mSubTitle) {
        this.mSubTitle = mSubTitle;
    }

    public int getmServiceIcon() {
        return mServiceIcon;
    }

    public void setmServiceIcon(int mServiceIcon) {
        this.mServiceIcon = mServiceIcon;
    }

    public ItemService(Context context) {
        this(context, null);
    }

    public ItemService(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemService(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.item_service, this);
        mTvTitle = (TextView) view.findViewById(R.id.tv_service_title);
        mTvSubTitle = (TextView) view.findViewById(R.id.tv_service_subtitle);
        mIvService = (ImageView) view.findViewById(R.id.iv_service);
        mIvArrow = (ImageView) view.findViewById(R.id.arrow);
        // Without attributes, as with the one-argument constructor, the views keep their layout
        // defaults and the fields stay at zero, null or false.
        if (attrs == null) {
            return;
        }
        // android:longClickable is read as a flag: true hides the arrow with GONE, so it takes no
        // space, while a missing or false value leaves the arrow shown.
        arrowVisibility = attrs.getAttributeBooleanValue(namespace, "longClickable", false);
        if (arrowVisibility) {
            mIvArrow.setVisibility(GONE);
        }
        // drawableLeft sets the image of the service ImageView rather than a compound drawable; 0
        // means none was given.
        mServiceIcon = attrs.getAttributeResourceValue(namespace, "drawableLeft", 0);
        if (mServiceIcon != 0) {
            mIvService.setImageResource(mServiceIcon);
        }
        mTitle = attrs.getAttributeValue(namespace, "text");
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
        }
        // contentDescription supplies the subtitle text; when it is absent, the layout's subtitle
        // stays.
        mSubTitle = attrs.getAttributeValue(namespace, "contentDescription");
        if (mSubTitle != null) {
            mTvSubTitle.setText(mSubTitle);
        }
    }
}
