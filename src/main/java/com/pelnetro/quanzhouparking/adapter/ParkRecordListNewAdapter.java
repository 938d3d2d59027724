/*
 * Binds parking records to RecyclerView rows, with cached view holders, HTML-styled fee text and
 * two click callbacks for the host. onCreateViewHolder inflates a row and looks up its views once,
 * and onBindViewHolder styles the pay button and fee from the record status. It also shows the
 * pre-pay link only for status 1. Clicks go to the OnItemClickListener set through
 * setItemClickListener, and setCarStatus supplies the plate-keyed map that decides whether park
 * names are shown in full.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.utils.CommonTextUtil;
import com.pelnetro.quanzhouparking.utils.DateUtils;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 停车记录列表适配器
 */
public class ParkRecordListNewAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ParkRecord> listMsg;

    /**
     * Plate number to full-name flag; plates without an entry get the concealed park name.
     */
    private HashMap<String, Boolean> carStatus = new HashMap<>();

    /**
     * Stays null until setItemClickListener is called, and both click handlers check for null, so
     * taps before then do nothing.
     */
    private OnItemClickListener itemClickListener = null;

    public ParkRecordListNewAdapter(Context context, List<ParkRecord> listMsg) {
        this.context = context;
        this.listMsg = listMsg;
    }

    /**
     * Holds the row's views so binding does not repeat findViewById; onCreateViewHolder fills the
     * fields right after construction.
     */
    class ViewHold extends RecyclerView.ViewHolder {

        TextView tv_title, tv_park_name, tv_park_money;
        TextView tv_pre_pay, tv_drive_in_time, tv_park_duration;
       TextView btn_pay;

        public ViewHold(View view) {
            super(view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the layout params come from the
        // RecyclerView while leaving attachment to it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_park_record_new, parent, false);
        ViewHold viewHold = new ViewHold(view);
        viewHold.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHold.tv_park_name = (TextView) view.findViewById(R.id.tv_park_name);
        viewHold.tv_park_money = (TextView) view.findViewById(R.id.tv_park_money);
        viewHold.tv_pre_pay = (TextView) view.findViewById(R.id.tv_pre_pay);
        viewHold.tv_drive_in_time = (TextView) view.findViewById(R.id.tv_drive_in_time);
        viewHold.tv_park_duration = (TextView) view.findViewById (R.id.tv_park_duration);
       viewHold.btn_pay = (TextView) view.findViewById(R.id.btn_pay);
        return viewHold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ParkRecord record = listMsg.get(position);
        // The cast holds because onCreateViewHolder only ever returns a ViewHold.
        ViewHold viewHold = (ViewHold) holder;
        viewHold.tv_title.setText(record.getPlateNum());
        viewHold.tv_park_duration.setText(DateUtils.formatSeconds(record.getParkSeconds()));
        viewHold.tv_drive_in_time.setText(record.getInTime());
        showParkName(viewHold.tv_park_name, record);
        // Statuses 1, 4 and 2 count as unpaid: the button gets a centred, filled look and the fee
        // shows waitPay. Any other status shows consume and the label from
        // NlinksParkUtils.formatRecordStatus.
        if (record.getRecordStatus() == 1 || record.getRecordStatus() == 4 || record.getRecordStatus() == 2) {
            viewHold.btn_pay.setGravity(Gravity.CENTER);
            viewHold.btn_pay.setBackgroundResource(R.drawable.selector_big_btn);
            viewHold.btn_pay.setTextColor(UIUtils.getColor(R.color.white));
            String payMoneyStr = generateMoneyStr("停车费用",record.getWaitPay());
            // generateMoneyStr returns markup, so Html.fromHtml is needed to turn its colour and
            // size tags into styled text.
            viewHold.tv_park_money.setText(Html.fromHtml(payMoneyStr));
            viewHold.btn_pay.setText("未缴费");
        } else {
            // This branch resets gravity, background (0 removes it) and text colour, because a
            // recycled holder may still carry the unpaid styling.
            viewHold.btn_pay.setGravity(21);
            viewHold.btn_pay.setBackgroundResource(0);
            viewHold.btn_pay.setTextColor(UIUtils.getColor(R.color.text_hint));

            String moneyStr = generateMoneyStr("停车费用",record.getConsume());
            viewHold.tv_park_money.setText(Html.fromHtml(moneyStr));
            viewHold.btn_pay.setText(NlinksParkUtils.formatRecordStatus(record.getRecordStatus()));
        }
        viewHold.tv_park_money.setGravity(Gravity.CENTER_VERTICAL);
        // The listener is set again on every bind, so it reports the position this holder was last
        // bound to.
        viewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null)
                    itemClickListener.onParkPayClick(position);
            }
        });

        // Only status 1 offers pre-pay; other statuses set the link to GONE, so a listener left
        // from an earlier binding cannot be tapped.
        if(record.getRecordStatus() == 1) {
            viewHold.tv_pre_pay.setVisibility(View.VISIBLE);
            viewHold.tv_pre_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener != null)
                        itemClickListener.onPrepayClick(position);
                }
            });
        } else {
            viewHold.tv_pre_pay.setVisibility(View.GONE);
        }
        viewHold.itemView.invalidate();
    }

    @Override
    public int getItemCount() {
        return listMsg.size();
    }

    private void showParkName(TextView tvParkName, ParkRecord item) {
        String parkName = item.getParkName();
        String plateNum = item.getPlateNum();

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
     * Joins the head text, two spaces, the formatted amount passed through
     * CommonTextUtil.getContainBigText and coloured, and a coloured "元". For example, head "停车费用"
     * gives "停车费用  " followed by the styled amount and unit.
     */
    private String generateMoneyStr(String head, double price){
        String m =  CommonTextUtil.getContainBigText(StringUtils.formatMoney(price));

        return head + "  "+
                CommonTextUtil.getColorText(context,m,R.color.colorPrimary) +
                CommonTextUtil.getColorText(context,"元",R.color.colorPrimary);
    }

    /**
     * Lets the host look up the record behind a position received in a click callback.
     */
    public ParkRecord getItemValue(int position) {
        return listMsg.get(position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Gets the adapter position of the tapped row: onParkPayClick for the whole row, onPrepayClick
     * for the pre-pay link.
     */
    public interface OnItemClickListener {
        void onParkPayClick(int position);
        void onPrepayClick(int position);
    }

    /**
     * Replaces the map without notifying, so the caller must refresh the list for names to change.
     */
    public void setCarStatus(HashMap<String, Boolean> carStatus) {
        this.carStatus = carStatus;
    }
}
