package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's GeoCoder: a small working replacement that reverse-geocodes
 * to the nearest place in stubs/com/baidu/mapapi/search/pois.json (see PoiData). The address is
 * that place's address, the POI list holds the places within 500 m, nearest first; a point over
 * 50 km from every place gives RESULT_NOT_FOUND. Results reach the listener on the main looper.
 */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng location = option.location;
        PoiInfo nearest = location == null ? null : PoiData.nearest(location);
        boolean found = nearest != null
                && PoiData.distance(location, nearest.location.latitude, nearest.location.longitude) <= 50000;
        List<PoiInfo> pois = found ? PoiData.searchNearby(location, 500, null) : null;
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(found ? nearest.address : "", location, pois);
        result.error = found ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
        PoiData.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
