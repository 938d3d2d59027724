/*
 * Single-method callback told through one boolean whether a payment succeeded.
 */
package com.pelnetro.quanzhouparking.func;

/**
 * 支付结果回调接口
 */
public interface DialogPaySuccessListener {
    void onPaid(boolean isPaySuccess);
}
