package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat pay is billing and is not rebuilt: the API
 * it makes accepts every request and records it (lastRequest, readable by tests), but nothing is
 * ever paid and no result is ever sent back to the app.
 */
public class WXAPIFactory {
    /** 最近一次 registerApp 的 appId */
    public static volatile String registeredAppId;
    /** 最近一次 sendReq 的请求 */
    public static volatile BaseReq lastRequest;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastRequest = req;
                return true;
            }
        };
    }
}
