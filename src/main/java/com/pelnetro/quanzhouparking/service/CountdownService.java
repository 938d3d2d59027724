/*
 * Keeps the pick-up countdown running after TimerActivity closes. start() writes the remaining
 * time into the static REMAIN_TIME slot and starts the service. The service fixes an end time on
 * the elapsed-realtime clock and ticks on a Handler created on the main thread, writing the
 * remaining milliseconds back on each tick. The page stops it by setting REMAIN_TIME[0] to 0; when
 * time runs out, the service posts a notification and stops itself.
 */
package com.pelnetro.quanzhouparking.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.pelnetro.quanzhouparking.R;

/**
 * 取车倒计时的后台计时：TimerActivity 关闭后继续倒计时，REMAIN_TIME[0] 为剩余毫秒，
 * 时间到发送通知后停止
 */
public class CountdownService extends Service {
    /** 剩余毫秒数，TimerActivity 据此恢复显示；页面置 0 即停止倒计时 */
    public static long[] REMAIN_TIME = {0};
    private static final String EXTRA_REMAIN_TIME = "remainTime";

    private Handler mHandler = new Handler();
    /**
     * Based on elapsedRealtime, which keeps counting during deep sleep and is not affected by
     * wall-clock changes.
     */
    private long mEndTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // 页面上停止或重设了倒计时
            if (REMAIN_TIME[0] <= 0) {
                stopSelf();
                return;
            }
            long remain = mEndTime - SystemClock.elapsedRealtime();
            if (remain <= 0) {
                REMAIN_TIME[0] = 0;
                notifyTimeUp();
                stopSelf();
                return;
            }
            REMAIN_TIME[0] = remain;
            // Ticks at most once a second, but sooner near the end. For example, with 350 ms left
            // the next run comes after 350 ms and lands on the end time.
            mHandler.postDelayed(this, Math.min(1000, remain));
        }
    };

    public static void start(Context context, long remainTime) {
        // 先记下剩余时间，页面马上重新打开也能接着显示
        REMAIN_TIME[0] = remainTime;
        context.startService(new Intent(context, CountdownService.class).putExtra(EXTRA_REMAIN_TIME, remainTime));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long remainTime = intent.getLongExtra(EXTRA_REMAIN_TIME, 0);
        // A new start replaces the end time, and removing pending ticks first keeps only one tick
        // loop running.
        mEndTime = SystemClock.elapsedRealtime() + remainTime;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
        // The system does not recreate the service if its process is killed.
        return START_NOT_STICKY;
    }

    //倒计时时间到  发送通知(与 TimerActivity 相同)
    private void notifyTimeUp() {
        Notification notification = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentTitle("倒计时时间到")
                .setContentText("时间到")
                .build();
        NotificationManagerCompat.from(getApplicationContext()).notify(1, notification);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
