/*
 * Holds only the code of one followed car park.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 关注的停车场 (inside ParkInfo.favPark)
 */
public class FavPark {
    private String parkCode;

    public String getParkCode() {
        return parkCode;
    }
}
