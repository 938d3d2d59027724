/*
 * Lists points records from plain strings, recycling row views through a tagged ViewHolder. Each
 * row's string goes into the value view.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

import java.util.List;

/**
 * 积分记录
 */

public class PointsRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    /**
     * Keeps the caller's list reference; the row count is its size at the time the list asks.
     */
    public PointsRecordAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three views are cached in a holder stored as the tag;
        // recycled rows read the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_points_records, null);
            holder.tvPointsContent = (TextView) convertView.findViewById(R.id.tv_points_content);
            holder.tvPointsDate = (TextView) convertView.findViewById(R.id.tv_points_date);
            holder.tvPointsValue = (TextView) convertView.findViewById(R.id.tv_points_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the value view is written, from the string at this position; the content and date
        // views keep what the layout gives them.
        holder.tvPointsValue.setText(mList.get(position));

        return convertView;
    }

    /**
     * Cached per row view through setTag, so binding avoids repeated lookups.
     */
    class ViewHolder {
        TextView tvPointsContent;
        TextView tvPointsDate;
        TextView tvPointsValue;
    }
}
