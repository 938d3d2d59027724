/*
 * Wraps an Android CountDownTimer that runs for totalSeconds and sends each tick, with the time
 * left rounded up to whole seconds, to one CountDownListener, which also gets the final finish
 * call. The timer is built in the constructor but does not run until startCountDown is called, and
 * destroy cancels it.
 */
package com.pelnetro.quanzhouparking.utils;

import android.os.CountDownTimer;

/**
 * 倒计时，基于 CountDownTimer
 */
public class CountDownUtil {

    private final CountDownTimer mTimer;

    /**
     * @param intervalMs   回调间隔(毫秒)
     * @param totalSeconds 总秒数
     */
    public CountDownUtil(long intervalMs, int totalSeconds, final CountDownListener listener) {
        // The total is multiplied by 1000L so the product is a long. Rounding example with
        // totalSeconds 60: a tick at 59,950 ms left gives (59950 + 999) / 1000 = 60, and a tick
        // with 1 ms left still shows 1.
        mTimer = new CountDownTimer(totalSeconds * 1000L, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 剩余秒数向上取整，第一次回调即为 totalSeconds
                listener.onTick((int) ((millisUntilFinished + 999) / 1000), millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void startCountDown() {
        mTimer.start();
    }

    public void destroy() {
        mTimer.cancel();
    }

    public interface CountDownListener {
        void onTick(int timeSecond, long millisUntilFinished);

        void onFinish();
    }
}
