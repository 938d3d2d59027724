/*
 * Keeps three settings in the default SharedPreferences: whether the privacy dialog was accepted,
 * the set of followed park codes, and the find-car photo path. Every write uses apply(), so the
 * in-memory value changes at once and the disk write happens in the background. Favorites are
 * stored as a string set, so order is lost and a repeated code is kept once.
 */
package com.pelnetro.quanzhouparking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelnetro.quanzhouparking.entity.FavPark;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * SharedPreferences 存取：隐私弹窗、关注的停车场、寻车照片
 */
public class SPUtils {
    private static final String PRIVACY = "showPrivacyDialog";
    private static final String FAVORITES = "favoriteParks";
    private static final String FIND_CAR_PIC = "findCarPic";

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // true 表示隐私弹窗已同意过
    public static boolean isShowPrivacyDialog(Context context) {
        return sp(context).getBoolean(PRIVACY, false);
    }

    public static void setShowPrivacyDialog(Context context, boolean shown) {
        sp(context).edit().putBoolean(PRIVACY, shown).apply();
    }

    /**
     * Replaces the whole stored set, so a null or empty list clears all favorites.
     */
    public static void putFavoList(Context context, List<FavPark> favParks) {
        Set<String> codes = new HashSet<>();
        if (favParks != null) {
            for (FavPark favPark : favParks) {
                codes.add(favPark.getParkCode());
            }
        }
        sp(context).edit().putStringSet(FAVORITES, codes).apply();
    }

    public static boolean isFavorite(Context context, String parkCode) {
        // A missing key yields an empty set, so the answer stays false until some code is stored.
        return sp(context).getStringSet(FAVORITES, new HashSet<String>()).contains(parkCode);
    }

    public static void appendFavorite(Context context, String parkCode) {
        // The set returned by getStringSet must not be modified, so the change is made on a copy
        // and the copy is written back.
        Set<String> codes = new HashSet<>(sp(context).getStringSet(FAVORITES, new HashSet<String>()));
        codes.add(parkCode);
        sp(context).edit().putStringSet(FAVORITES, codes).apply();
    }

    public static void delFavorite(Context context, String parkCode) {
        Set<String> codes = new HashSet<>(sp(context).getStringSet(FAVORITES, new HashSet<String>()));
        codes.remove(parkCode);
        sp(context).edit().putStringSet(FAVORITES, codes).apply();
    }

    // 寻车照片的文件路径，没有拍过为 null
    public static String getFindCarPic(Context context) {
        return sp(context).getString(FIND_CAR_PIC, null);
    }

    // 保存寻车照片的文件路径，null 为清除
    public static void setFindCarPic(Context context, String path) {
        sp(context).edit().putString(FIND_CAR_PIC, path).apply();
    }
}
