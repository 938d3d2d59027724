/*
 * Lists park records with name, address, stall code, fee, trimmed entry and exit times and a paid
 * or unpaid header. Rows are recycled through a ViewHold stored as the view's tag. A single click
 * listener passed in by the caller is attached to every row's go-to-park text. Each row tags that
 * text with its position, so the listener can tell which record was tapped, for example through
 * getItem.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkRecord;

import java.util.List;

public class ParkHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, so changes to it show up after notifyDataSetChanged.
     */
    private List<ParkRecord> parkRecords;
    //回停车响应事件
    private View.OnClickListener lsnr;

    public ParkHistoryAdapter(Context context, List<ParkRecord> parkRecords, View.OnClickListener lsnr) {
        this.context = context;
        this.parkRecords = parkRecords;
        this.lsnr = lsnr;
    }

    @Override
    public int getCount() {
        return parkRecords.size();
    }

    @Override
    public ParkRecord getItem(int position) {
        return parkRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        ParkRecord parkRecord = parkRecords.get(position);
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_park_history, null);
            hold.rlHistoryHead = (RelativeLayout) convertView.findViewById(R.id.rl_history_head);
            hold.tvParkName = (TextView) convertView.findViewById(R.id.tv_park_name);
            hold.tvParkAddress = (TextView) convertView.findViewById(R.id.tv_park_address);
            hold.tvStallCode = (TextView) convertView.findViewById(R.id.tv_stall_code);
            hold.tvParkStartTime = (TextView) convertView.findViewById(R.id.tv_park_start_time);
            hold.tvParkEndTime = (TextView) convertView.findViewById(R.id.tv_park_end_time);
            hold.tvParkRecordStatus = (TextView) convertView.findViewById(R.id.tv_park_record_status);
            hold.tvGoToPark = (TextView) convertView.findViewById(R.id.tv_go_to_park);
            hold.tvParkMoney = (TextView) convertView.findViewById(R.id.tv_park_money);
            convertView.setTag(hold);
        } else hold = (ViewHold) convertView.getTag();
        hold.tvParkName.setText(parkRecord.getParkName());
        hold.tvParkAddress.setText(parkRecord.getAddress());
        hold.tvStallCode.setText(parkRecord.getStallCode());
        // Appending "" turns the numeric fee into text.
        hold.tvParkMoney.setText(parkRecord.getConsume()+"");

        // Drops the last three characters, e.g. "12:30:45" becomes "12:30", so the value needs at
        // least three characters. A null time skips the update, which leaves a recycled row
        // showing the previous text.
        if (parkRecord.getInTime() != null)
            hold.tvParkStartTime.setText(parkRecord.getInTime().substring(0, parkRecord.getInTime().length() - 3));
        if (parkRecord.getOutTime() != null)
            hold.tvParkEndTime.setText(parkRecord.getOutTime().substring(0, parkRecord.getOutTime().length() - 3));
        int status = parkRecord.getStatus();
        // 3 means unpaid (red header, light red label) and 4 means paid (blue header, gray label);
        // other statuses change neither, so a recycled row keeps its last look.
        switch (status) {
            case 3:

                hold.rlHistoryHead.setBackgroundResource(R.drawable.red_top_corner);
                hold.tvParkRecordStatus.setText("未支付");
                hold.tvParkRecordStatus.setTextColor(context.getResources().getColor(R.color.light_red));
                break;
            case 4:

                hold.rlHistoryHead.setBackgroundResource(R.drawable.blue_top_corner);
                hold.tvParkRecordStatus.setText("已支付");
                hold.tvParkRecordStatus.setTextColor(context.getResources().getColor(R.color.gray));
                break;
        }
        hold.tvGoToPark.setOnClickListener(lsnr);
        // The position is boxed as an Integer and reset on every bind, so a recycled row reports
        // its current position rather than the one it was created for.
        hold.tvGoToPark.setTag(position);
        return convertView;
    }

    /**
     * Static holder, so it keeps no reference to the adapter; it is filled once when a row is
     * inflated.
     */
    private static class ViewHold {
        private RelativeLayout rlHistoryHead;//头顶部布局
        private TextView tvParkName;//停车场名
        private TextView tvParkAddress;//停车场地址
        private TextView tvStallCode;//停车位泊位号
        private TextView tvParkStartTime;//停车开始时间
        private TextView tvParkEndTime;//停车结束时间
        private TextView tvParkRecordStatus;//停车订单状态（未支付、已支付）
        private TextView tvGoToPark;//去停车
        private TextView tvParkMoney;//停车费用
    }
}
