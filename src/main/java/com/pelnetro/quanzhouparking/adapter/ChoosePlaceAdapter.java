/*
 * Shows Baidu map POI search results as two-line rows of place name and address, reading the
 * public name and address fields of each PoiInfo. Rows are recycled through a ViewHolder in the
 * view's tag, and the index in the list serves as the item id.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pelnetro.quanzhouparking.R;

import java.util.List;

public class ChoosePlaceAdapter extends BaseAdapter{
    private Context context;
    private List<PoiInfo> mList;
    private LayoutInflater inflater;

    /**
     * Constructor
     * @param context
     * @param mList
     */
    public ChoosePlaceAdapter(Context context, List<PoiInfo> mList) {
        this.context = context;
        this.mList = mList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_double_line, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_poi_name = (TextView) convertView.findViewById(R.id.tv_poi_name);
            // The address text goes into the view with id tv_park_address in the item_double_line
            // layout.
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_park_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // mList.get(position) is looked up twice, and both lines read the same PoiInfo.
        viewHolder.tv_poi_name.setText(mList.get(position).name);
        viewHolder.tv_address.setText(mList.get(position).address);
        return convertView;
    }

    /**
     * ViewHolder for adapter
     */
    private class ViewHolder {
        private TextView tv_poi_name;

        private TextView tv_address;
    }
}
