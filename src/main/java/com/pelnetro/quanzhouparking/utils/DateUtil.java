/*
 * Formats and parses dates for photo file names, parking timestamps and parking durations,
 * creating a new SimpleDateFormat on each call. The photo-name pattern is shared by the format and
 * parse methods, so a name written by one can be read back by the other.
 */
package com.pelnetro.quanzhouparking.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    // 照片文件名即拍摄时间，FindCarPhotoActivity 只列出 .jpg 文件
    private static final String PHOTO_NAME_PATTERN = "yyyyMMddHHmmss'.jpg'";

    /**
     * 以时间生成照片文件名，如 "20240101083000.jpg"
     */
    public static String getFormatDateForPhotoName(Date date) {
        return new SimpleDateFormat(PHOTO_NAME_PATTERN, Locale.US).format(date);
    }

    /**
     * 从 getFormatDateForPhotoName 生成的文件名读回时间
     */
    public static Date getPhotoNameDate(String fileName) throws ParseException {
        // The '.jpg' suffix is a quoted literal in the pattern, so a name that does not start with
        // the 14 digits followed by .jpg throws ParseException.
        return new SimpleDateFormat(PHOTO_NAME_PATTERN, Locale.US).parse(fileName);
    }

    /**
     * 停车时间显示，如 "2024-01-01 08:30"
     */
    public static String getParkDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    /**
     * 停车时长(分钟数)转文字，如 "90" -> "1小时30分钟"；不是数字时原样返回
     */
    public static String convertDate(String parkingMinutes) {
        if (TextUtils.isEmpty(parkingMinutes)) {
            return "";
        }
        try {
            // Decimal strings are rounded first: "89.6" becomes 90 and gives 1小时30分钟, while "45"
            // stays below 60 and gives 45分钟.
            long minutes = Math.round(Double.parseDouble(parkingMinutes));
            return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
        } catch (NumberFormatException e) {
            return parkingMinutes;
        }
    }
}
