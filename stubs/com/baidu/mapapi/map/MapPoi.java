package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MapPoi (a base-map POI that was tapped; the stand-in map has none).
 */
public class MapPoi {
}
