/*
 * Request body that sets a user's sex code: 1 for male, 2 for female.
 */
package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 修改性别 (UserAPI.updateSex)
 */
public class UpdateSexReqEntity {
    private String userId;
    private int sex; // 1 男, 2 女

    public UpdateSexReqEntity(String userId, int sex) {
        this.userId = userId;
        this.sex = sex;
    }
}
