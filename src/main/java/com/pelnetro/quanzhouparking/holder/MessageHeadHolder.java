/*
 * Binds a SystemMessage row by showing its message as the title and showing the red dot unless
 * isread equals 1.
 */
package com.pelnetro.quanzhouparking.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.SystemMessage;
import com.pelnetro.quanzhouparking.widget.recycleview.MultiTypeViewHolder;

public class MessageHeadHolder extends MultiTypeViewHolder<SystemMessage> {

    public MessageHeadHolder(View view) {
        super(view);
    }

    @Override
    public void setUpView(SystemMessage bean, int position, RecyclerView.Adapter adapter) {
        setText(R.id.tv_title, bean.getMessage());
        // Any isread value other than 1, including 0, counts as unread and shows the dot.
        getView(R.id.redPoint).setVisibility(bean.getIsread()==1?View.GONE:View.VISIBLE);
    }
}
