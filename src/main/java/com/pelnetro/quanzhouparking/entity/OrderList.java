/*
 * One row of the order list: ids, park name and address, plate, start time, duration text, amount
 * and status.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 停车订单
 */
public class OrderList {
    private String orderId;
    private String parkName;
    private String parkAddress;
    private String plateNum;
    private String parkingStartTime;
    /**
     * A display string, unlike ParkRecord.parkSeconds, which counts seconds.
     */
    private String parkingHours; // 停车时长 (DateUtil.convertDate)
    private double consume;
    /**
     * The same 1 and 2 values that the ParkOrderFragmentAdapter tabs pass as status.
     */
    private int status; // 1 待付款, 2 已付款

    public String getOrderId() {
        return orderId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getParkingStartTime() {
        return parkingStartTime;
    }

    public String getParkingHours() {
        return parkingHours;
    }

    public double getConsume() {
        return consume;
    }

    public int getStatus() {
        return status;
    }
}
