/*
 * Holds a single address for a car park's stall plan picture.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 车位平面图
 */
public class ParkPlan {
    private String plan; // 图片地址

    public String getPlan() {
        return plan;
    }
}
