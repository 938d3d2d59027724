/*
 * Observer of ParkInfo changes that registers itself with the given Subject as soon as it is
 * constructed, so it receives update calls from then on; it also keeps the activity it was created
 * for.
 */
package com.pelnetro.quanzhouparking.entity;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.interfaces.Observer;
import com.pelnetro.quanzhouparking.interfaces.Subject;

public class ParkInfoWindow implements Observer {
    private Subject parkData;
    private Activity activity;
    private TextView tv_park_name;
    private TextView tv_park_address;
    private TextView tv_empty;
    private TextView tv_follow;
    private TextView tv_distance;
    private LinearLayout ll_my_loc;
    public ParkInfoWindow(Subject subject, Activity mActivity){
        parkData=subject;
        activity=mActivity;
        parkData.registerObserver(this);
    }

    @Override
    public void update(ParkInfo park) {

    }


}
