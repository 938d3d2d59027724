/*
 * A banner page for an advertisement item: createView builds a center-cropped ImageView, and
 * onBind has Glide load the item's image URL into it.
 */
package com.pelnetro.quanzhouparking.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.entity.AdvBannerItem;

/**
 * 首页广告banner，加载广告图片
 */
public class MainAdvBannerViewHolder implements BannerViewHolder<AdvBannerItem> {

    /**
     * Set by createView and read by onBind, so onBind must follow createView on the same holder
     * instance.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, AdvBannerItem data) {
        Glide.with(context).load(data.getImgUrl()).into(mImageView);
    }
}
