package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions (base type of MarkerOptions).
 */
public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
