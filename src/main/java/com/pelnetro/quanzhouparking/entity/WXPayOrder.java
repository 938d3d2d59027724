package com.pelnetro.quanzhouparking.entity;

/**
 * 微信支付下单结果（PayUtil 用来填 PayReq），字段同 WXpay
 */
public class WXPayOrder extends WXpay {
}
