/*
 * One coupon: its kind, a fixed amount, a discount value, an end time and a remark.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 优惠券
 */
public class ParkingTicketResult {
    private int couponType; // 1 代金券, 其他 折扣券
    /**
     * couponAmount and couponDiscount are both stored, and couponType tells which kind the coupon
     * is.
     */
    private double couponAmount;
    private double couponDiscount;
    private String couponEndTime;
    private String couponRemark;

    public int getCouponType() {
        return couponType;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponRemark() {
        return couponRemark;
    }
}
