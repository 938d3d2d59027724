/*
 * Turns the user's feedback records into rows showing work-order code, creation time, a status
 * icon and a shortened description. getView stores the record in the mMyFeedback field and
 * inflates item_my_feedback with a ViewHold tag when no row is recycled. It then sets the text,
 * picks the icon from status codes 1 to 4, and cuts the description to 15 characters when it has
 * 16 or more.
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
import com.pelnetro.quanzhouparking.entity.MyFeedback;

import java.util.List;

/**
 * 我的反馈适配器
 */

public class MyFeedbackAdapter extends BaseAdapter {
    private Context context;
    private MyFeedback mMyFeedback;
    private List<MyFeedback> feedbackList;

    public MyFeedbackAdapter(Context context, List<MyFeedback> feedbackList) {
        this.context=context;
        this.feedbackList=feedbackList;
    }

    @Override
    public int getCount() {
        return feedbackList.size();
    }

    @Override
    public Object getItem(int i) {
        return feedbackList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The shared field is set first so every binding below reads this position's record; after
        // the call it still holds the last row's record.
        mMyFeedback =feedbackList.get(i);
        ViewHold viewHold;
        if (convertView==null){
            viewHold=new ViewHold();
            // Inflating against the parent with attachToRoot false keeps the XML layout params
            // without adding the row to the list.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_my_feedback,viewGroup,false);
            viewHold.tvWorkOrderCode= (TextView) convertView.findViewById(R.id.tv_work_order_code);
            viewHold.tvCreateTime= (TextView) convertView.findViewById(R.id.tv_work_date);
            viewHold.tvDescription= (TextView) convertView.findViewById(R.id.tv_work_description);
            viewHold.ivStatus= (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(viewHold);
        }else {
            viewHold= (ViewHold) convertView.getTag();
        }
        viewHold.tvWorkOrderCode.setText(mMyFeedback.getWorkOrderCode());
        viewHold.tvCreateTime.setText(mMyFeedback.getCreateTime());
        // Status 1 to 4 map to the no, in-progress, done and closed icons. Any other value sets no
        // icon, so a recycled row keeps the icon of the entry it showed before.
        switch (mMyFeedback.getStatus()){
            case 1:
                viewHold.ivStatus.setImageResource(R.drawable.feedback_no);
            break;
            case 2:
                viewHold.ivStatus.setImageResource(R.drawable.feedback_ing);
                break;
            case 3:
                viewHold.ivStatus.setImageResource(R.drawable.feedback_done);
                break;
            case 4:
                viewHold.ivStatus.setImageResource(R.drawable.feedback_close);
                break;
        }
        // Descriptions up to 15 characters show unchanged, while a 20-character one shows its
        // first 15 characters followed by six dots. The description must not be null, since length
        // is called on it directly.
        if (mMyFeedback.getDescription().length()<16){
            viewHold.tvDescription.setText(mMyFeedback.getDescription());
        }else {
            viewHold.tvDescription.setText(mMyFeedback.getDescription().substring(0,15)+"......");
        }
        return convertView;
    }

    class ViewHold {
        TextView tvWorkOrderCode;
        TextView tvCreateTime;
        TextView tvDescription;
        ImageView ivStatus;
    }
}
