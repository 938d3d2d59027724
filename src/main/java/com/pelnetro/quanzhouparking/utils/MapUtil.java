/*
 * Keeps map state in the private SharedPreferences file map_info. It stores the last location as
 * two string values, the current city, and a search history saved as a Gson JSON list of PoiInfo.
 * Getters fall back to a default Quanzhou location and city when nothing is stored. The class also
 * computes great-circle distances in metres, formats them for display, picks the POI nearest to a
 * point, and hides one child view of a MapView.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图相关：最后定位、当前城市、搜索历史(存于 SharedPreferences)，距离计算
 */
public class MapUtil {

    private static final String PREFS = "map_info";
    private static final String KEY_LAT = "lastLat";
    private static final String KEY_LNG = "lastLng";
    private static final String KEY_CITY = "nowCity";
    private static final String KEY_HISTORY = "searchHistory";

    // 未定位时默认泉州
    private static final double DEFAULT_LAT = 24.874;
    private static final double DEFAULT_LNG = 118.676;
    private static final String DEFAULT_CITY = "泉州市";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static LatLng getLastLocation(Context context) {
        SharedPreferences sp = prefs(context);
        String lat = sp.getString(KEY_LAT, null);
        String lng = sp.getString(KEY_LNG, null);
        // setLastLocation saves latitude and longitude as strings, and they are parsed back here;
        // if either one is missing, the default point is used.
        if (lat == null || lng == null) {
            return new LatLng(DEFAULT_LAT, DEFAULT_LNG);
        }
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    public static void setLastLocation(Context context, LatLng latLng) {
        prefs(context).edit()
                .putString(KEY_LAT, String.valueOf(latLng.latitude))
                .putString(KEY_LNG, String.valueOf(latLng.longitude))
                .apply();
    }

    public static String getNowCity(Context context) {
        return prefs(context).getString(KEY_CITY, DEFAULT_CITY);
    }

    public static void setNowCity(Context context, String city) {
        // An empty or null name is ignored, so it never overwrites the stored city.
        if (!TextUtils.isEmpty(city)) {
            prefs(context).edit().putString(KEY_CITY, city).apply();
        }
    }

    public static List<PoiInfo> getSearchHistory(Context context) {
        String json = prefs(context).getString(KEY_HISTORY, null);
        List<PoiInfo> list = null;
        if (json != null) {
            list = new Gson().fromJson(json, new TypeToken<List<PoiInfo>>() {
            }.getType());
        }
        // When no history is saved, a new empty list is returned so callers can add to it without
        // a null check.
        return list == null ? new ArrayList<PoiInfo>() : list;
    }

    /**
     * 加入一条历史；同名同地址的旧记录先移除，新记录放在末尾
     */
    public static void setSearchHistory(Context context, PoiInfo poi) {
        List<PoiInfo> list = getSearchHistory(context);
        // Walking backwards lets remove(i) drop each duplicate without skipping the element that
        // shifts into slot i; because the new entry is added last, the list runs from oldest to
        // newest.
        for (int i = list.size() - 1; i >= 0; i--) {
            PoiInfo old = list.get(i);
            if (TextUtils.equals(old.name, poi.name) && TextUtils.equals(old.address, poi.address)) {
                list.remove(i);
            }
        }
        list.add(poi);
        // The whole list is rewritten as JSON on every add, and apply writes it asynchronously.
        prefs(context).edit().putString(KEY_HISTORY, new Gson().toJson(list)).apply();
    }

    public static void clearSearchHistory(Context context) {
        prefs(context).edit().remove(KEY_HISTORY).apply();
    }

    /**
     * 两点间球面距离(米)
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2 - lng1);
        // Haversine formula with an Earth radius of 6,371,000 m; for example, two points one
        // degree of latitude apart on the same meridian come out at about 111,195 m.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * 距离(米)显示：不足 1000 为 "850m"，否则 "1.2km"
     */
    public static String getConvertDistance(double distance) {
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows as 999m; from 1000 on, one decimal place is kept,
            // e.g. 1234.5 gives 1.2km.
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 离 center 最近的 POI，没有时返回 null
     */
    public static PoiInfo getClosestPoi(List<PoiInfo> pois, LatLng center) {
        PoiInfo closest = null;
        double min = Double.MAX_VALUE;
        // A null list or center returns null. POIs without a location are skipped, and when two
        // distances are equal the earlier POI is kept because the comparison is strict.
        if (pois == null || center == null) {
            return null;
        }
        for (PoiInfo poi : pois) {
            if (poi.location == null) {
                continue;
            }
            double d = getDistance(center.latitude, center.longitude, poi.location.latitude, poi.location.longitude);
            if (d < min) {
                min = d;
                closest = poi;
            }
        }
        return closest;
    }

    /**
     * 隐藏地图的百度 logo(MapView 的第 index 个子 View)
     */
    public static void hideBaiduMapLogo(MapView mapView, int index) {
        // getChildAt returns null for an index out of range, so such an index does nothing.
        View child = mapView.getChildAt(index);
        if (child != null) {
            child.setVisibility(View.GONE);
        }
    }
}
