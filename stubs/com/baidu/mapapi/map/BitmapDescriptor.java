package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: nothing is drawn; it keeps the resource id or
 * the view it was made from, so tests can read it.
 */
public class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** 0 when made from a view */
    public int getResourceId() {
        return resourceId;
    }

    /** null when made from a resource */
    public View getView() {
        return view;
    }
}
