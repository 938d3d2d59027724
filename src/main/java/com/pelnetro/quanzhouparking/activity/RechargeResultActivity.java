/*
 * Shows a wallet recharge outcome from intent extras: the boolean "result" picks success or
 * failure text, "money" is read as a String and shown as the amount, and "msg" is an optional
 * detail line. The finish button only closes the page.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

/**
 * 钱包充值结果：extras "result"(是否成功)、"msg"、"money"(充值金额)
 */
public class RechargeResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        CommonUtil.initToolBar(this, "充值结果", true);
        // A missing "result" extra defaults to false, so failure text is shown.
        boolean result = getIntent().getBooleanExtra("result", false);
        ((TextView) findViewById(R.id.tv_result)).setText(result ? "充值成功" : "充值失败");
        ((TextView) findViewById(R.id.tv_money)).setText("充值金额：" + getIntent().getStringExtra("money") + "元");
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        String msg = getIntent().getStringExtra("msg");
        // A missing "msg" shows an empty line.
        tvMsg.setText(msg == null ? "" : msg);
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
