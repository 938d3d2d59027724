/*
 * A RecyclerView adapter base over a list supplied by the caller. onCreateViewHolder inflates the
 * layout id that the subclass returns for the view type, and onBindViewHolder passes the item at
 * that position to the subclass's convert.
 */
package com.pelnetro.quanzhouparking.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用RecyclerView适配器，子类只需提供布局和绑定数据
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    /**
     * The list given to the constructor, kept as is: callers change it and then notify.
     */
    protected List<T> mDataList;

    public CommonAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void convert(CommonViewHolder holder, T item, int position);

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // view itself.
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        convert(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }
}
