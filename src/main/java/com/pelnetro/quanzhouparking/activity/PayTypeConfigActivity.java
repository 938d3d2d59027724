/*
 * Payment-method settings screen: it only inflates its layout and sets up the toolbar with a title
 * and has no logic of its own.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

public class PayTypeConfigActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type_config);
        CommonUtil.initToolBar(this,"支付方式设置",true);
    }
}
