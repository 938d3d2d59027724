/*
 * Entry screen for paying. One row opens the QR scanner and the other opens the order list for
 * plate-based payment. The plate path needs a login: when APP.isLogin is false it starts the login
 * screen for a result. It moves on to the order list only when that screen returns the agreed
 * success code.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.zxing.MipcaActivityCapture;

/**
 * 缴费
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code the login screen must return for the order list to open. RESULT_OK or any other
     * code is ignored.
     */
    private static final int LOGIN_SUCCESS = 666;

    /**
     * Request code that tags the login started from the plate-payment row, so onActivityResult
     * knows where to continue.
     */
    private static final int PARK_ORDER_LOGIN = 981;

    private View itemScanToPay;
    private View itemPlateToPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        CommonUtil.initToolBar(this, getResources().getString(R.string.payment), true);
        initView();
    }

    private void initView() {
        itemScanToPay = findViewById(R.id.scan_pay_ly);
        itemPlateToPay = findViewById(R.id.plate_pay_ly);
        itemScanToPay.setOnClickListener(this);
        itemPlateToPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_pay_ly:
                // Scanning opens without any login check.
                Intent scanIntent = new Intent(PaymentActivity.this, MipcaActivityCapture.class);
                startActivity(scanIntent);
                break;
            case R.id.plate_pay_ly:
                if (!APP.isLogin) {
                    Intent platePayIntent = new Intent(PaymentActivity.this, NewLoginActivity.class);
                    startActivityForResult(platePayIntent, PARK_ORDER_LOGIN);
                } else {
                    Intent intent = new Intent(PaymentActivity.this, OrderListActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match. A successful login started for another purpose, or a cancelled
        // one, leaves the user on this screen.
        if (resultCode == LOGIN_SUCCESS) {
            if (requestCode == PARK_ORDER_LOGIN) {
                Intent platePayIntent = new Intent(PaymentActivity.this, OrderListActivity.class);
                startActivity(platePayIntent);
            }
        }
    }

}
