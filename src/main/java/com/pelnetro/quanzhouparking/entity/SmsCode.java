/*
 * Request body carrying only the phone number an SMS code is sent to.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 短信验证码请求 (UserAPI.getCode)
 */
public class SmsCode {
    private String phoneNo;

    public SmsCode(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
