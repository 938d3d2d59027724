/*
 * Write-only request pairing an order code and a parking record with a user and a payment type,
 * all fixed at construction.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 停车记录下单 (PayOrderAPI.submitOrder)
 */
public class ParkRecordReq {
    private String orderCode;
    private String parkRecordId;
    private String userId;
    private int payType;

    public ParkRecordReq(String orderCode, String parkRecordId, String userId, int payType) {
        this.orderCode = orderCode;
        this.parkRecordId = parkRecordId;
        this.userId = userId;
        this.payType = payType;
    }
}
