/*
 * Parking lot list built on CommonAdapter and using the same item_park_list layout. It binds name,
 * free stall count and address plus distance, and on a throttled tap of the navigation text plans
 * a route from the last known location to the bound item.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.NaviCommon;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonAdapter;
import com.pelnetro.quanzhouparking.widget.recycleview.CommonViewHolder;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>描述：停车场列表界面</p>
 */
public class ParkListsAdapter extends CommonAdapter<ParkList> {

    private DecimalFormat df = new DecimalFormat("#.0");
    private BNRoutePlanNode startNode = null;
    private BNRoutePlanNode endNode = null;
    private LatLng lastPositon;

    /**
     * The context is kept by CommonAdapter as mContext and is later cast to Activity, so callers
     * must pass an Activity.
     */
    public ParkListsAdapter(Context context, List<ParkList> mDatas) {
        super(context, mDatas);
    }

    @Override
    public void convert(CommonViewHolder holder, final ParkList item, int position) {
        TextView tv_park_name=(TextView)holder.getView( R.id.tv_park_name);
        TextView tv_park_space=(TextView)holder.getView(R.id.tv_park_space);
        TextView tv_park_address=(TextView)holder.getView( R.id.tv_park_address);
        TextView viewNavi=(TextView)holder.getView(R.id.viewNavi);
        tv_park_name.setText(item.getName());
        // Appending "" turns the free stall count into text.
        tv_park_space.setText(item.getUnuedStallNum()+"");
        tv_park_address.setText(item.getAddress() + "  |  "+MapUtil.getConvertDistance(item.getDistance()));
        // Navigation is set up again on every bind, each time with the context cast to Activity.
        NaviCommon.getInstance().initNavi((Activity)mContext);
        // Taps within 3 seconds after an accepted one are dropped, so one burst of taps starts one
        // route plan.
        RxView.clicks(viewNavi).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // The location is read at tap time, so the start point follows the latest known
                // position.
                lastPositon = MapUtil.getLastLocation(mContext);
                startNode = new BNRoutePlanNode(lastPositon.longitude, lastPositon.latitude, "当前位置", null, BNRoutePlanNode.CoordinateType.BD09LL);
                // item is the final parameter captured by the closure, so the target is the item
                // bound when this subscription was made.
                endNode = new BNRoutePlanNode(item.getLongitude(),
                        item.getLatitude(), item.getName(),item.getAddress(), BNRoutePlanNode.CoordinateType.BD09LL);
                NaviCommon.getInstance().routePlanToNavi((Activity)mContext, startNode, endNode);

            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_park_list;
    }
}
