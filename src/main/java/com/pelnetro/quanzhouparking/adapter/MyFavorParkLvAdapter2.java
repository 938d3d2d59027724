/*
 * ListView form of the favorite-park row. It inflates the same item_urv_park_my_favor_park layout
 * that MyFavorParkAdapter uses, caches the name, address, total and free stall views in a
 * ViewHolder tag, and fills them for each position. It shows stall counts rather than a status.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.FavorParkInfo;

import java.util.List;

/**
 * ListView显示收藏車位
 */
public class MyFavorParkLvAdapter2 extends BaseAdapter {

    private List<FavorParkInfo> myFavorParks;
    private Context context;
    /**
     * Constructor
     *
     * @param context
     * @param myFavorParks
     */
    public MyFavorParkLvAdapter2(Context context, List<FavorParkInfo> myFavorParks) {
        this.context = context;
        this.myFavorParks = myFavorParks;
    }

    @Override
    public int getCount() {
        return myFavorParks.size();
    }

    @Override
    public FavorParkInfo getItem(int position) {
        return myFavorParks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavorParkInfo myFavorPark=myFavorParks.get(position);
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // Null parent on inflate, so the root layout params in the XML are not applied against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_urv_park_my_favor_park, null);
            holder.tvParkName= (TextView) convertView.findViewById(R.id.tv_park_name);
            holder.tvParkAddress= (TextView) convertView.findViewById(R.id.tv_park_address);
            holder.tvParkAll= (TextView) convertView.findViewById(R.id.tv_park_all);
            holder.tvParkSpace= (TextView) convertView.findViewById(R.id.tv_park_space);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvParkName.setText(myFavorPark.getName());
        holder.tvParkAddress.setText(myFavorPark.getAddress());
        // Both counts are zero-padded to four digits: 7 total and 3 free show as "0007" and
        // "0003", and values above 9999 print in full.
        holder.tvParkAll.setText(String.format("%04d", myFavorPark.getStallNum()));
        holder.tvParkSpace.setText(String.format("%04d", myFavorPark.getUnUsedStallNum()));

        return convertView;
    }

    public class ViewHolder {
        private TextView tvParkName;
        private TextView tvParkAddress;
        private TextView tvParkAll;
        private TextView tvParkSpace;
    }

}
