/*
 * Lets the user change the payment password. A button click checks the three input fields,
 * disables the button and sends an update request. The asynchronous callback then either saves the
 * new hash locally and closes the screen, or restores the button for another try. The disabled
 * button is the only guard against duplicate submissions, so every path that ends a request
 * without finishing the activity must re-enable it.
 */
package com.pelnetro.quanzhouparking.activity;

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
 * @修改支付密码界面
 */

public class ChangePayPasswordActivity extends BaseActivity {

    private EditText tvPrePassword;
    private EditText tvNewPassword;
    private EditText tvConfirmPassword;
    private Button btnConfirm;

    private UserAPI mUserAPI;
    private HttpSingleResult mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pay_password);
        CommonUtil.initToolBar(this, "修改支付密码", true);
        // The API client is created before the click listener is set, because changePassword uses
        // it and runs only from that listener.
        mUserAPI = API.getInstance().create(UserAPI.class);
        findView();
        setClickLsnr();
    }

    private void findView() {
        tvPrePassword = (EditText) findViewById(R.id.tv_pre_password);
        tvNewPassword = (EditText) findViewById(R.id.tv_new_password);
        tvConfirmPassword = (EditText) findViewById(R.id.tv_confirm_password);
        btnConfirm = (Button) findViewById(R.id.btn_change_password);
    }

    private void setClickLsnr() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure. An empty new password
                // with an empty confirmation passes the equality check and is then rejected by the
                // length check, since 0 <= 5.
                if (TextUtils.isEmpty(tvPrePassword.getText().toString())) {
                    showToast("请先输入原密码！");
                    return;
                }

                if (!tvNewPassword.getText().toString().equals(tvConfirmPassword.getText().toString())) {
                    showToast(getResources().getString(R.string.password_not_same));
                    return;
                }

                // Accepts lengths 6 to 16 inclusive: a 5-character password hits the first bound
                // and a 17-character one hits the second.
                if (tvNewPassword.getText().toString().length() <= 5 || tvNewPassword.getText().toString().length() >= 17) {
                    showToast(getResources().getString(R.string.password_not_correct));
                    return;
                }
                // The pattern matches any string, the empty one included, that has no character in
                // the CJK ideograph range U+4E00 to U+9FA5.
                if (!tvNewPassword.getText().toString().matches("^[^\\u4e00-\\u9fa5]{0,}$")) {
                    showToast(getString(R.string.password_cannot_be_chinese));
                    return;
                }
                btnConfirm.setText("操作中...");
                btnConfirm.setEnabled(false);
                changePassword();
            }
        });
    }

    private void changePassword() {
        // The request carries the MD5 of the old and new passwords plus an AES-encrypted copy of
        // the new one, all made from the raw field text.
        String password = EncryCommon.encryPasswordAES(tvNewPassword.getText().toString());
        mUserAPI.updatePwd(new UpdatepassReqEntity(
                APP.user,
                CommonUtil.getMD5Str(tvPrePassword.getText().toString()),
                CommonUtil.getMD5Str(tvNewPassword.getText().toString()),
                password)).enqueue(new Callback<HttpSingleResult>() {
            @Override
            public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                mResult = response.body();

                // Status 200 means the change was accepted. Any other code is reported as a wrong
                // old password and the button is restored, and the server's status message is
                // shown after either branch.
                if (mResult.getStatusCode() == 200) {
                    writeLoginSharePreference();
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
                showToast("网络异常,请检查您的手机是否联网后重试");
                btnConfirm.setText("确定");
                btnConfirm.setEnabled(true);
            }
        });
    }

    private void writeLoginSharePreference() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Stores the same MD5 of the new password that was sent in the request. commit writes
        // synchronously, so the value is saved before finish runs.
        editor.putString("password", CommonUtil.getMD5Str(tvNewPassword.getText().toString()));
        editor.commit();
    }
}
