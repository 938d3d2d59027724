/*
 * Shows money amounts as selectable entries and tracks one selected position. convert appends "元"
 * to each amount and styles the row at selectPos with the primary color and a blue border, and
 * every other row gray. notifyItemClick moves the selection and redraws only the old and new rows,
 * and getSelectValue returns the amount at the selection.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import java.util.List;

public class MoneyListAdapter extends CommonAdapter<String> {

    /**
     * A negative value is treated as no selection. getSelectValue then returns null and
     * notifyItemClick skips refreshing an old row.
     */
    private int selectPos = 0;       //默认选择第一项

    public MoneyListAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        TextView tvMonty = (TextView) holder.getView(R.id.tv_monty_str);
        tvMonty.setText(item + "元");
        if (position == selectPos) {
            tvMonty.setTextColor(UIUtils.getColor(R.color.colorPrimary));
            tvMonty
                .setBackgroundResource(R.drawable.shape_rec_r10_border_blue);
        } else {
            tvMonty.setTextColor(UIUtils.getColor(R.color.text_primary));
            tvMonty.setBackgroundResource(R.drawable.shape_rec_r10_border_gray);
        }
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.item_money;
    }

    /**
     * Both the old and new positions are refreshed: for a move from 0 to 2, row 0 is redrawn gray
     * and row 2 blue. The old row is notified before selectPos changes, while its index is still
     * known.
     */
    public void notifyItemClick(int selectPos) {
        if (this.selectPos >= 0){
            notifyItemChanged(this.selectPos);
        }
        this.selectPos = selectPos;
        notifyItemChanged(this.selectPos);
    }


    public String getSelectValue() {
        if (selectPos >= 0)
            return mDataList.get(selectPos);
        return null;
    }

    /**
     * Unlike notifyItemClick, this only stores the position and refreshes no row, so the caller
     * must refresh the list for the change to show.
     */
    public void setSelectPos(int pos) {
        this.selectPos = pos;
    }
}
