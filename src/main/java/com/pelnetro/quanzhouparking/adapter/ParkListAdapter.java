/*
 * Lists parking lots with name, free stall count and address plus distance, and starts route
 * navigation to a lot when its navigation text is tapped. The constructor reads the last known
 * location once and sets up navigation through NaviCommon, and getView relies on both. Each
 * accepted tap builds a BD09LL start node at that location and an end node at the lot, then hands
 * both to NaviCommon.routePlanToNavi.
 */
package com.pelnetro.quanzhouparking.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkList;
import com.pelnetro.quanzhouparking.utils.MapUtil;
import com.pelnetro.quanzhouparking.utils.NaviCommon;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ParkListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ParkList> parkList;
	/**
	 * The row last bound; it is only used while getView runs.
	 */
	private ParkList park;
    private DecimalFormat df = new DecimalFormat("#.0");
    private BNRoutePlanNode startNode = null;
    private BNRoutePlanNode endNode = null;
    private Activity activity;
    /**
     * Read once at construction, so the start point does not follow later location changes.
     */
    private LatLng lastPositon;
    public ParkListAdapter(Activity activity, List<ParkList> parkList) {
        // Inflater taken from the application context rather than the activity.
        inflater = LayoutInflater.from(activity.getApplicationContext());
        this.activity = activity;
		this.parkList = parkList;
		lastPositon = MapUtil.getLastLocation(activity.getApplicationContext());
        // Navigation is prepared once per adapter, before any row can be tapped.
        NaviCommon.getInstance().initNavi(activity);
	}

    @Override
    public int getCount() {
        return parkList.size();
    }

    @Override
    public Object getItem(int position) {
        return parkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

		ViewHolder viewHolder;

		if(view == null){

            view = inflater.inflate(R.layout.item_park_list, null);
			viewHolder = new ViewHolder();
            viewHolder.tv_park_name=(TextView) view.findViewById(R.id.tv_park_name);
            viewHolder.tv_park_space=(TextView) view.findViewById(R.id.tv_park_space);
            viewHolder.tv_park_address=(TextView) view.findViewById(R.id.tv_park_address);
            viewHolder.viewNavi=(TextView) view.findViewById(R.id.viewNavi);
            view.setTag(viewHolder);
		}else {
            viewHolder=(ViewHolder) view.getTag();
        }
		//绑定数据
		park = parkList.get(position);
		viewHolder.tv_park_name.setText(park.getName());
		// Appending "" turns the free stall count into text.
		viewHolder.tv_park_space.setText(park.getUnuedStallNum()+"");
        // The address and the distance formatted by MapUtil are joined by a "  |  " separator.
        viewHolder.tv_park_address.setText(park.getAddress() + "  |  "+MapUtil.getConvertDistance(park.getDistance()));
        // throttleFirst passes the first tap and drops further taps for 3 seconds, so a quick
        // double tap plans one route.
        RxView.clicks(viewHolder.viewNavi).throttleFirst(3, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                startNode = new BNRoutePlanNode(lastPositon.longitude, lastPositon.latitude, "当前位置", null, BNRoutePlanNode.CoordinateType.BD09LL);
                // Reads the list at tap time through the captured position, so the target is
                // whatever entry sits at that index when the tap happens.
                endNode = new BNRoutePlanNode(parkList.get(position).getLongitude(),
                        parkList.get(position).getLatitude(), parkList.get(position).getName(), parkList.get(position).getAddress(), BNRoutePlanNode.CoordinateType.BD09LL);
                NaviCommon.getInstance().routePlanToNavi(activity, startNode, endNode);

            }
        });
		return view;
	}
	private class ViewHolder{
        private TextView tv_park_name,tv_park_space,tv_park_address,viewNavi;
	}

}
