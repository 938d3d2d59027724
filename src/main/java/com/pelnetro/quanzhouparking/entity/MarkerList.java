/*
 * Places one Baidu map marker per car park and keeps the markers in step with fresh park data.
 * init adds the markers and indexes them by park code. Later update calls from the Subject it
 * registered with reuse those markers: each icon is redrawn with the free-space count, and the
 * park and favourite flags in its extra Bundle are refreshed. The marker set with setNowMarker is
 * drawn in the selected style until clearMarker is called, and init must run before any update.
 */
package com.pelnetro.quanzhouparking.entity;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pelnetro.quanzhouparking.interfaces.Observer;
import com.pelnetro.quanzhouparking.interfaces.Subject;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.pelnetro.quanzhouparking.widget.ParkMarker;
import com.pelnetro.quanzhouparking.widget.ParkMarkerSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerList implements Observer {
    private List<ParkList> parkList;
    private List<FavPark> favParkList;
    /**
     * Keyed by park code; update looks markers up here instead of adding new overlays.
     */
    private Map<String, com.baidu.mapapi.map.Marker> markerMap = new HashMap<>();
    /**
     * The selected marker, matched by reference identity in update.
     */
    private com.baidu.mapapi.map.Marker now_marker;
    private Context context;
    private Subject parkData;
    private BaiduMap map;

    public MarkerList(Subject subject, Context mContext) {
        parkData = subject;
        context = mContext;
        // Registers with the subject at once, so later ParkInfo changes reach update.
        parkData.registerObserver(this);
    }

    public Map<String, com.baidu.mapapi.map.Marker> init(ParkInfo park, BaiduMap mBaiduMap) {
        // Returns null and adds nothing when there is no park info or no park list; a missing
        // favourite list is treated as empty.
        if (park == null) return null;
        map = mBaiduMap;
        parkList = park.getParkInfo();
        favParkList = park.getFavPark();
        if (parkList == null) return null;
        if (favParkList == null) favParkList = new ArrayList<>();
        for (int i = 0; i < parkList.size(); i++) {
            ParkList parkItem = parkList.get(i);
            Bundle bundle = new Bundle();
            // Each marker carries the ParkList under "park", and "fav" is set to true only when
            // its code matches a favourite; otherwise the key is absent and Bundle.getBoolean
            // reads false.
            bundle.putSerializable("park", parkItem);
            for (int j = 0; j < favParkList.size(); j++) {
                // Stops at the first matching favourite, so duplicate favourites make no
                // difference.
                if (parkList.get(i).getCode().equals(favParkList.get(j).getParkCode())) {
                    bundle.putBoolean("fav", true);
                    break;
                }
            }
            // A repeated park code replaces the earlier map entry, but each addOverlay call still
            // adds its own overlay to the map.
            markerMap.put(parkItem.getCode(), (com.baidu.mapapi.map.Marker) mBaiduMap.addOverlay(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromView(new ParkMarker(context, parkItem.getUnuedStallNum())))
                    .position(new LatLng(parkItem.getLatitude(), parkItem.getLongitude()))
                    .zIndex(20)
                    .extraInfo(bundle)));
        }
        return markerMap;
    }

    @Override
    public void update(ParkInfo park) {
        if (park == null) return;
        parkList = park.getParkInfo();
        favParkList = park.getFavPark();
        if (favParkList == null) favParkList = new ArrayList<>();
        String allUnusedNum="";
        for (int i = 0; i < parkList.size(); i++) {
            ParkList parkItem = parkList.get(i);
            // Each park code is expected to already have a marker from init; that marker is
            // changed in place.
            com.baidu.mapapi.map.Marker marker = markerMap.get(parkItem.getCode());
            // A fresh Bundle replaces the old extra info, so a park dropped from the favourites
            // loses its "fav" key.
            Bundle bundle = new Bundle();
            bundle.putSerializable("park", parkItem);
            // Only the marker passed to setNowMarker gets the selected icon. For example, with
            // park A selected, A is redrawn as selected and every other park as normal, all
            // showing the new count.
            if (now_marker != null && now_marker == marker) {
                marker.setIcon(BitmapDescriptorFactory.fromView(new ParkMarkerSelected(context, parkItem.getUnuedStallNum())));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromView(new ParkMarker(context, parkItem.getUnuedStallNum())));
            }
            for (int j = 0; j < favParkList.size(); j++) {
                if (parkList.get(i).getCode().equals(favParkList.get(j).getParkCode())) {
                    bundle.putBoolean("fav", true);
                    break;
                }
            }
            marker.setExtraInfo(bundle);
            // Builds a semicolon-separated list of every free count, for example "12;0;-1;", which
            // is only logged.
            allUnusedNum+=parkItem.getUnuedStallNum()+";";
        }
        LogUtils.e(allUnusedNum);
    }

    /**
     * 设置一个idea：当点击一个marker是切换的是另一个marker的样式回去；当另一个marker被选中时切换成被选中的效果
     */
    public void setNowMarker(com.baidu.mapapi.map.Marker marker) {
        // Only stores the reference; the icon changes on the next update, not here.
        now_marker = marker;
    }

    public void clearMarker() {
        // Clears the selection, so the next update draws every marker in the normal style.
        now_marker = null;
    }
}
