/*
 * Loads a Typeface from assets once per asset path and returns the cached object on later calls.
 * The lock on get stops two concurrent callers from both loading the same path.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * assets 字体缓存，同一字体只加载一次
 */
public class TypefaceUtils {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface get(Context context, String assetPath) {
        Typeface typeface = CACHE.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            CACHE.put(assetPath, typeface);
        }
        return typeface;
    }
}
