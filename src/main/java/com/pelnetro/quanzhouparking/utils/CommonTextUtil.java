/*
 * Builds small HTML snippets for colour and size. Callers join them and pass the result to
 * setHtmlText, which renders it through Html.fromHtml.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.TextView;

/**
 * HTML 文字片段，结果交给 Html.fromHtml
 */
public class CommonTextUtil {

    /**
     * 着色文字 <font color="#RRGGBB">text</font>
     */
    public static String getColorText(Context context, String text, int colorRes) {
        // Masking with 0xFFFFFF drops alpha so the format always yields six hex digits; opaque red
        // 0xFFFF0000 becomes #FF0000.
        int color = ContextCompat.getColor(context, colorRes) & 0xFFFFFF;
        return "<font color=\"" + String.format("#%06X", color) + "\">" + text + "</font>";
    }

    /**
     * 放大的文字(两级 big)
     */
    public static String getContainBigText(String text) {
        return "<big><big>" + text + "</big></big>";
    }

    /**
     * 略放大的文字(一级 big)
     */
    public static String getContainLittleBigText(String text) {
        return "<big>" + text + "</big>";
    }

    public static void setHtmlText(TextView tv, String html) {
        tv.setText(Html.fromHtml(html));
    }
}
