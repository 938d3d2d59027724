/*
 * Fills a ListView with wallet transactions, recycling rows through a tagged ViewHolder. Order
 * type decides both the sign and the colour of the amount, and the type label comes from
 * QuanzhouParkUtils.formatRrderType. addWalletDetailList appends further results to the same list.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.WalletDetailResult;
import com.pelnetro.quanzhouparking.utils.QuanzhouParkUtils;

import java.util.List;

/**
 * 钱包详情适配器
 *
 */
public class WalletDetailAdapter extends BaseAdapter {
    private Context context;
    private List<WalletDetailResult> resultList;

    /**
     * The list passed in is kept and later grown in place by addWalletDetailList, so it must be
     * mutable.
     */
    public WalletDetailAdapter(Context context, List<WalletDetailResult> resultList) {
        this.context = context;
        this.resultList = resultList;
    }
    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public WalletDetailResult getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Appends without notifying; the caller must call notifyDataSetChanged for the new rows to
     * appear.
     */
    public void addWalletDetailList(List<WalletDetailResult> list){
        resultList.addAll(list);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet_detail, null);
            holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
            holder.tv_money = (TextView)convertView.findViewById(R.id.tv_money);
            holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WalletDetailResult model = getItem(position);
        // Order type 1 gets "+" and the base colour; any other type gets "-" and light red. An
        // amount that prints as 12.5 with type 1 becomes "+12.5元".
        String content = model.getOrderType()==1?"+":"-";
        content = content + model.getTransactMoney();
        // Both colours are read on every bind, before the type decides which one applies.
        int co1 = context.getResources().getColor(R.color.base);
        int co2 = context.getResources().getColor(R.color.light_red);
        holder.tv_money.setTextColor(model.getOrderType()==1?co1:co2);
        holder.tv_money.setText(content+"元");
        holder.tv_date.setText(model.getCreateTime());
        holder.tv_content.setText(QuanzhouParkUtils.formatRrderType(model.getOrderType()));
        return convertView;
    }
    private class ViewHolder{
        private TextView tv_money;
        private TextView tv_content;
        private TextView tv_date;
    }
}
