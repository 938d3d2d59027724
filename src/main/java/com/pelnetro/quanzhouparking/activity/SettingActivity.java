/*
 * Shows the app version and, only while logged in, a logout button. Confirming the logout dialog
 * sends the server logout with the current token. Whichever way that call ends, clearLogin wipes
 * the saved login from default shared preferences and from APP's static fields, broadcasts the
 * exit-login action, shows a toast and closes the screen. The APP fields are shared state that
 * other screens read, so clearing them and sending the broadcast together keeps everything in
 * step.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.dialog.CustomAlertDialog;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置：版本号和退出登录(已登录时才显示)
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        CommonUtil.initToolBar(this, "设置", true);
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本 v" + CommonUtil.getVersionName(this));
        Button btnLogout = (Button) findViewById(R.id.btn_logout);
        // Visibility is decided once, in onCreate, from APP.isLogin; logging in while this screen
        // stays open does not reveal the button.
        btnLogout.setVisibility(APP.isLogin ? View.VISIBLE : View.GONE);
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomAlertDialog dialog = new CustomAlertDialog(SettingActivity.this);
                dialog.setTitleText("提示");
                dialog.setContentText("确定要退出登录吗？");
                // Nothing is sent to the server until the user confirms; cancelling the dialog
                // leaves the login untouched.
                dialog.setOnSureListener(() -> logout());
                dialog.show();
            }
        });
    }

    // 无论服务器应答如何(包括网络失败)，本地都退出登录
    private void logout() {
        // APP.token is read here, before clearLogin sets it to null, so the request carries the
        // token being given up.
        API.getInstance().create(UserAPI.class).logout(APP.token).enqueue(new Callback<HttpSingleResult>() {
            @Override
            public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                clearLogin();
            }

            @Override
            public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                clearLogin();
            }
        });
    }

    private void clearLogin() {
        // apply writes these preference edits asynchronously, while the in-memory APP fields below
        // change at once.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean("isLogin", false)
                .remove("user")
                .remove("token")
                .remove("userId")
                .remove("plate")
                .remove("password")
                .apply();
        APP.isLogin = false;
        APP.user = null;
        APP.token = null;
        APP.userId = null;
        APP.plate = null;
        sendBroadcast(new Intent("com.pelnetro.quanzhouparking.exit.login"));
        showToast("已退出登录");
        finish();
    }
}
