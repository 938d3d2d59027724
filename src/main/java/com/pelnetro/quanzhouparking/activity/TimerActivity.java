/*
 * Runs a pickup countdown on one screen: the user picks hours and minutes in a CustomTimePicker,
 * starts or stops a CountdownView, and gets a notification when it reaches zero. The chosen
 * duration lives in mCountDownHour and mCountDownMinute, and initDefault turns it into the label
 * text and the idle display. A running countdown is shared with CountdownService through the
 * static REMAIN_TIME[0]. onDestroy passes the remaining milliseconds to the service when the
 * screen closes mid-countdown, and onCreate resumes the view from that value when it is positive.
 * The end, picker and stop paths all set REMAIN_TIME[0] back to 0.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Notification;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.service.CountdownService;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.datepicker.CustomTimePicker;

public class TimerActivity extends BaseActivity implements View.OnClickListener {
    private TextView mInputCountDownTime;
    private CountdownView mCvCountdownView;
    private View mBtnStartCountDown;
    private View mBtnStopCountDown;
    /** 是否处于倒计时状态 */
    private boolean mFlagIsCountDown = false;
    /**
     * Duration chosen by the user; onCreate sets it to 0 hours 15 minutes before the first
     * initDefault, and only a non-zero picker choice replaces it.
     */
    private int mCountDownHour = 0, mCountDownMinute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        mCvCountdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        mInputCountDownTime = (TextView) findViewById(R.id.inputCountDownTime);
        mInputCountDownTime.setOnClickListener(this);
        mBtnStartCountDown = findViewById(R.id.btn_start_countdown);
        mBtnStartCountDown.setOnClickListener(this);
        mBtnStopCountDown = findViewById(R.id.btn_stop_countdown);
        mBtnStopCountDown.setOnClickListener(this);

        // A positive value means the service holds a countdown from an earlier visit, so the view
        // continues from that remaining time and the start button is dimmed.
        if (CountdownService.REMAIN_TIME[0] > 0) {
            mBtnStartCountDown.setAlpha(0.6f);
            mCvCountdownView.start(CountdownService.REMAIN_TIME[0]);
        }

        mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                //倒计时时间到  发送通知
                Notification notification = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                        .setContentTitle("倒计时时间到")
                        .setContentText("时间到")
                        .build();
                // The notification id is fixed at 1, so a later expiry replaces an earlier
                // notification instead of adding a second one.
                NotificationManagerCompat.from(getApplicationContext()).notify(1, notification);

                // Returns the screen to idle: start is usable again, the service time is cleared,
                // the flag is off, and initDefault redraws the chosen duration and greys out stop.
                mBtnStartCountDown.setEnabled(true);
                mBtnStartCountDown.setAlpha(1f);
                CountdownService.REMAIN_TIME[0] = 0;
                mCvCountdownView.stop();
                mFlagIsCountDown = false;
                initDefault();
            }
        });
        mCountDownMinute = 15;
        initDefault();
    }

    /**
     * Shows the chosen duration without running it and disables stop. Example: 1 hour 30 minutes
     * gives the label 1小时30分钟 and (60 + 30) * 60000 = 5,400,000 ms; with 0 hours the hour part is
     * left off, so 15 minutes gives 15分钟 and 900,000 ms.
     */
    private void initDefault() {
        mBtnStopCountDown.setEnabled(false);
        mBtnStopCountDown.setAlpha(0.6f);
        String countDownTimeHintStr = mCountDownHour==0 ?  "" : mCountDownHour + "小时";
        countDownTimeHintStr += mCountDownMinute + "分钟";
        mInputCountDownTime.setText(countDownTimeHintStr);
        long allTime = (mCountDownHour*60 + mCountDownMinute) * 60000;
        mCvCountdownView.updateShow(allTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inputCountDownTime:
                CustomTimePicker timePicker = new CustomTimePicker(this, new CustomTimePicker.ResultHandler() {
                    @Override
                    public void handle(String hour, String minute) {
                        int hourInt = Integer.parseInt(hour);
                        int minuteInt = Integer.parseInt(minute);
                        // A 0:00 choice is ignored, leaving the previous duration and any running
                        // countdown untouched.
                        if (hourInt == 0 && minuteInt == 0){
                            return;
                        }
                        //处理选择的结果
                        mBtnStartCountDown.setEnabled(true);
                        mBtnStartCountDown.setAlpha(1f);

                        mBtnStopCountDown.setEnabled(false);
                        mBtnStopCountDown.setAlpha(0.6f);
                        // A new duration cancels any running countdown, both in the view and in
                        // the service's shared value, before the new length is shown.
                        CountdownService.REMAIN_TIME[0] = 0;
                        mCvCountdownView.stop();
                        mFlagIsCountDown = false;

                        mCountDownHour = hourInt;
                        mCountDownMinute = minuteInt;

                        String countDownTimeHintStr = "";
                        long allTime = (mCountDownHour*60 + mCountDownMinute) * 60000;
                        mCvCountdownView.updateShow(allTime);
                        if (mCountDownHour == 0) {
                            countDownTimeHintStr += minute + "分钟";
                        } else {
                            countDownTimeHintStr += hour + "小时";
                            countDownTimeHintStr += minute + "分钟";
                        }
                        mInputCountDownTime.setText(countDownTimeHintStr);
                    }
                });
                timePicker.setIsLoop(true);
                timePicker.show();
                break;
            // A zero duration is refused; otherwise any previous run is stopped and the view
            // starts from the full length, e.g. 0 hours 15 minutes gives 15 * 60 * 1000 = 900,000
            // ms.
            case R.id.btn_start_countdown:
                //开始倒计时
                if (mCountDownHour == 0 && mCountDownMinute == 0) {
                    UIUtils.showToast("请设置取车倒计时的时间");
                    return;
                }
                mBtnStartCountDown.setEnabled(false);
                mBtnStartCountDown.setAlpha(0.6f);
                mBtnStopCountDown.setEnabled(true);
                mBtnStopCountDown.setAlpha(1f);
                mCvCountdownView.stop();
                long countDownTime = (mCountDownHour*60+mCountDownMinute)*60*1000;
                mCvCountdownView.start(countDownTime);
                mFlagIsCountDown = true;
                break;
            case R.id.btn_stop_countdown:
                mBtnStartCountDown.setEnabled(true);
                mBtnStartCountDown.setAlpha(1f);
                CountdownService.REMAIN_TIME[0] = 0;
                mCvCountdownView.stop();
                mFlagIsCountDown = false;
                initDefault();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is started only when the view is mid-countdown (flag set and time left) and
        // REMAIN_TIME[0] is not already positive, so one countdown is not handed to the service
        // twice.
        long remainTime = mCvCountdownView.getRemainTime();
        //退出时开始倒计时
        if (remainTime > 0 && CountdownService.REMAIN_TIME[0] <= 0 && mFlagIsCountDown) {
            CountdownService.start(getApplicationContext(), remainTime);
        }
    }
}
