/*
 * Mutable, write-only payment request filled through setters one field at a time. The constructor
 * takes no arguments, so any field left unset stays null, or 0 for payType.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 支付下单请求 (PayAPI.weixinOrderInfo / walletOrder)
 */
public class PayOrderReq {
    private String userId;
    private int payType;
    private String orderCode;
    /**
     * totalFee and couponMoney are strings, so the caller chooses the number format that is sent.
     */
    private String totalFee;
    private String orderAttach;
    private String orderDesc;
    private String orderDetail;
    /**
     * couponDetailIds is one string; no list type or separator is defined here.
     */
    private String couponDetailIds;
    private String couponMoney;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setOrderAttach(String orderAttach) {
        this.orderAttach = orderAttach;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setCouponDetailIds(String couponDetailIds) {
        this.couponDetailIds = couponDetailIds;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }
}
