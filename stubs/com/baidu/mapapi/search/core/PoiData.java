package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the Baidu POI search and geocoder (no class of the SDK): a small
 * working replacement that searches the places in the classpath resource
 * /com/baidu/mapapi/search/pois.json (stubs/com/baidu/mapapi/search/pois.json) by keyword, city
 * and radius, and delivers results on the main looper.
 */
public class PoiData {
    private static List<Entry> entries;

    private static class Entry {
        String name;
        String address;
        String city;
        double lat;
        double lng;
        List<String> tags;

        PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.location = new LatLng(lat, lng);
            return info;
        }

        boolean matches(String keyword, boolean withAddress) {
            if (name.contains(keyword) || (withAddress && address.contains(keyword))) {
                return true;
            }
            for (String tag : tags) {
                if (tag.contains(keyword)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The list is loaded once and cached. If the resource is missing or malformed, entries stays
     * null, so every call retries and throws IllegalStateException again.
     */
    private static synchronized List<Entry> entries() {
        if (entries == null) {
            try (Reader reader = new InputStreamReader(
                    PoiData.class.getResourceAsStream("/com/baidu/mapapi/search/pois.json"), StandardCharsets.UTF_8)) {
                entries = new Gson().fromJson(reader, new TypeToken<List<Entry>>() { }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("pois.json not readable", e);
            }
        }
        return entries;
    }

    /** 城市内检索：名称/地址/标签包含关键字；pageNum 从 0 开始 */
    public static List<PoiInfo> searchInCity(String city, String keyword, int pageNum, int pageCapacity) {
        List<PoiInfo> found = new ArrayList<>();
        if (isBlank(city) || isBlank(keyword)) {
            return found;
        }
        for (Entry e : entries()) {
            // A city given without its suffix still matches by prefix, for example 泉州 matches 泉州市.
            if ((e.city.equals(city) || e.city.startsWith(city)) && e.matches(keyword.trim(), true)) {
                found.add(e.toPoiInfo());
            }
        }
        // Example: with 25 hits and a capacity of 10, page 2 gives hits 20 to 24, and page 3
        // starts at min(30, 25) = 25, so it gives an empty list.
        int from = Math.min(pageNum * pageCapacity, found.size());
        return new ArrayList<>(found.subList(from, Math.min(from + pageCapacity, found.size())));
    }

    /** 周边检索：半径（米）内名称/标签包含关键字的地点，由近及远；keyword 为 null 时不筛选 */
    public static List<PoiInfo> searchNearby(LatLng center, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        if (center == null || (keyword != null && isBlank(keyword))) {
            return found;
        }
        for (Entry e : entries()) {
            if (distance(center, e.lat, e.lng) <= radius && (keyword == null || e.matches(keyword.trim(), false))) {
                found.add(e.toPoiInfo());
            }
        }
        Collections.sort(found, (p, q) -> Double.compare(distance(center, p.location.latitude, p.location.longitude),
                distance(center, q.location.latitude, q.location.longitude)));
        return found;
    }

    /** 最近的地点，没有数据时为 null */
    public static PoiInfo nearest(LatLng center) {
        List<PoiInfo> all = searchNearby(center, Integer.MAX_VALUE, null);
        return all.isEmpty() ? null : all.get(0);
    }

    /** 球面距离（米） */
    public static double distance(LatLng a, double lat, double lng) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lng - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        // Haversine distance on a sphere of radius 6378137 m; searchNearby compares this value
        // directly with its radius in metres.
        return 2 * 6378137 * Math.asin(Math.sqrt(h));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
