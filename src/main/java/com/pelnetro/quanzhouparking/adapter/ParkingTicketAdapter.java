/*
 * Fills a ListView with parking coupons, recycling row views through a ViewHolder kept in the view
 * tag. Each row shows the coupon amount, a type label, an optional expiry line and an optional
 * remark.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkingTicketResult;

import java.util.List;

/**
 * 停车券Adapter
 *
 */
public class ParkingTicketAdapter extends BaseAdapter {
    private Context context;
    private List<ParkingTicketResult> mParkingTicketList;
    /**
     * Keeps the caller's list reference, so changes the caller makes to that list show after
     * notifyDataSetChanged.
     */
    public ParkingTicketAdapter(Context context, List<ParkingTicketResult> resultList) {
        this.context = context;
        this.mParkingTicketList = resultList;
    }

    @Override
    public int getCount() {
        return mParkingTicketList.size();
    }

    @Override
    public ParkingTicketResult getItem(int position) {
        return mParkingTicketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up only once; a recycled convertView gets
        // its holder back from the tag set here.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_ticket, null);
            viewHolder.ticketMoney = (TextView) convertView.findViewById(R.id.textViewMoney);
            viewHolder.ticketType = (TextView) convertView.findViewById(R.id.textViewTicketType);
            viewHolder.ticketValidity = (TextView) convertView.findViewById(R.id.textViewValidity);
            viewHolder.ticketContent= (TextView) convertView.findViewById(R.id.textViewContent);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ParkingTicketResult result = getItem(position);
        // Concatenating with an empty string turns the amount into text before it reaches setText.
        viewHolder.ticketMoney.setText(result.getCouponAmount()+"");
        // Coupon type 1 is labelled "代金券"; any other value, unknown ones included, is labelled
        // "折扣券".
        if (1 == (result.getCouponType())) {
            viewHolder.ticketType.setText("代金券");
        } else {
            viewHolder.ticketType.setText("折扣券");
        }
        // A null end time leaves the validity line empty rather than printing "有效期至 null"; a null
        // remark likewise becomes "".
        String cpEndTime = null == result.getCouponEndTime() ? "" : ("有效期至 " +result.getCouponEndTime());
        String cpRemark = null == result.getCouponRemark() ? "" : result.getCouponRemark();


        // Both text views are set on every call, so a recycled row never keeps the expiry or
        // remark of an earlier coupon.
        viewHolder.ticketValidity.setText(cpEndTime);
        viewHolder.ticketContent.setText(cpRemark);
        return convertView;
    }


    private class ViewHolder{
        private TextView ticketMoney;
        private TextView ticketType;
        private TextView ticketValidity;
        private TextView ticketContent;

    }
}
