/*
 * One car park for a map marker or list row: code, name, address, position, distance and free
 * stalls. Being Serializable lets it be put into an Intent extra or Bundle.
 */
package com.pelnetro.quanzhouparking.entity;

import java.io.Serializable;

/**
 * 停车场 (map marker / list item)
 */
public class ParkList implements Serializable {
    private String code; // 停车场编号
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    private double distance; // 距离(米)
    /**
     * Check for -1 before displaying or comparing this count.
     */
    private int unuedStallNum; // 空闲车位, -1 未知

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public int getUnuedStallNum() {
        return unuedStallNum;
    }
}
