/*
 * Splash screen that, on first launch, shows a privacy dialog before anything else happens. It
 * then requests the runtime permissions and, after 2 seconds, opens either MainActivity or
 * GuideActivity and finishes. Which one opens depends on a "hasRun" flag read from the default
 * shared preferences in initData.
 */
package com.pelnetro.quanzhouparking.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.dialog.PrivacyAlertDialog;
import com.pelnetro.quanzhouparking.utils.SPUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class StartupActivity extends BaseActivity{
    /**
     * Read from the default preferences under "hasRun" and false when absent; when true the main
     * screen opens, otherwise the guide does.
     */
    boolean hasRun;
    private Handler handler;

    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // Must run before requestPerm, because it creates the handler that the permission callback
        // posts to.
        initData();
        // 第一次进入要显示弹窗
        if (!SPUtils.isShowPrivacyDialog(this)){
            PrivacyAlertDialog dialog = new PrivacyAlertDialog(this);
            dialog.setOnListener(new PrivacyAlertDialog.OnListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    // 标记已经显示过弹窗
                    SPUtils.setShowPrivacyDialog(StartupActivity.this,true);
                    requestPerm();
                }
            });
            dialog.show();
        }else {
            requestPerm();
        }
    }

    private void requestPerm() {
        rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single boolean that is true only when every permission was
        // granted; a denial shows a toast but the app still moves on.
        rxPermissions.request(getPermissionArr()).subscribe(aBoolean -> {
            if (!aBoolean) {
                UIUtils.showToast(UIUtils.getString(R.string.app_permissons_not_grant));
            }
            // The next screen opens 2000 ms after the permission result, whether or not
            // permissions were granted.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (hasRun)
                    {
                        startActivity(new Intent(StartupActivity.this, MainActivity.class));
                    } else
                    {
                        startActivity(new Intent(StartupActivity.this, GuideActivity.class));
                    }
                    finish();
                }
            }, 2000);
        });
    }

    private void initData()
    {

        handler = new Handler();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        hasRun=sharedPreferences.getBoolean("hasRun",false);

    }

    private String[] getPermissionArr(){
        String[] permission = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
        };
        return permission;
    }

}
