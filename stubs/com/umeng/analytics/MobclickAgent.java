package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK: a no-op, nothing is counted or sent.
 */
public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
    }

    public static void onKillProcess(Context context) {
    }
}
