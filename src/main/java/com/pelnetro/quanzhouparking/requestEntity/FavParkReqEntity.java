/*
 * Request body for following or unfollowing a car park; it names the user by phone number and the
 * park by its code.
 */
package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 关注/取消关注停车场 (ParkAPI.followPark)
 */
public class FavParkReqEntity {
    private String phoneNo;
    private String parkCode;

    public FavParkReqEntity(String phoneNo, String parkCode) {
        this.phoneNo = phoneNo;
        this.parkCode = parkCode;
    }
}
