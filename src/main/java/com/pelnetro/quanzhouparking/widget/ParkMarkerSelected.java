/*
 * Builds the checked-state form of the count badge from item_check_marker, using the *_checked
 * icons. spaceNum picks the icon and text color through the same ranges as the unselected badge.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

public class ParkMarkerSelected extends LinearLayout {

    private ImageView iv_marker;
    private TextView tv_space_num;
    private View view;
    private boolean isCheck=false;

    public ParkMarkerSelected(Context context, int spaceNum) {
        super(context);
        // init runs before the branch because the branch writes to iv_marker and tv_space_num,
        // which are null until init assigns them.
        init(context);

        // Negative and zero counts both print "0". The boundaries fall on the upper value: 10 is
        // still red, 20 is still yellow, 99 still prints as a number, and 100 becomes "99+".
        if (spaceNum <= 0) {
            tv_space_num.setText("0");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_red));
            iv_marker.setImageResource(R.mipmap.red_checked);
        } else if (spaceNum > 0 && spaceNum <= 10) {
            tv_space_num.setText(spaceNum+"");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_red));
            iv_marker.setImageResource(R.mipmap.red_checked);
        } else if (spaceNum > 10 && spaceNum <= 20) {
            tv_space_num.setText(spaceNum+"");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_yellow));
            iv_marker.setImageResource(R.mipmap.yellow_checked);
        } else if (spaceNum > 20 && spaceNum <=99) {
            tv_space_num.setText(spaceNum+"");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_green));
            iv_marker.setImageResource(R.mipmap.green_checked);
        } else {
            tv_space_num.setText("99+");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_green));
            iv_marker.setImageResource(R.mipmap.green_checked);
        }
    }




    private void init(Context context){
        // The layout is attached to this view, so the returned view is this object and the two
        // finds below reach the inflated children.
        view= LayoutInflater.from(context).inflate(R.layout.item_check_marker,this,true);
        iv_marker= (ImageView) view.findViewById(R.id.iv_marker);
        tv_space_num= (TextView) view.findViewById(R.id.tv_space_num);
    }


}
