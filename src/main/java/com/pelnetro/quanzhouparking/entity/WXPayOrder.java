package com.pelnetro.quanzhouparking.entity;

/**
 * 微信统一下单结果 (PayAPI.weixinOrderInfo), the PayReq fields
 */
public class WXPayOrder {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packages;
    private String sign;
    private String orderCode;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackages() {
        return packages;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderCode() {
        return orderCode;
    }
}
