/*
 * Carries a recharge request made up of a user id, an amount, an order code and a payment flow id.
 * All four are set through one constructor and can be replaced through setters without validation.
 */
package com.pelnetro.quanzhouparking.requestEntity;

import java.math.BigDecimal;

public class RechargeReqEntity {
    private String userId;
    /**
     * BigDecimal keeps the amount as an exact decimal. For example, new BigDecimal("12.30") keeps
     * both the digits and the scale of 2, which a double would not.
     */
    private BigDecimal amountMoney;
    private String orderCode;
    private String payFlowId;

    public RechargeReqEntity(String userId, BigDecimal amountMoney, String orderCode, String payFlowId) {
        this.userId = userId;
        this.amountMoney = amountMoney;
        this.orderCode = orderCode;
        this.payFlowId = payFlowId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BigDecimal getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(BigDecimal amountMoney) {
        this.amountMoney = amountMoney;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPayFlowId() {
        return payFlowId;
    }

    public void setPayFlowId(String payFlowId) {
        this.payFlowId = payFlowId;
    }
}
