/*
 * Holds the order code returned for a parking record.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 停车记录生成的订单
 */
public class ParkRecordOrder {
    private String orderCode;

    public String getOrderCode() {
        return orderCode;
    }
}
