/*
 * Both searches return true whatever the option holds, while the Baidu SDK's return value reports
 * whether the request could be sent.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch: a small working replacement searching
 * stubs/com/baidu/mapapi/search/pois.json (see PoiData); results reach the listener
 * asynchronously on the main looper.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        deliver(PoiData.searchNearby(option.location, option.radius, option.keyword));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        deliver(PoiData.searchInCity(option.city, option.keyword, option.pageNum, option.pageCapacity));
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private void deliver(List<PoiInfo> pois) {
        PoiResult result = new PoiResult(pois);
        PoiData.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }
}
