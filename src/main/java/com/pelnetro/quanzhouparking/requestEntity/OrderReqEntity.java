/*
 * Request body for placing a WeChat or Alipay order. Amounts are BigDecimal, so decimal values are
 * held exactly. payType 1 is a top-up, where orderCode is empty, and payType 2 is a parking
 * payment, with optional coupon detail IDs and the coupon amount.
 */
package com.pelnetro.quanzhouparking.requestEntity;

import java.math.BigDecimal;

/**
 * 微信/支付宝下单 (PayAPI.wxPay, orderInfo)
 */
public class OrderReqEntity {
    private String orderDesc;
    private String orderDetail;
    private String orderAttach;
    private String orderCode; // 充值时为 ""
    private BigDecimal totalFee;
    private int payType; // 1 充值, 2 停车消费
    private String userId;
    private String couponDetailIds;
    private BigDecimal couponMoney;

    public OrderReqEntity(String orderDesc, String orderDetail, String orderAttach, String orderCode, BigDecimal totalFee, int payType, String userId, String couponDetailIds, BigDecimal couponMoney) {
        this.orderDesc = orderDesc;
        this.orderDetail = orderDetail;
        this.orderAttach = orderAttach;
        this.orderCode = orderCode;
        this.totalFee = totalFee;
        this.payType = payType;
        this.userId = userId;
        this.couponDetailIds = couponDetailIds;
        this.couponMoney = couponMoney;
    }
}
