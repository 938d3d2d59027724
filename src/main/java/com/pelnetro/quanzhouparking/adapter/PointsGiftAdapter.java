/*
 * Backs a gift-exchange GridView with a list of strings, recycling cells through a tagged
 * ViewHolder. Each cell writes its string into the gift text view.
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
 * 商品兑换gridview
 */

public class PointsGiftAdapter extends BaseAdapter{

    private Context mContext;
    private List<String> mList;

    /**
     * Holds the caller's list, so getCount and getView follow whatever that list contains when the
     * grid asks.
     */
    public PointsGiftAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        // The layout is inflated and both text views are looked up only when there is no recycled
        // view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_points_exchange, null);
            holder.tvExChangeGift = (TextView) convertView.findViewById(R.id.tv_exchange_gift);
            holder.tvPoints = (TextView) convertView.findViewById(R.id.tv_points);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the gift text is bound here; the points view keeps whatever the inflated layout
        // gives it.
        holder.tvExChangeGift.setText(mList.get(position));
        return convertView;
    }

    /**
     * Stored as the cell's tag so a reused cell skips findViewById.
     */
    class ViewHolder {
        TextView tvExChangeGift;
        TextView tvPoints;
    }
}
