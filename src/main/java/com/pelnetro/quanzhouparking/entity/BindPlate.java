/*
 * A bound plate number with its status code, both read-only.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 绑定车牌
 */
public class BindPlate {
    private String carNo;
    private int status; // 1 已绑定(认证通过)

    public String getCarNo() {
        return carNo;
    }

    public int getStatus() {
        return status;
    }
}
