/*
 * Binds a PushMessage row by filling the title, send time and content text, and shows the red dot
 * only when isread is not 1.
 */
package com.pelnetro.quanzhouparking.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.PushMessage;
import com.pelnetro.quanzhouparking.widget.recycleview.MultiTypeViewHolder;

public class MessageItemHolder extends MultiTypeViewHolder<PushMessage> {

    public MessageItemHolder(View view) {
        super(view);
    }

    @Override
    public void setUpView(PushMessage bean, int position, RecyclerView.Adapter adapter) {
        setText(R.id.tv_title, bean.getTitle());
        setText(R.id.tv_time, bean.getSendtime());
        setText(R.id.tv_content, bean.getMessage());

        // The dot is hidden with GONE rather than INVISIBLE, so it takes no layout space once the
        // message is read.
        getView(R.id.redPoint).setVisibility(bean.getIsread()==1?View.GONE:View.VISIBLE);
    }
}
