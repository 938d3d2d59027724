/*
 * Shows a parking record passed in the intent and lets the user prepay the amount owed so far. The
 * pay dialog reports success through a listener, which opens the payment success page for a
 * result. When that page returns with REQUEST_SUCCESS, whatever its result code, this page sets
 * RESULT_OK and finishes. Callers build the extras with getStartIntentBundle so the record is
 * under the key this page reads.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.func.DialogPaySuccessListener;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.DateUtils;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.widget.DialogPayForPrePay;

/**
 * 预缴：车辆仍在场时，按目前产生的待缴金额预先支付；支付成功显示缴费成功页，之后返回 RESULT_OK
 */
public class PrePayActivity extends BaseActivity {
    private static final String EXTRA_RECORD = "record";
    private static final int REQUEST_SUCCESS = 1;

    /**
     * Pairs with onCreate, which reads the ParkRecord from the "record" key and uses its fields
     * directly.
     */
    public static Bundle getStartIntentBundle(ParkRecord record) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_RECORD, record);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_pay);
        CommonUtil.initToolBar(this, "预缴", true);
        final ParkRecord record = (ParkRecord) getIntent().getSerializableExtra(EXTRA_RECORD);
        ((TextView) findViewById(R.id.tvPlate)).setText(record.getPlateNum());
        NlinksParkUtils.showParkNameByCarStatus(record.getPlateNum(), record.getParkName(), (TextView) findViewById(R.id.tvParkName));
        ((TextView) findViewById(R.id.tvInTime)).setText(record.getInTime());
        ((TextView) findViewById(R.id.tvParkTime)).setText(DateUtils.formatSeconds(record.getParkSeconds()));
        // The waiting amount is read once and reused for the price label, the button text and the
        // dialog, so all three show the same value; an amount of 0 disables the button.
        final double money = record.getWaitPay();
        ((TextView) findViewById(R.id.tvPrice)).setText(StringUtils.formatMoney(money) + "元");
        Button btnPrePay = (Button) findViewById(R.id.btnPrePay);
        btnPrePay.setText("预缴" + StringUtils.formatMoney(money) + "元");
        // 没有待缴费用时无需预缴
        btnPrePay.setEnabled(money > 0);
        btnPrePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogPayForPrePay(PrePayActivity.this, record, money, new DialogPaySuccessListener() {
                    @Override
                    public void onPaid(boolean isPaySuccess) {
                        if (isPaySuccess) {
                            PaymentSuccessActivity.startForResult(PrePayActivity.this, REQUEST_SUCCESS);
                        }
                    }
                }).show();
            }
        });
    }

    // 缴费成功页关闭后返回记录列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code of the success page is not checked, so any return from it ends prepay
        // with RESULT_OK.
        if (requestCode == REQUEST_SUCCESS) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
