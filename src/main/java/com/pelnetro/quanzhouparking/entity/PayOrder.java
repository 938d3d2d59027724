/*
 * Summary of a payment order: the total fee, the discount, the amount actually charged and the
 * order number. No arithmetic here links the three amounts.
 */
package com.pelnetro.quanzhouparking.entity;

public class PayOrder {

    /**
     * 停车总费用
     */
    private double orderMoney;

    /**
     * 优惠总费用
     */
    private double couponMoney;

    /**
     * 实际停车费用
     */
    private double realMoney;

    /**
     * 订单号
     */
    private String orderCode;

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    /**
     * Takes an int, so only whole amounts can be set through it; the value is widened to double
     * when stored.
     */
    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }
}
