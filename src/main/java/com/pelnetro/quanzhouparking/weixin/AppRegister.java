/*
 * Receives a broadcast and, on each delivery, creates a WeChat API handle and registers this app's
 * id with WeChat.
 */
package com.pelnetro.quanzhouparking.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信接收广播信息
 *
 */
public class AppRegister extends BroadcastReceiver {

    /**
     * A new API instance is made for every broadcast; nothing is kept between deliveries.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
