/*
 * Shows park information items as list rows with title, publish time and synopsis. Each row is
 * recycled through a ViewHolder stored as the view's tag, so child views are looked up only once
 * when a row is inflated.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkInfomation;
import com.pelnetro.quanzhouparking.widget.ItemMyInfo;

import java.util.List;

public class ParkInfosAdapter extends BaseAdapter {
    private Context context;
    private List<ParkInfomation> parkInfomations;

    public ParkInfosAdapter(Context context, List<ParkInfomation> parkInfomations) {
        this.context = context;
        // Stored by reference, so later edits to the list appear after notifyDataSetChanged.
        this.parkInfomations = parkInfomations;
    }

    @Override
    public int getCount() {
        return parkInfomations.size();
    }

    @Override
    public ParkInfomation getItem(int position) {
        return parkInfomations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The item is fetched before the branch so that new rows and recycled rows are bound the
        // same way.
        ParkInfomation parkInfomation = parkInfomations.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_park_info, null);
            viewHolder.tvParkInfoTitle = (TextView) convertView.findViewById(R.id.tv_park_info_title);
            viewHolder.tvParkInfoDate = (TextView) convertView.findViewById(R.id.tv_park_info_date);
            viewHolder.tvParkInfoSummery = (TextView) convertView.findViewById(R.id.tv_park_info_summary);
            viewHolder.ivParkInfoShow = (ImageView) convertView.findViewById(R.id.iv_park_info_show);
            viewHolder.itemShowAll = (ItemMyInfo) convertView.findViewById(R.id.item_show_all);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        // All three texts are set on every bind, so nothing from a recycled row's previous item
        // remains in them.
        viewHolder.tvParkInfoTitle.setText(parkInfomation.getTopic());
        viewHolder.tvParkInfoDate.setText(parkInfomation.getPublishTime());
        viewHolder.tvParkInfoSummery.setText(parkInfomation.getSynopsis());

        return convertView;
    }

    private class ViewHolder {
        private TextView tvParkInfoTitle; //停车资讯的标题
        private ImageView ivParkInfoShow; //停车资讯的显示的图片
        private TextView tvParkInfoSummery; //停车资讯的概要
        private TextView tvParkInfoDate; //停车资讯发布的日期
        private ItemMyInfo itemShowAll;
    }
}
