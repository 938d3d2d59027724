/*
 * Shows the image at the URL passed in the "url" extra inside a zoomable view.
 */
package com.pelnetro.quanzhouparking.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.ZoomImageView;

public class BigImageActivity extends BaseActivity {


    private ZoomImageView iv_pic;
    private String url = "";
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        CommonUtil.initToolBar(this, "查看大图", true);
        findView();
        // Read after findView, so the view exists when showImage loads into it.
        url = getIntent().getStringExtra("url");
        showImage();
    }


    private void findView() {
        iv_pic = (ZoomImageView) findViewById(R.id.iv_pic);

    }

    // 设置iv图片
    private void showImage() {
        // Loads the URL as a bitmap into the zoom view and shows no_pic if loading fails.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .error(R.mipmap.no_pic)
                .into(iv_pic);
    }
}
