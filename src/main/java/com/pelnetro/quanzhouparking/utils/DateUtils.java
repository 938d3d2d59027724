/*
 * Turns a second count into hour and minute text and drops any leftover seconds, e.g. 3599 gives
 * 59分 and 59 gives 0分.
 */
package com.pelnetro.quanzhouparking.utils;

/**
 * 时长格式化
 */
public class DateUtils {

    /**
     * 秒数转时长文字，如 5400 -> "1小时30分"，不足一小时 -> "30分"
     */
    public static String formatSeconds(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        return hours > 0 ? hours + "小时" + minutes + "分" : minutes + "分";
    }
}
