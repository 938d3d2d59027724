package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's GeoCodeResult (never delivered: the app does no forward geocoding).
 */
public class GeoCodeResult extends SearchResult {
}
