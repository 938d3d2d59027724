/*
 * Presents the account-security menu: onCreate sets the layout and toolbar, findView caches the
 * four rows, and setClickLsnr makes this activity their single click handler, so findView must run
 * before it.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private View changeLoginPassRl;
    private View changePayPassRl;
    private View findPayPassRl;
    private View configPayTypeRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        CommonUtil.initToolBar(this,"账户安全",true);
        findView();
        setClickLsnr();
    }

    private void findView() {
        changeLoginPassRl = findViewById(R.id.change_login_password_rl);
        changePayPassRl = findViewById(R.id.change_pay_password_rl);
        findPayPassRl = findViewById(R.id.find_pay_password_rl);
        configPayTypeRl = findViewById(R.id.config_pay_type_rl);
    }

    private void setClickLsnr() {
        changeLoginPassRl.setOnClickListener(this);
        changePayPassRl.setOnClickListener(this);
        findPayPassRl.setOnClickListener(this);
        configPayTypeRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and each matched case opens its activity with a
        // plain intent. This screen stays on the back stack because nothing here calls finish.
        switch (v.getId()){
            case R.id.change_login_password_rl:
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case R.id.change_pay_password_rl:
                startActivity(new Intent(this,ChangePayPasswordActivity.class));
                break;
            case R.id.find_pay_password_rl:
                break;
            case R.id.config_pay_type_rl:
                startActivity(new Intent(this,PayTypeConfigActivity.class));
                break;
        }
    }
}
