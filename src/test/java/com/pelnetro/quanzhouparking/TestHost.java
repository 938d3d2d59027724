package com.pelnetro.quanzhouparking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pelnetro.quanzhouparking.entity.LoginResData;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.requestEntity.LoginReqEntity;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.EncryCommon;
import com.pelnetro.quanzhouparking.utils.FolderManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/**
 * The host's part for tests and the start command: the backend stand-in on this machine, the
 * setting that points the app at it, and waiting for the network and the main looper.
 */
public final class TestHost {
    private static BackendServer backend;

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
            System.setProperty("qzapp.baseUrl", backend.baseUrl());
            // On a device Retrofit hands Call callbacks to the main thread; it decides so from the VM name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, API.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        // the device: a mounted storage card, a media player that plays any sound, permissions granted
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            FolderManager.initSystemFolder(RuntimeEnvironment.getApplication()); // as APP did at start
            waitFor(() -> new File(GlobalConstant.PRAK_FILE).isDirectory());
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return backend;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets pending network calls finish and their results reach the screen. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in through the app's own API and stores the session as the login screen does. */
    public static LoginResData login(String phone, String password) {
        backend();
        LoginResData data = API.getRxRetrofit().create(UserAPI.class)
                .loginByPwd(new LoginReqEntity.ByPwd(phone, CommonUtil.getMD5Str(password), EncryCommon.encryPasswordAES(password)))
                .blockingFirst().getData();
        APP.isLogin = true;
        APP.user = phone;
        APP.userId = data.getUserId();
        APP.token = data.getToken();
        APP.plate = data.getPlateNum();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isLogin", true).putString("user", phone).putString("userId", APP.userId)
                .putString("token", APP.token).putString("plate", APP.plate).commit();
        return data;
    }
}
