/*
 * Binds ActivityMsg items to rows of a list built on the project's CommonAdapter. convert fills
 * one row's cover image, title and send time from the item at that position, and getLayoutId gives
 * the same row layout for every position.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ActivityMsg;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import java.util.List;

public class ActivityMsgAdapter extends CommonAdapter<ActivityMsg> {

    public ActivityMsgAdapter(Context context, List<ActivityMsg> dataList) {
        super(context, dataList);
    }

    @Override
    public void convert(CommonViewHolder holder, ActivityMsg item, int position) {
        // A null item returns before any view is looked up or changed.
        if (item == null) {
            return;
        }
        ImageView iv_activity_pic = (ImageView) holder.getView(R.id.iv_activity_pic);
        TextView tv_activity_title = (TextView) holder.getView(R.id.tv_activity_title);
        TextView tv_activity_date = (TextView) holder.getView(R.id.tv_activity_date);
        // Glide loads the cover picture as a bitmap into the image view, using the context from
        // UIUtils rather than one held by the adapter.
        Glide.with(UIUtils.getContext()).load(item.getCover_pic()).asBitmap().into(iv_activity_pic);
        tv_activity_title.setText(item.getTitle());
        tv_activity_date.setText(item.getSendTime());
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.item_park_infomation;
    }
}
