/*
 * Backs a grid with one cell per string in the array and recycles cell views. Non-empty strings
 * load through Glide with a fallback picture and open a large view on tap. Empty strings show the
 * fallback and ignore taps.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

/**
 * 反馈详情的图片网格：每个地址一格，空地址显示占位图，点图片看大图
 */
public class GridViewImageAdapter extends BaseAdapter {

    private Context context;
    private String[] imageUrls;

    public GridViewImageAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public String getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid offers one. Both branches below reset the picture
        // and the click listener, because a recycled cell still carries those of its previous
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_photo, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
        final String url = imageUrls[position];
        if (TextUtils.isEmpty(url)) {
            // Cancels any Glide request still bound to a recycled view, so it cannot finish later
            // and replace the fallback picture.
            Glide.clear(imageView);
            imageView.setImageResource(R.mipmap.no_pic);
            imageView.setOnClickListener(null);
        } else {
            Glide.with(context).load(url).placeholder(R.mipmap.no_pic).error(R.mipmap.no_pic).into(imageView);
            // 点开看大图
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.showBigImage(context, url);
                }
            });
        }
        return convertView;
    }
}
