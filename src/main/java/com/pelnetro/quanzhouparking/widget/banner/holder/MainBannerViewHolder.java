/*
 * A banner page that shows a local drawable: a center-cropped ImageView whose image comes from the
 * Integer resource id passed to onBind.
 */
package com.pelnetro.quanzhouparking.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 首页banner，数据为本地图片资源id
 */
public class MainBannerViewHolder implements BannerViewHolder<Integer> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, Integer data) {
        // The Integer is unboxed here, so a null data value throws NullPointerException.
        mImageView.setImageResource(data);
    }
}
