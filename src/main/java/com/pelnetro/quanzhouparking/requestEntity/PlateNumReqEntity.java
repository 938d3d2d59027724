/*
 * Request body for adding a licence plate to a user's account.
 */
package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 添加车牌 (PlateAPI.addPlate)
 */
public class PlateNumReqEntity {
    private String userId;
    private String plateNum;

    public PlateNumReqEntity(String userId, String plateNum) {
        this.userId = userId;
        this.plateNum = plateNum;
    }
}
