/*
 * Read-only detail of one parking order. It holds the codes linking the order, its payment flow
 * and any coupon, plus the money amounts, the parking period and the plate.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 订单详情
 */
public class OrderDetail {
    private String orderCode;
    private String payFlowId;
    private String couponId;
    /**
     * All amounts are doubles, so sums of them carry binary floating-point rounding; format them
     * before display or comparison.
     */
    private double consume; // 订单金额
    private double realMoney; // 实付金额
    private double couponMoney;
    private double cashAccountMoney; // 钱包余额
    private String parkingStartTime;
    private String parkingEndTime;
    /**
     * parkingHours is a ready-made string, not a number of hours.
     */
    private String parkingHours; // 停车时长 (DateUtil.convertDate)
    private String plateNum;

    public String getOrderCode() {
        return orderCode;
    }

    public String getPayFlowId() {
        return payFlowId;
    }

    public String getCouponId() {
        return couponId;
    }

    public double getConsume() {
        return consume;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public double getCashAccountMoney() {
        return cashAccountMoney;
    }

    public String getParkingStartTime() {
        return parkingStartTime;
    }

    public String getParkingEndTime() {
        return parkingEndTime;
    }

    public String getParkingHours() {
        return parkingHours;
    }

    public String getPlateNum() {
        return plateNum;
    }
}
