/*
 * Builds message-center rows from MsgCenter entries, each showing the launcher icon beside the
 * entry's title. getView stores the current entry in the mMsgCenter field and inflates
 * item_msg_center against the parent when no row is recycled. It caches the row's ImageView and
 * TextView in a ViewHold tag, then sets both views from the stored entry.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.MsgCenter;

import java.util.List;

/**
 * 消息中心适配器
 */

public class MsgCenterAdapter extends BaseAdapter {
    private Context context;
    private MsgCenter mMsgCenter;
    private List<MsgCenter> listMsg;
    public MsgCenterAdapter(Context context, List<MsgCenter> listMsg) {
        this.context=context;
        this.listMsg= listMsg;
    }

    @Override
    public int getCount() {
        return listMsg.size();
    }

    @Override
    public Object getItem(int i) {
        return listMsg.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The field is set before the view work so the binding below reads this position's entry.
        // Because the field is shared across calls, only the latest row's entry remains
        // afterwards.
        mMsgCenter=listMsg.get(i);
        ViewHold viewHold;
        if (convertView == null) {
            viewHold= new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_center,viewGroup, false);
            viewHold.ivMsgCenter= (ImageView) convertView.findViewById(R.id.iv_msg_center);
            viewHold.tvMsgCenter= (TextView) convertView.findViewById(R.id.tv_msg_center);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Every row gets the same launcher icon whatever the entry is.
        viewHold.ivMsgCenter.setImageResource(R.mipmap.ic_launcher);
        viewHold.tvMsgCenter.setText(mMsgCenter.getTitle());
        return convertView;
    }

    class ViewHold{
        ImageView ivMsgCenter;
        TextView tvMsgCenter;
    }
}
