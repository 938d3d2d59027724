/*
 * Shows the result of a parking payment from a ParkRecord passed as a Serializable extra: lot
 * name, amount, entry time, plate and parked duration, plus a five-minute countdown. Callers
 * launch it through start or startFor, which store the record under the key that initData reads.
 * onCreate reads the record and finds the views before initViews fills them. With no record, the
 * views are left unfilled and no countdown starts.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.ParkRecord;
import com.pelnetro.quanzhouparking.utils.CommonTextUtil;
import com.pelnetro.quanzhouparking.utils.NlinksParkUtils;
import com.pelnetro.quanzhouparking.widget.SecondCountDownView;

/**
 * 类的用途： 停车缴费成功页面
 */
public class ParkPaymentSuccessActivity extends BaseActivity {


    private TextView tv_park_name;
    private TextView tv_money;
    private TextView tv_park_time;
    private TextView tv_in_time;
    private TextView tv_carno;
    private SecondCountDownView tv_countdown_time;
    private ParkRecord record;

    /**
     * Extra key shared by start, startFor and initData.
     */
    private static final String INTENT_PARK_RECORD = "park_record";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_payment_success);
        initData();
        findViews();
        initViews();
    }

    private void initData() {
        record = (ParkRecord) getIntent().getSerializableExtra(INTENT_PARK_RECORD);
    }

    private void findViews() {

        tv_park_name = (TextView) findViewById(R.id.tv_park_name);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_park_time = (TextView) findViewById(R.id.tv_park_time);
        tv_in_time = (TextView) findViewById(R.id.tv_in_time);
        tv_carno = (TextView) findViewById(R.id.tv_carno);
        tv_countdown_time = (SecondCountDownView) findViewById(R.id.tv_countdown_time);
    }

    private void initViews() {
        if (record == null) {
            return;
        }
        // 5*60 = 300 seconds, so the countdown runs for five minutes.
        tv_countdown_time.countDown(5*60);

        // The plate number, lot name and target TextView are handed to NlinksParkUtils, which sets
        // the name shown.
        NlinksParkUtils.showParkNameByCarStatus(record.getPlateNum(),record.getParkName(),tv_park_name);

        // The amount is waitPay turned into text and wrapped by getContainBigText, then the yuan
        // suffix is appended and the result is set as HTML.
        String money = CommonTextUtil.getContainBigText(record.getWaitPay() + "")+"元";
        CommonTextUtil.setHtmlText(tv_money, money);

        tv_in_time.setText(record.getInTime());
        tv_carno.setText(record.getPlateNum());

        showParkTime();

    }

    private void showParkTime() {
        if (record == null) {
            return;
        }
        long secondTime = record.getParkSeconds();
        // Splits the parked seconds into whole hours and leftover minutes: 5000 s gives 1 hour and
        // (5000 % 3600) / 60 = 23 minutes, and the remaining 20 seconds are dropped.
        long parkTimeHH = secondTime / 3600;
        long parkTimeMM = (secondTime % 3600) / 60;
        String todayParkingHH = CommonTextUtil.getContainBigText(parkTimeHH + "");
        String todayParkingMM = CommonTextUtil.getContainBigText(parkTimeMM + "");
        CommonTextUtil.setHtmlText(tv_park_time, todayParkingHH + "小时" + todayParkingMM + "分钟");
    }

    public static void start(Context context, ParkRecord recorde) {
        Intent intent = new Intent(context, ParkPaymentSuccessActivity.class);
        intent.putExtra(INTENT_PARK_RECORD, recorde);
        context.startActivity(intent);
    }

    /**
     * Same as start, but launches for a result with the caller's requestCode.
     */
    public static void startFor(Activity activity, ParkRecord parkRecord, int requestCode) {
        Intent intent = new Intent(activity, ParkPaymentSuccessActivity.class);
        intent.putExtra(INTENT_PARK_RECORD, parkRecord);
        activity.startActivityForResult(intent, requestCode);
    }
}
