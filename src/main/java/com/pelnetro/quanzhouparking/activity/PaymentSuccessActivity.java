/*
 * Confirmation screen shown after a payment, with a custom title bar whose right button closes it.
 * startForResult is the launcher helper, and the caller learns through onActivityResult that the
 * screen has closed.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.widget.CommonTitleBar;

/**
 * 缴费成功
 */

public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener{
    public static final String PAY_TYPE = "pay_type";

    private TextView tv_message;
    private LinearLayout llayout_content;

    /**
     * Nothing here calls setResult, so the caller receives RESULT_CANCELED with no data when this
     * screen finishes.
     */
    public static void startForResult(Activity context,int requestCode){
        context.startActivityForResult(new Intent(context,PaymentSuccessActivity.class),requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_success);
        initView();
    }

    private void initView() {
        tv_message = (TextView) findViewById(R.id.tv_message);
        llayout_content = (LinearLayout) findViewById(R.id.llayout_content);
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        titleBar.getBtnRight().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the view with id tv_title_right finishes the screen. Clicks from other ids fall
            // through the switch.
            case R.id.tv_title_right:
                finish();
                break;
        }
    }
}
