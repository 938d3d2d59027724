/*
 * Read-only detail of one car park: names, address, fee text, image address, coordinates, kind and
 * stall counts.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 停车场详情
 */
public class ParkDetail {
    private String name;
    private String address;
    private String companyName;
    private String instruction; // 收费标准
    private String parkImage;
    private double latitude;
    private double longitude;
    private int type; // 1 路内, 其他 路外
    /**
     * Total and free stalls are separate ints; nothing here keeps the free count at or below the
     * total.
     */
    private int stallNumber; // 总车位
    /**
     * The field and getter keep the spelling unuedStallNum, as ParkList does.
     */
    private int unuedStallNum; // 空闲车位

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getParkImage() {
        return parkImage;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public int getStallNumber() {
        return stallNumber;
    }

    public int getUnuedStallNum() {
        return unuedStallNum;
    }
}
