/*
 * Binds MyFeedback items into the shared CommonAdapter row: four text fields plus a status icon
 * chosen from the item's numeric status.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.MyFeedback;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import java.util.List;

/**
 * 新版的反馈adapter
 */
public class NewMyFeedbackAdapter extends CommonAdapter<MyFeedback> {

    public NewMyFeedbackAdapter(Context context, List<MyFeedback> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void convert(CommonViewHolder holder, MyFeedback item, int position) {
        holder.setText(R.id.tv_fb_type, item.getTypeName());
        holder.setText(R.id.tv_work_order_code, item.getWorkOrderCode());
        holder.setText(R.id.tv_work_date, item.getCreateTime());
        holder.setText(R.id.tv_work_description, item.getDescription());
        ImageView view = holder.getView(R.id.iv_status);
        // Status 1 to 4 select the feedback_no, feedback_ing, feedback_done and feedback_close
        // drawables; any other value sets no icon, so a recycled row keeps the icon it had.
        switch (item.getStatus()) {
            case 1:
                view.setImageResource(R.drawable.feedback_no);
                break;
            case 2:
                view.setImageResource(R.drawable.feedback_ing);
                break;
            case 3:
                view.setImageResource(R.drawable.feedback_done);
                break;
            case 4:
                view.setImageResource(R.drawable.feedback_close);
                break;
        }
    }

    @Override
    public int getLayoutId(int position) {
        // The same layout is returned for every position.
        return R.layout.item_my_feedback;
    }
}
