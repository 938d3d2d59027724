package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's PoiIndoorResult (never delivered by the stand-in).
 */
public class PoiIndoorResult extends SearchResult {
}
