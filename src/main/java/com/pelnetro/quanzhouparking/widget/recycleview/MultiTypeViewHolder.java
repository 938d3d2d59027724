/*
 * Base for holders in a list of several item types: subclasses bind one bean of type T in
 * setUpView, which also receives the position and the adapter.
 */
package com.pelnetro.quanzhouparking.widget.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 多类型列表的ViewHolder基类，由{@link TypeFactory}创建
 */
public abstract class MultiTypeViewHolder<T> extends CommonViewHolder {

    public MultiTypeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public abstract void setUpView(T bean, int position, RecyclerView.Adapter adapter);
}
