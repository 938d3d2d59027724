/*
 * Lists the user's bound car plates. Each row shows the plate number, a status text produced by
 * QuanzhouParkUtils.formatBindPlateStatus from the plate's status, and a button that opens
 * AuthenticateActivity. Rows are recycled through a ViewHolder kept in the view's tag. The list
 * passed in is used directly, so changes to it show once the adapter is notified.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.AuthenticateActivity;
import com.pelnetro.quanzhouparking.entity.BindPlate;
import com.pelnetro.quanzhouparking.utils.QuanzhouParkUtils;

import java.util.List;

public class BindPlateListAdapter extends BaseAdapter{

    private Context context;
    private List<BindPlate> mList;
    private LayoutInflater inflater;

    /**
     * Constructor
     * @param context
     * @param list
     */
    public BindPlateListAdapter(Context context, List<BindPlate> list) {
        // The same context is kept to start AuthenticateActivity from each row's button.
        this.context = context;
        this.mList = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BindPlate getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params from XML are not
            // resolved against the ListView.
            convertView = inflater.inflate(R.layout.item_plate_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_plate = (TextView) convertView.findViewById(R.id.tv_plate);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.btn_apply = (Button) convertView.findViewById(R.id.btn_apply);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BindPlate bindPlate = getItem(position);
        viewHolder.tv_plate.setText(bindPlate.getCarNo());
        viewHolder.tv_status.setText(QuanzhouParkUtils.formatBindPlateStatus(bindPlate.getStatus()));
        // A fresh listener is set on every bind, replacing the one from the row's earlier
        // position. It does not look at which plate the row holds and always starts
        // AuthenticateActivity with no extras.
        viewHolder.btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity is called on the stored context with no flags added, so the
                // context given to the constructor is expected to be an Activity.
                context.startActivity(new Intent(context,AuthenticateActivity.class));
            }
        });
        return convertView;
    }

    /**
     * ViewHolder for adapter
     */
    private class ViewHolder {
        private TextView tv_plate;
        private TextView tv_status;
        private Button btn_apply;

    }
}
