/*
 * Binds favorite-park entries to rows through CommonAdapter, setting name, address, total stalls
 * and unused stalls for each item, with one row layout for all positions.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.FavorParkInfo;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import java.util.List;

public class MyFavorParkAdapter extends CommonAdapter<FavorParkInfo> {

    public MyFavorParkAdapter(Context mContext, List<FavorParkInfo> dataList) {
        super(mContext, dataList);
    }

    @Override
    public void convert(CommonViewHolder holder, FavorParkInfo item, int position) {
        holder.setText(R.id.tv_park_name, item.getName());
        holder.setText(R.id.tv_park_address, item.getAddress());
        // "%04d" zero-pads to at least four digits, so 25 shows as "0025" and 12345 stays "12345".
        // The stall counts must be integer types, or String.format throws.
        holder.setText(R.id.tv_park_all, String.format("%04d", item.getStallNum()));
        holder.setText(R.id.tv_park_space, String.format("%04d", item.getUnUsedStallNum()));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_urv_park_my_favor_park;
    }
}
