/*
 * Blends two ARGB colours by mixing each channel linearly, for example during animations.
 */
package com.pelnetro.quanzhouparking.utils;

/**
 * 颜色渐变
 */
public class ColorUtils {

    /**
     * 按 fraction(0~1) 在 startColor 与 endColor 之间逐个 ARGB 分量插值
     */
    public static int getCurrentColor(float fraction, int startColor, int endColor) {
        // The unsigned shift keeps alpha in 0..255 even when its top bit is set.
        int a = blend(fraction, startColor >>> 24, endColor >>> 24);
        int r = blend(fraction, (startColor >> 16) & 0xff, (endColor >> 16) & 0xff);
        int g = blend(fraction, (startColor >> 8) & 0xff, (endColor >> 8) & 0xff);
        int b = blend(fraction, startColor & 0xff, endColor & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(float fraction, int start, int end) {
        // The cast truncates: blending 0 and 255 at 0.5 gives 127.5, which becomes 127.
        return (int) (start + (end - start) * fraction);
    }
}
