/*
 * Login reply carrying the session token, user id and plate number, all read-only.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 登录结果
 */
public class LoginResData {
    private String token;
    private String userId;
    private String plateNum;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getPlateNum() {
        return plateNum;
    }
}
