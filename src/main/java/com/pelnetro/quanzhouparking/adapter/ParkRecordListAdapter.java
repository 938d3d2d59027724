/*
 * Binds parking records to rows of a CommonAdapter list: convert fills the park name, plate,
 * duration and address, then picks one of two price-and-status styles from the record status. The
 * park name shows in full or through NlinksParkUtils.stringConceal, depending on the plate-keyed
 * map that callers pass in with setCarStatus.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.utils.DateUtils;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 停车记录列表适配器
 */
public class ParkRecordListAdapter extends CommonAdapter<ParkRecord> {

    /**
     * Maps a plate number to whether its park name is shown in full; a plate with no entry counts
     * as false, so the name is concealed.
     */
    private HashMap<String, Boolean> carStatus = new HashMap<>();

    public ParkRecordListAdapter(Context context, List<ParkRecord> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_park_record_list;
    }

    @Override
    public void convert(CommonViewHolder holder, ParkRecord item, int position) {
        TextView tvParkName = (TextView) holder.getView(R.id.tvParkName);
        // The park name goes through showParkName, so the carStatus map decides its text rather
        // than the record alone.
        showParkName(tvParkName, item);
        ((TextView)holder.getView(R.id.tvPlate)).setText(item.getPlateNum());
        ((TextView)holder.getView(R.id.tvParkTime)).setText(DateUtils.formatSeconds(item.getParkSeconds()));
        ((TextView)holder.getView(R.id.tvParkAddress)).setText(item.getAddress());

        TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        // Statuses 1 and 4 both show the amount still owed (waitPay) under a red "未缴费" badge.
        // Every other status shows the consumed amount with a grey badge whose label comes from
        // formatRecordStatus, so status 3 gives "已缴清".
        if (item.getRecordStatus() == 1 || item.getRecordStatus() == 4) {
            tvPrice.setText(StringUtils.formatMoney(item.getWaitPay()) + "元");
            tvStatus.setText("未缴费");
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.park_record_status_red));
            // Both branches set text, colour and background, because recycled rows would otherwise
            // keep the style of a record bound earlier.
            tvStatus.setBackgroundResource(R.drawable.shape_rec_park_record_status_red);
        } else {
            tvPrice.setText(StringUtils.formatMoney(item.getConsume()) + "元");
            tvStatus.setText(formatRecordStatus(item.getRecordStatus()));
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
            tvStatus.setBackgroundResource(R.drawable.shape_rec_park_record_status_grey);
        }
    }

    private void showParkName(TextView tvParkName, ParkRecord item) {
        String parkName = item.getParkName();
        String plateNum = item.getPlateNum();

        // Map.get returns null for a plate never added, and the next lines treat that as hidden.
        Boolean isShow = carStatus.get(plateNum);
        if (isShow == null) {
            isShow = false;
        }

        if (isShow) {
            tvParkName.setText(parkName);
        } else {
            tvParkName.setText(NlinksParkUtils.stringConceal(parkName));
        }
    }

    /**
     * Swaps in the whole map and does not refresh the list, so rows already bound keep their old
     * name text until they are bound again.
     */
    public void setCarStatus(HashMap<String, Boolean> carStatus) {
        this.carStatus = carStatus;
    }

    /**
     * Turns status codes 1 to 5 into Chinese labels; any other code yields "未知".
     */
    private String formatRecordStatus (int recordStatus) {
        String status;
        switch (recordStatus) {
            case 1:
                status = "待缴费";
                break;
            case 2:
                status = "预缴费";
                break;
            case 3:
                status = "已缴清";
                break;
            case 4:
                status = "欠费";
                break;
            case 5:
                status = "等待离场";
                break;
            default:
                status = "未知";
                break;
        }
        return status;
    }
}
