/*
 * Serializable record that links a stored image path to a parking address and a parking time, all
 * kept as strings with plain accessors and no checks.
 */
package com.pelnetro.quanzhouparking.entity;

import java.io.Serializable;

public class CarImage implements Serializable{
    private String parkAddress;
    private String parkTime;
    private String imagePath;

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getParkTime() {
        return parkTime;
    }

    public void setParkTime(String parkTime) {
        this.parkTime = parkTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
