package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's init callback (implemented by the app; the stand-in never
 * fails to initialise, so it does not call it).
 */
public interface InitListener {
    void onInit(int code);
}
