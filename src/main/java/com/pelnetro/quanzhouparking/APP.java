/*
 * Sets up the process-wide application state when the app starts. It initializes the map, speech
 * and folder services, reads the API key values from the manifest meta-data, and installs a crash
 * handler that writes under external storage. It then restores a saved login into static fields
 * that other code reads directly. Those fields hold their defaults until onCreate runs. A restored
 * login also broadcasts a login-success intent and reports the sign-in to analytics.
 */
package com.pelnetro.quanzhouparking;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.pelnetro.quanzhouparking.utils.CrashHandler;
import com.pelnetro.quanzhouparking.utils.FolderManager;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class APP extends Application {
    /**
     * Kept static so getContext works without an Activity reference; it is null until onCreate
     * assigns it.
     */
    private static Context context;

    public static String plate;
    public static String userId;
    public static String token;
    /**
     * Stays false until initData copies the saved flag from default preferences.
     */
    public static boolean isLogin = false;
    public static String user;

    public static int appSecret;
    public static String appKey;


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SDKInitializer.initialize(getApplicationContext());
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        FolderManager.initSystemFolder(this);
        //读取AppKey
        ApplicationInfo applicationInfo;
        // A missing key leaves appKey null and appSecret 0. If the manifest has no meta-data at
        // all, the exception is only logged, with the same result.
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appKey = applicationInfo.metaData.getString("API_APPKEY");
            appSecret = applicationInfo.metaData.getInt("API_APPSECRET");
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        String crashDir = Environment.getExternalStorageDirectory() + File.separator + "test/";
        CrashHandler.getInstance().init(getApplicationContext(), crashDir);
        // Runs last, so the login broadcast and analytics sign-in happen after the SDKs and the
        // crash handler are set up.
        initData();
    }


    private void initData() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        isLogin = preferences.getBoolean("isLogin", false);
        // The other fields are read only when the flag is true; otherwise they stay null rather
        // than empty.
        if (isLogin) {
            user = preferences.getString("user", "");
            token = preferences.getString("token", "");
            userId = preferences.getString("userId", "");
            plate = preferences.getString("plate", "");
            Intent intent = new Intent("com.pelnetro.quanzhouparking.login.success");
            sendBroadcast(intent);
            MobclickAgent.onProfileSignIn(user);
        }
    }

    public static Context getContext() {
        return context;
    }
}
