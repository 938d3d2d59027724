/*
 * Banner pages that show one title and one photo per BannerItem, taken from the list held by the
 * base banner. Each page is a freshly inflated image view sized to the full screen and loaded
 * through Glide. A shared gray drawable shows while loading or when no URL is set.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicaorBanner;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.BannerItem;

public class CarPhotoBanner extends BaseIndicaorBanner<BannerItem, CarPhotoBanner> {

    /**
     * A single instance is reused as the placeholder and empty image for every page.
     */
    private ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#555555"));

    public CarPhotoBanner(Context context) {
        this(context, null, 0);
    }

    public CarPhotoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarPhotoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onTitleSlect(TextView tv, int position) {
        // A position past the end of the list leaves the title unchanged.
        if (position >= list.size())
            return;

        tv.setText(list.get(position).title);
    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(context, R.layout.adapter_simple_image, null);

        ImageView iv = (ImageView) inflate.findViewById(R.id.iv);
        BannerItem item = list.get(position);

        // Screen size in pixels from the base class's display metrics. Both the layout size and
        // the Glide decode size use it, so each photo is cropped to fill the whole screen.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        iv.setLayoutParams(linearParams);
        String imgUrl = item.imgUrl;
        // A null or empty URL skips Glide and shows the gray fill directly.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl).override(width,height).centerCrop().placeholder(colorDrawable).into(iv);
        } else {
            iv.setImageDrawable(colorDrawable);
        }

        return inflate;
    }
}
