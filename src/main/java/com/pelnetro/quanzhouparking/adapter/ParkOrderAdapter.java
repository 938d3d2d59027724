/*
 * Lists parking orders with park name, address, plate number, fee, trimmed start time, parking
 * duration and a status header. Rows reuse a ViewHold stored as the view's tag. Status 1 shows a
 * red pending-payment style and status 2 shows a blue paid style.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.OrderList;
import com.pelnetro.quanzhouparking.utils.DateUtil;

import java.util.List;

public class ParkOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderList> parkRecords;


    public ParkOrderAdapter(Context context, List<OrderList> parkRecords) {
        this.context = context;
        this.parkRecords = parkRecords;
    }


    @Override
    public int getCount() {
        return parkRecords.size();
    }

    @Override
    public OrderList getItem(int position) {
        return parkRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        OrderList parkRecord = parkRecords.get(position);
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_order, null);
            hold.rlHistoryHead = (RelativeLayout) convertView.findViewById(R.id.rl_history_head);
            hold.tvParkName = (TextView) convertView.findViewById(R.id.tv_park_name);
            hold.tvParkAddress = (TextView) convertView.findViewById(R.id.tv_park_address);
            hold.tvPlateNum = (TextView) convertView.findViewById(R.id.tv_plate_num);
            hold.tvParkStartTime = (TextView) convertView.findViewById(R.id.tv_park_start_time);
            hold.tvParkOrderStatus = (TextView) convertView.findViewById(R.id.tv_park_record_status);
            hold.tvGoToPark = (TextView) convertView.findViewById(R.id.tv_go_to_park);
            hold.tvParkMoney = (TextView) convertView.findViewById(R.id.tv_park_money);
            hold.tvParkHours = (TextView) convertView.findViewById(R.id.tv_park_hours);
            convertView.setTag(hold);
        } else hold = (ViewHold) convertView.getTag();
        // A null name or address is shown as empty text.
        String parkName = parkRecord.getParkName() == null ? "" : parkRecord.getParkName();
        String address = parkRecord.getParkAddress() == null ? "" : parkRecord.getParkAddress();
        hold.tvParkName.setText(parkName);
        hold.tvParkAddress.setText(address);
        hold.tvPlateNum.setText(parkRecord.getPlateNum());
        hold.tvParkMoney.setText(String.valueOf(parkRecord.getConsume()));
        // Drops the last three characters, e.g. "08:15:00" becomes "08:15". A null start time
        // skips the update, leaving a recycled row's previous text.
        if (parkRecord.getParkingStartTime() != null)
            hold.tvParkStartTime.setText(parkRecord.getParkingStartTime().substring(0, parkRecord.getParkingStartTime().length() - 3));
        // The raw parking hours are formatted by DateUtil.convertDate before display.
        hold.tvParkHours.setText(DateUtil.convertDate(parkRecord.getParkingHours()));
                /*
                1.待付款，2.已付款
                 */
        switch (parkRecord.getStatus()) {
            case 1:
                hold.rlHistoryHead.setBackgroundResource(R.drawable.red_top_corner);
                hold.tvParkOrderStatus.setText("待付款");
                // ContextCompat resolves the color for the running platform version.
                hold.tvParkOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.light_red));
                break;
            case 2:
                hold.rlHistoryHead.setBackgroundResource(R.drawable.blue_top_corner);
                hold.tvParkOrderStatus.setText("已付款");
                hold.tvParkOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.gray));
                break;
        }

        return convertView;
    }

    /**
     * Static holder, filled once per inflated row and kept as the row's tag.
     */
    private static class ViewHold {
        private RelativeLayout rlHistoryHead;//头顶部布局
        private TextView tvParkName;//停车场名
        private TextView tvParkAddress;//停车场地址
        private TextView tvPlateNum;//车牌号
        private TextView tvParkStartTime;//停车开始时间
        private TextView tvParkHours;//停车时长
        private TextView tvParkOrderStatus;//停车订单状态（未支付、已支付）
        private TextView tvGoToPark;//去停车
        private TextView tvParkMoney;//停车费用
    }
}
