/*
 * Read-only result of a WeChat unified order, with the server's snake_case field names kept as
 * they are. The return code, result code and return_msg tell whether ordering worked. The
 * remaining signing fields are what PayUtil copies into a payment request through the WXPayOrder
 * subclass.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 微信统一下单结果
 */
public class WXpay {
    private String return_code;
    private String result_code;
    private String return_msg;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so this field cannot use that name.
     */
    private String packages;
    private String sign;
    private String orderCode;

    public String getReturn_code() {
        return return_code;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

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
