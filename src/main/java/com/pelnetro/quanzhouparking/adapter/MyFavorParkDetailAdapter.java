/*
 * ListView adapter for favorite-park entries in detail form. Each row shows the entry's name in
 * the space-number field, its address in the position field, and a status text chosen from its
 * numeric status. The entry is read before the row is inflated or recycled, and the ViewHolder in
 * the view's tag caches the three TextViews it fills.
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
 * 个人中心收藏详情
 */
public class MyFavorParkDetailAdapter extends BaseAdapter {

    private List<FavorParkInfo> myFavorParks;
    private Context context;

    /**
     * Constructor
     *  @param context
     * @param myFavorParks
     */
    public MyFavorParkDetailAdapter(Context context, List<FavorParkInfo> myFavorParks) {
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
            // Inflated with a null parent, so the row's root layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_my_favor_detail, null);
            holder.tvParkSpaceNum= (TextView) convertView.findViewById(R.id.tv_park_space_num);
            holder.tvParkPosition= (TextView) convertView.findViewById(R.id.tv_park_position);
            holder.tvParkStatus= (TextView) convertView.findViewById(R.id.tv_park_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvParkPosition.setText(myFavorPark.getAddress());
        // getName goes to the space-number view and getAddress to the position view.
        holder.tvParkSpaceNum.setText(myFavorPark.getName());
        // Status 1 shows idle, 2 in use and 3 unavailable. For any other value no case matches and
        // the status view keeps the text it had, which on a recycled row is the previous entry's
        // status.
        switch (myFavorPark.getStatus()) {
            case 1: {
                holder.tvParkStatus.setText(R.string.park_idle);
            }break;
            case 2: {
                holder.tvParkStatus.setText(R.string.park_in_use);
            }break;
            case 3: {
                holder.tvParkStatus.setText(R.string.park_can_not_use);
            }break;
        }
        return convertView;
    }

    /**
     * ViewHolder for adapter
     */
    private class ViewHolder {
        private TextView tvParkSpaceNum;
        private TextView tvParkPosition;
        private TextView tvParkStatus;
        private TextView tvParkNavigation;
    }
}
