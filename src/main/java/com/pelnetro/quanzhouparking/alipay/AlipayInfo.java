/*
 * Assembles an Alipay order string as key="value" pairs joined by &. Each getOrderInfo call
 * generates a fresh merchant trade number from the clock plus a random suffix.
 */
package com.pelnetro.quanzhouparking.alipay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝客户端下单串 (旧版 mobile.securitypay 格式)。
 * 商户号与私钥不放在客户端：PARTNER/SELLER 为占位值，sign 返回空串。
 */
public class AlipayInfo {
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String SELLER = "YOUR_ALIPAY_SELLER";
    private static final String NOTIFY_URL = "YOUR_ALIPAY_NOTIFY_URL";

    /**
     * 订单信息，每个值用双引号包住
     */
    public static String getOrderInfo(String subject, String body, String price) {
        // subject, body and price are inserted unchanged, so the caller must already have price in
        // the text form wanted for total_fee.
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + getOutTradeNo() + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + NOTIFY_URL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * 商户订单号：时间 + 随机数
     */
    private static String getOutTradeNo() {
        // Ten digits of month, day, hour, minute and second, then Random.nextInt(100000), an
        // unpadded 0 to 99999, so the number is 11 to 15 characters long.
        String time = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        return time + new Random().nextInt(100000);
    }

    /**
     * 签名应由服务器用商户私钥完成；客户端没有私钥，返回空串
     */
    public static String sign(String orderInfo) {
        return "";
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
