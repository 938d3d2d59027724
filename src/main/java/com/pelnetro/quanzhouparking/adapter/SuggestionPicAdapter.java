/*
 * Shows feedback pictures in a RecyclerView through CommonAdapter, loading each path with Glide.
 * The last entry never gets a delete button, while the others can be removed, which rebinds the
 * whole list.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import java.util.List;

/**
 * 反馈图片适配器
 */
public class SuggestionPicAdapter extends CommonAdapter<String> {

    public SuggestionPicAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_suggest_pic;
    }

    @Override
    public void convert(CommonViewHolder holder, String path, final int position) {
        ImageView img = (ImageView)holder.getView(R.id.squareImageView);
        // The application context from UIUtils, not the row's context, is given to Glide;
        // dontAnimate shows the image without a fade.
        Glide.with(UIUtils.getContext())
                .load(path)
                .dontAnimate()
                .into(img);
        //大于3张图片 隐藏添加按钮
        View flRoot = holder.getView(R.id.fl_root);
        // Only index 3 is hidden. With four entries, index 3 is also the last one, so at most
        // three visible cells remain.
        flRoot.setVisibility(position == 3 ? View.GONE : View.VISIBLE);
        //大于0张图片 删除按钮显示
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        // The last position, getItemCount() - 1, gets neither the delete icon nor a listener;
        // setting the listener to null keeps a recycled cell from carrying an old delete action.
        iv_delete.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        iv_delete.setOnClickListener(position == getItemCount() - 1 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the captured position, then notifyDataSetChanged rebinds every cell,
                // so the positions captured by the other listeners shift along with the list.
                mDataList.remove(position);  //删除
                notifyDataSetChanged();
            }
        });
    }

}
