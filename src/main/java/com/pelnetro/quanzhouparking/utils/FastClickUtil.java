/*
 * Flags a call as a fast click when it comes under SPACE milliseconds after the previous call from
 * any caller.
 */
package com.pelnetro.quanzhouparking.utils;

import java.util.Calendar;

/**
 * 防止快速点击
 */
public class FastClickUtil {

    public static final int SPACE = 800;

    private static long lastTime = 0;

    /**
     * 是否快速点击
     */
    public static boolean isFastClick() {
        long curTime = Calendar.getInstance().getTimeInMillis();
        // Calls at 1000 and 1500 ms differ by 500, under 800, so the second is fast.
        boolean fast = (curTime - lastTime < SPACE) ? true : false;
        lastTime = curTime;
        return fast;
    }
}
