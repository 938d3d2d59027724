/*
 * Edits the user's nickname. The field is prefilled from "displayName" in the default
 * SharedPreferences, and save sends the new name with the user id to the user API. A 200 response
 * stores the name locally, broadcasts a user info update and finishes with RESULT_OK. Any other
 * outcome shows a toast and keeps the page open so the user can retry.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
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
import com.pelnetro.quanzhouparking.requestEntity.UpdateNickNameReqEntity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改昵称：成功后存入默认 SharedPreferences 的 "displayName" 并返回 RESULT_OK
 */
public class SetUserNameActivity extends BaseActivity {

    private EditText etUserName;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_user_name);
        CommonUtil.initToolBar(this, "修改昵称", true);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        btnSave = (Button) findViewById(R.id.btn_save);
        etUserName.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("displayName", ""));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimmed first, so input of only spaces counts as empty and is rejected before any
        // request is made.
        final String name = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("昵称不能为空");
            return;
        }
        // Disabled while the request is in flight so it cannot be sent twice; both callbacks
        // enable it again before doing anything else.
        btnSave.setEnabled(false);
        API.getInstance().create(UserAPI.class)
                .updateUserName(new UpdateNickNameReqEntity(APP.userId, name))
                .enqueue(new Callback<HttpSingleResult>() {
                    @Override
                    public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                        btnSave.setEnabled(true);
                        HttpSingleResult body = response.body();
                        if (body != null && body.getStatusCode() == 200) {
                            // The local copy is written only after the server accepts the change,
                            // so a failed save keeps the old stored name.
                            PreferenceManager.getDefaultSharedPreferences(SetUserNameActivity.this)
                                    .edit().putString("displayName", name).apply();
                            showToast("修改成功");
                            // 我的页收到后重新取用户信息(U10)
                            sendBroadcast(new Intent("com.pelnetro.quanzhouparking.user.info.update"));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // Shows the server message when there is a body; a null body, as
                            // Retrofit gives for a non-2xx HTTP status, falls back to 修改失败.
                            showToast(body != null ? body.getStatusMsg() : "修改失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                        btnSave.setEnabled(true);
                        // Reached on network or response parsing failures, not on errors that the
                        // server reports in the body.
                        showToast("网络异常,请检查您的手机是否联网后重试");
                    }
                });
    }
}
