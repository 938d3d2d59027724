/*
 * Shows a countdown as text in hours:minutes:seconds form. countDown first discards any earlier
 * timer, then either starts a CountDownUtil over the given number of seconds or calls resetView
 * when the count is zero or less. Each tick reformats the remaining seconds. Detaching the view
 * destroys the timer.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelnetro.quanzhouparking.utils.CountDownUtil;
import com.pelnetro.quanzhouparking.utils.UIUtils;

public class SecondCountDownView extends AppCompatTextView {


    private CountDownUtil countDownUtil = null;

    public SecondCountDownView(Context context) {
        super(context);
        initView();
    }

    public SecondCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setCompoundDrawablePadding(UIUtils.dip2px(5.0F));
    }

    public void countDown(int second) {

        // The old timer is destroyed first so that an earlier countdown cannot keep writing into
        // this same TextView alongside the new one.
        this.releaseCountDown();

        if (second > 0) {

            this.startCountDown(second);
        } else {

            this.resetView();
        }
    }

    private void startCountDown(int second) {

        // Passes 1000L and the total number of seconds to CountDownUtil; the listener below turns
        // each tick into text.
        this.countDownUtil = new CountDownUtil(1000L, second, new CountDownUtil.CountDownListener() {
            @Override
            public void onTick(int timeSecond, long millisUntilFinished) {

                // Splits the remaining seconds. For example, 3725 gives minute 62, hour 1, ms 2
                // and mts 5, which displays as "01:02:05".
                int minute = timeSecond / 60;
                int hour = minute / 60;
                int ms = minute % 60;
                int mts = timeSecond % 60;

                SecondCountDownView.this.setText(getTimeStr(hour, ms, mts));
            }

            @Override
            public void onFinish() {

                SecondCountDownView.this.setText("00:00");
            }
        });

        this.countDownUtil.startCountDown();
    }

    private String getTimeStr(int hour, int ms, int mts) {

        StringBuilder result = new StringBuilder();

        // A field gets a leading zero only when it is 9 or less. Hours above 99 print in full, so
        // 100 gives "100".
        if (hour <= 9) {

            result.append("0");
        }
        result.append(hour);
        result.append(":");

        if (ms <= 9) {

            result.append("0");
        }
        result.append(ms);
        result.append(":");

        if (mts <= 9) {

            result.append("0");
        }
        result.append(mts);


        return result.toString();
    }

    private void releaseCountDown() {

        if (this.countDownUtil != null) {

            this.countDownUtil.destroy();
        }
    }

    public void resetView() {

    }


    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // Destroys the timer once the view leaves the window, so its ticks no longer update a
        // detached view.
        this.releaseCountDown();
    }
}
