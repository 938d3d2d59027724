/*
 * Holds the nine fields of an order update request. The only constructor takes every field, and
 * the getters and setters read and replace fields one at a time with no validation, so the object
 * is a mutable carrier.
 */
package com.pelnetro.quanzhouparking.requestEntity;

public class OrderUpdateReqEntity {
    private String userId;
    private String orderId;
    private String orderCode;
    /**
     * payWay and status are boxed Integers and can be null. The money fields are primitive
     * doubles, so they always hold a number and cannot be left unset.
     */
    private Integer payWay;
    private String payFlowId;
    /**
     * Amounts here are doubles, whereas RechargeReqEntity uses BigDecimal, so a value such as 0.1
     * is stored as its nearest binary double.
     */
    private double realMoney;
    private Integer status;
    private double couponMoney;
    /**
     * Held as one String. This class neither splits nor joins ids, so any list format is decided
     * by the caller.
     */
    private String couponDetailIds;


    /**
     * Arguments are stored as given, with no null, range or consistency checks. For example,
     * realMoney is not checked against couponMoney.
     */
    public OrderUpdateReqEntity(String userId, String orderId, String orderCode, Integer payWay, String payFlowId, double realMoney, Integer status, double couponMoney, String couponDetailIds) {
        this.userId = userId;
        this.orderId = orderId;
        this.orderCode = orderCode;
        this.payWay = payWay;
        this.payFlowId = payFlowId;
        this.realMoney = realMoney;
        this.status = status;
        this.couponMoney = couponMoney;
        this.couponDetailIds = couponDetailIds;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getPayWay() {
        return payWay;
    }

    public void setPayWay(Integer payWay) {
        this.payWay = payWay;
    }

    public String getPayFlowId() {
        return payFlowId;
    }

    public void setPayFlowId(String payFlowId) {
        this.payFlowId = payFlowId;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getCouponDetailIds() {
        return couponDetailIds;
    }

    public void setCouponDetailIds(String couponDetailIds) {
        this.couponDetailIds = couponDetailIds;
    }
}
