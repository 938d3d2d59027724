package com.pelnetro.quanzhouparking.entity;

/**
 * 支付宝订单: orderInfo is the signed order string handed to PayTask.pay
 */
public class AlipayOrder {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}
