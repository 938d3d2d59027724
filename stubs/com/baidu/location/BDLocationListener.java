package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener interface (implemented by the app).
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
