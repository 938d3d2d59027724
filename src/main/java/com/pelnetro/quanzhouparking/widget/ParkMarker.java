/*
 * Builds an unselected badge view from the item_uncheck_marker layout. The badge shows a count of
 * free spaces, and the count's range picks the text color and the icon. All setup happens in the
 * constructor: init runs first so that both child views exist before the range branch writes to
 * them.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

public class ParkMarker extends LinearLayout {

    private ImageView iv_marker;
    private TextView tv_space_num;
    private View view;
    private boolean isCheck=false;

    public ParkMarker(Context context, int spaceNum) {
        super(context);
        // This must come before the branch below, because iv_marker and tv_space_num stay null
        // until init assigns them.
        init(context);

        // Ranges: 0 or less prints "0" in red, 1 to 10 is red, 11 to 20 is yellow, 21 to 99 is
        // green, and anything above 99 prints "99+" in green. For example, 15 takes the yellow
        // branch.
        if (spaceNum <= 0) {
            tv_space_num.setText("0");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_red));
            iv_marker.setImageResource(R.mipmap.red_uncheck);
        } else if (spaceNum > 0 && spaceNum <= 10) {
            tv_space_num.setText(spaceNum+"");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_red));
            iv_marker.setImageResource(R.mipmap.red_uncheck);
        } else if (spaceNum > 10 && spaceNum <= 20) {
            tv_space_num.setText(spaceNum+"");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_yellow));
            iv_marker.setImageResource(R.mipmap.yellow_uncheck);
        } else if (spaceNum > 20 && spaceNum <=99) {
            tv_space_num.setText(spaceNum+"");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_green));
            iv_marker.setImageResource(R.mipmap.green_uncheck);
        } else {
            tv_space_num.setText("99+");
            tv_space_num.setTextColor(getResources().getColor(R.color.light_green));
            iv_marker.setImageResource(R.mipmap.green_uncheck);
        }
    }




    private void init(Context context){
         // With attachToRoot set to true, the inflated views are added to this LinearLayout and
         // the returned view is this layout, so findViewById searches its new children.
         view= LayoutInflater.from(context).inflate(R.layout.item_uncheck_marker,this,true);
         iv_marker= (ImageView) view.findViewById(R.id.iv_marker);
         tv_space_num= (TextView) view.findViewById(R.id.tv_space_num);
    }

}
