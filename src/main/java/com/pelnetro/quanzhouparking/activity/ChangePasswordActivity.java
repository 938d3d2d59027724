/*
 * Lets the user change the login password. onCreate sets up the toolbar and the UserAPI client,
 * binds the three input fields and the button, then attaches the click handler. The handler checks
 * the input locally, disables the button and calls changePassword. That method sends MD5 hashes of
 * the old and new passwords, plus an AES-encrypted copy of the new one, in an asynchronous
 * request. On status 200 it saves the new hash locally, broadcasts a success intent and closes the
 * screen; on any other outcome it re-enables the button.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.requestEntity.UpdatepassReqEntity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.EncryCommon;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity {
    private EditText tvPrePassword;
    private EditText tvNewPassword;
    private EditText tvConfirmPassword;
    private Button btnConfirm;

    private UserAPI mUserAPI;
    private HttpSingleResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        CommonUtil.initToolBar(this, "修改登陆密码", true);

        // Must be created before the click handler can run, because changePassword uses it.
        mUserAPI = API.getInstance().create(UserAPI.class);
        // Runs before setClickLsnr, which attaches the listener to btnConfirm; that field is only
        // assigned here.
        findView();
        setClickLsnr();
    }

    //控件初始化
    private void findView() {
        tvPrePassword = (EditText) findViewById(R.id.tv_pre_password);
        tvNewPassword = (EditText) findViewById(R.id.tv_new_password);
        tvConfirmPassword = (EditText) findViewById(R.id.tv_confirm_password);
        btnConfirm = (Button) findViewById(R.id.btn_change_password);
    }

    //事件监听初始化
    private void setClickLsnr() {

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the old password is checked for emptiness. An empty new and confirm pair
                // passes the equality check but is rejected by the length check below.
                if (TextUtils.isEmpty(tvPrePassword.getText().toString())) {
                    showToast("请先输入原密码！");
                    return;
                }
                if (!tvNewPassword.getText().toString().equals(tvConfirmPassword.getText().toString())) {
                    showToast(getResources().getString(R.string.password_not_same));
                    return;
                }

                // Accepts lengths 6 to 16 inclusive: a 5-character password is rejected, and so is
                // a 17-character one.
                if (tvNewPassword.getText().toString().length() <= 5 || tvNewPassword.getText().toString().length() >= 17) {
                    showToast(getResources().getString(R.string.password_not_correct));
                    return;
                }

                // The pattern matches only strings with no character in the CJK range U+4E00 to
                // U+9FA5, so "abc123" passes and any string holding one such ideograph fails.
                if (!tvNewPassword.getText().toString().matches("^[^\\u4E00-\\u9FA5]{0,}$")) {
                    showToast(getString(R.string.password_cannot_be_chinese));
                    return;
                }

                // The button stays disabled until onResponse or onFailure runs, so further taps
                // cannot queue another request meanwhile.
                btnConfirm.setText("操作中...");
                btnConfirm.setEnabled(false);
                changePassword();
            }
        });
    }

    /**
     * 用户修改登陆密码的请求
     */
    private void changePassword() {
        //使用AES加密将新密码传入后台
        String newPassWord = EncryCommon.encryPasswordAES(tvNewPassword.getText().toString());

        //请求更改密码
        mUserAPI.updatePwd(new UpdatepassReqEntity(APP.user,
                CommonUtil.getMD5Str(tvPrePassword.getText().toString()),
                CommonUtil.getMD5Str(tvNewPassword.getText().toString()), newPassWord
                )).enqueue(new Callback<HttpSingleResult>() {
            @Override
            public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                mResult = response.body();
                // A non-200 status re-enables the button for another try. The server's status
                // message is shown after either branch.
                if (mResult.getStatusCode() == 200) {
                    writeLoginSharePreference();
                    sendBroadcast(new Intent("com.pelnetro.quanzhouparking.change.password.success"));
                    finish();
                } else {
                    btnConfirm.setText("确定");
                    btnConfirm.setEnabled(true);
                    showToast("原密码输入错误");
                }
                showToast(mResult.getStatusMsg());
            }

            @Override
            public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                // Restores the button so the user can retry once connected.
                showToast("网络异常,请检查您的手机是否联网后重试");
                btnConfirm.setText("确定");
                btnConfirm.setEnabled(true);
            }
        });
    }

    /**
     * Saves the MD5 of the new password under the key "password", hashed the same way as in the
     * request. commit writes synchronously before finish is called.
     */
    private void writeLoginSharePreference() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        String str = CommonUtil.getMD5Str(tvNewPassword.getText().toString());
        editor.putString("password", str);
        editor.commit();
    }
}
