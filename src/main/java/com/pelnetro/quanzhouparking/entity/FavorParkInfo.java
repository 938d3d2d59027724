/*
 * A followed car park with its name, address, stall counts and a status code. Being Serializable
 * lets it be put into an Intent extra or Bundle.
 */
package com.pelnetro.quanzhouparking.entity;

import java.io.Serializable;

/**
 * 我关注的停车场
 */
public class FavorParkInfo implements Serializable {
    private String parkCode;
    private String name;
    private String address;
    private int stallNum; // 总车位
    private int unUsedStallNum; // 空闲车位
    private int status; // 1 空闲, 2 使用中, 3 不可用

    public String getParkCode() {
        return parkCode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getStallNum() {
        return stallNum;
    }

    public int getUnUsedStallNum() {
        return unUsedStallNum;
    }

    public int getStatus() {
        return status;
    }
}
