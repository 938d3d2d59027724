/*
 * Turns a list of AnnounceItem into ListView rows, each showing the item's title and its creation
 * time. It uses the ViewHolder pattern, so findViewById runs only when a row view is first
 * inflated and recycled rows reuse the cached TextViews. Positions double as item ids.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.AnnounceItem;

import java.util.List;

/**
 * 通告adapter适配器
 */
public class AnnounceAdapter extends BaseAdapter {

    private List<AnnounceItem> parkList;
    private LayoutInflater inflater;
    private Activity activity;

    public AnnounceAdapter(Activity activity, List<AnnounceItem> parkList) {
        // The inflater is built from the application context of the given activity, not from the
        // activity itself.
        inflater = LayoutInflater.from(activity.getApplicationContext());
        this.activity = activity;
        this.parkList = parkList;
    }

    @Override
    public int getCount() {
        return parkList.size();
    }

    @Override
    public Object getItem(int position) {
        return parkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are cached in the tag. Otherwise the tag already holds the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_announce, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_park_name = (TextView) convertView.findViewById(R.id.tv_park_name);
            viewHolder.tv_park_space = (TextView) convertView.findViewById(R.id.tv_park_space);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AnnounceItem mPark = parkList.get(position);
        viewHolder.tv_park_name.setText(mPark.getTitle());
        // Concatenating with "" turns whatever getCreateTime returns into text. A numeric value is
        // therefore shown as text instead of being taken as a string resource id, and a null shows
        // as "null".
        viewHolder.tv_park_space.setText(mPark.getCreateTime() + "");
        return convertView;
    }

    /**
     * The field names say park name and space, but they hold the announcement's title and creation
     * time.
     */
    private class ViewHolder {
        private TextView tv_park_name;
        private TextView tv_park_space;
    }
}
