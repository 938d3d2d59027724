package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's UiSettings: gestures do not exist in the stand-in map.
 */
public class UiSettings {

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
