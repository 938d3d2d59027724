/*
 * One parking record: vehicle, place, stall, entry and exit times, duration, fees and payment
 * codes. Being Serializable lets it be put into an Intent extra or Bundle.
 */
package com.pelnetro.quanzhouparking.entity;

import java.io.Serializable;

/**
 * 停车记录
 */
public class ParkRecord implements Serializable {
    private String parkRecordId;
    private String plateNum;
    private String parkName;
    private String address;
    private String stallCode;
    private String inTime;
    private String outTime;
    /**
     * A long count of seconds; for example, 5400 is 1 hour 30 minutes.
     */
    private long parkSeconds; // 停车时长(秒)
    /**
     * consume, waitPay and hasPay are independent doubles; nothing here makes the paid and unpaid
     * parts add up to consume.
     */
    private double consume; // 停车费用
    private double waitPay; // 待缴
    private double hasPay; // 已缴
    private String chargeStandard;
    /**
     * An int code; ParkRecordReq and PayOrderReq take an int payType as well.
     */
    private int payType;
    private int recordStatus; // see constants.ParkPayRecordStatus
    private int status; // 3 未支付, 4 已支付

    public String getParkRecordId() {
        return parkRecordId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getParkName() {
        return parkName;
    }

    public String getAddress() {
        return address;
    }

    public String getStallCode() {
        return stallCode;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public long getParkSeconds() {
        return parkSeconds;
    }

    public double getConsume() {
        return consume;
    }

    public double getWaitPay() {
        return waitPay;
    }

    public double getHasPay() {
        return hasPay;
    }

    public String getChargeStandard() {
        return chargeStandard;
    }

    public int getPayType() {
        return payType;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getStatus() {
        return status;
    }
}
