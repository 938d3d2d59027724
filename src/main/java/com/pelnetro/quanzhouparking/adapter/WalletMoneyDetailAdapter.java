/*
 * Binds wallet balance transactions to rows of a CommonAdapter list. Order type 1 shows "+" in the
 * base colour and any other type shows "-" in light red, while the date and a formatRrderType
 * label fill the other views.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.WalletDetailResult;
import com.pelnetro.quanzhouparking.utils.QuanzhouParkUtils;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import java.util.List;

/**
 * 余额适配器
 */

public class WalletMoneyDetailAdapter extends CommonAdapter<WalletDetailResult> {

    public WalletMoneyDetailAdapter(Context context, List<WalletDetailResult> dataList) {
        super(context, dataList);
    }

    @Override
    public void convert(CommonViewHolder holder, WalletDetailResult item, int position) {
        // The sign depends only on order type 1, so an amount that prints as 8 with type 2 shows
        // as "-8元".
        String content = item.getOrderType()==1?"+":"-";
        content = content + item.getTransactMoney();
        int co1 = mContext.getResources().getColor(R.color.base);
        int co2 = mContext.getResources().getColor(R.color.light_red);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);
        // The colour follows the same type test as the sign, so credit and debit rows stay
        // visually apart.
        tv_money.setTextColor(item.getOrderType()==1?co1:co2);
        tv_money.setText(content+"元");
        holder.setText(R.id.tv_date, item.getCreateTime());
        holder.setText(R.id.tv_content, QuanzhouParkUtils.formatRrderType(item.getOrderType()));
    }

    @Override
    public int getLayoutId(int position) {
        // Returns the same layout for every position, so all rows share one view type.
        return R.layout.item_walletmoney_detail;
    }
}
