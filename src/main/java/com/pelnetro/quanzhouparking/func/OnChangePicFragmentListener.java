/*
 * Single-method callback passing one boolean, isHome, when the picture page switches.
 */
package com.pelnetro.quanzhouparking.func;

/**
 * 图片页面切换回调接口
 */
public interface OnChangePicFragmentListener {
    void onChange(boolean isHome);
}
