/*
 * Runs two payment flows through RxJava: each request is made on the io scheduler and its result
 * is handled on the main thread through BaseObserver. weixin asks the server for a WeChat pay
 * order, stores its order code in the static wxOrderCode and launches WeChat Pay with the signed
 * fields. wallet asks the server to pay from the wallet. Failures reach the caller's callback, but
 * a successful WeChat launch reports nothing here because WeChat sends its result back to its own
 * callback page.
 */
package com.pelnetro.quanzhouparking.utils;

import android.app.Activity;

import com.pelnetro.quanzhouparking.entity.PayOrderReq;
import com.pelnetro.quanzhouparking.entity.WXPayOrder;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.PayAPI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付流程：微信(统一下单后调起微信)、钱包
 */
public class PayUtil {

    /** 微信 errCode：0 成功，-1 错误，-2 用户取消 */
    private static final int WX_ERR_OK = 0;
    /**
     * -1 is the code passed to WXCallback for each WeChat failure reported in this class.
     */
    private static final int WX_ERR_COMM = -1;

    /** 最近一次调起微信支付的订单号，收到支付结果广播后据此查单 */
    public static String wxOrderCode;

    /**
     * 微信支付
     *
     * @param cancelable 下单请求的加载框能否取消
     */
    public static void weixin(final Activity activity, PayOrderReq req, boolean cancelable, final WXCallback callback) {
        API.getRxRetrofit().create(PayAPI.class).weixinOrderInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WXPayOrder>(activity, cancelable) {
                    @Override
                    public void onHandleSuccess(WXPayOrder order) {
                        // A null order counts as a failed order request and is reported with -1
                        // before any WeChat call is made.
                        if (order == null) {
                            callback.onWXResult(WX_ERR_COMM, "下单失败");
                            return;
                        }
                        // The code is stored before launching so the payment result handler can
                        // look up this order; a later call overwrites it.
                        wxOrderCode = order.getOrderCode();
                        // The app id from the server order is registered before sendReq, and each
                        // PayReq field is copied one-to-one from the order.
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, null);
                        wxapi.registerApp(order.getAppid());
                        PayReq payReq = new PayReq();
                        payReq.appId = order.getAppid();
                        payReq.partnerId = order.getPartnerid();
                        payReq.prepayId = order.getPrepayid();
                        payReq.nonceStr = order.getNoncestr();
                        payReq.timeStamp = order.getTimestamp();
                        payReq.packageValue = order.getPackages();
                        payReq.sign = order.getSign();
                        // 调起成功后，支付结果由微信回调页面返回
                        if (!wxapi.sendReq(payReq)) {
                            callback.onWXResult(WX_ERR_COMM, "无法调起微信支付");
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        // The server error code is dropped here; the caller only sees -1 together
                        // with the message.
                        callback.onWXResult(WX_ERR_COMM, message);
                    }
                });
    }

    /**
     * 钱包支付；onWalletResult 的 200 表示支付成功，其余为服务器错误码
     *
     * @param cancelable 请求的加载框能否取消
     */
    public static void wallet(Activity activity, PayOrderReq req, boolean cancelable, final WalletCallback callback) {
        API.getRxRetrofit().create(PayAPI.class).walletOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Void>(activity, cancelable) {
                    @Override
                    public void onHandleSuccess(Void data) {
                        // A successful wallet call has no body, so success is reported as the
                        // fixed code 200; on error the server code is passed through unchanged.
                        callback.onWalletResult(200, "支付成功");
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        callback.onWalletResult(code, message);
                    }
                });
    }

    /**
     * Only errCode 0 counts as success; -1 and -2 both return false.
     */
    public static boolean weixinSuccess(int errCode) {
        return errCode == WX_ERR_OK;
    }

    public interface WXCallback {
        void onWXResult(int errCode, String errMsg);
    }

    public interface WalletCallback {
        void onWalletResult(int result, String errMsg);
    }
}
