/*
 * Shows a coupon exchange form with one code field and a button. The click handler only checks
 * whether the field is empty and shows a toast; it sends no request.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;

/**
 * 停车劵兑换
 */
public class ExchangeCouponActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExchangeCouponActivity.class));
    }

    private EditText mEtExchangeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coupon);

        //兑换码
        mEtExchangeCode = findViewById(R.id.etExchangeCode);

        //兑换按钮
        findViewById(R.id.btnExchange).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnExchange) {

            // Any non-empty code, whatever its content, gets the invalid-code message, and an
            // empty field gets a prompt to enter one.
            if (StringUtils.isNotEmpty(mEtExchangeCode.getText().toString())) {
                UIUtils.showToast("当前兑换码无效");

            } else {
                //提示
                UIUtils.showToast("请输入兑换码");
            }
        }
    }
}
