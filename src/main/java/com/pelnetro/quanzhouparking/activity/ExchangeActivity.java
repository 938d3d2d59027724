/*
 * Inflates the points exchange layout and sets up its toolbar with a back button; nothing else is
 * loaded or bound here.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

/**
 * 积分兑换(列表未传入礼品，兑换功能暂未开放)
 */
public class ExchangeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        CommonUtil.initToolBar(this, "积分兑换", true);
    }
}
