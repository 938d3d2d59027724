/*
 * Adapter over a list of MsgCenter entries that inflates item_msg_activity rows. getView keeps the
 * entry for the current position in mMsgCenter and attaches an empty ViewHold to each new row's
 * tag, so rows show the layout as inflated. Count, item and id all come straight from the list
 * index.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.MsgCenter;

import java.util.List;

/**
 * 活动消息适配器
 */

public class MsgActivityAdapter extends BaseAdapter {
    private Context context;
    private MsgCenter mMsgCenter;
    private List<MsgCenter> listMsg;

    public MsgActivityAdapter(Context context, List<MsgCenter> listMsg) {
        this.context = context;
        this.listMsg = listMsg;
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
        // mMsgCenter is overwritten on each getView call, so it holds the entry of the last row
        // built.
        mMsgCenter = listMsg.get(i);
        ViewHold viewHold;
        if (convertView == null) {
            viewHold=new ViewHold();
            // Inflating with the parent and attachToRoot false applies the ListView's layout
            // params to the row without adding it, since the adapter view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_activity, viewGroup, false);
            convertView.setTag(viewHold);
        } else {
            viewHold= (ViewHold) convertView.getTag();
        }
        return convertView;
    }

    class ViewHold {

    }
}
