/*
 * Plain data holder for a parking record: park name, entry time, plate number and a list of price
 * lines, all kept as strings.
 */
package com.pelnetro.quanzhouparking.entity;

import java.util.ArrayList;

public class ParkRecordPriceList {

    private String parkName;
    private String inTime;
    private String plateNum;
    private ArrayList<String> priceList;

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public ArrayList<String> getPriceList() {
        return priceList;
    }

    public void setPriceList(ArrayList<String> priceList) {
        this.priceList = priceList;
    }
}
