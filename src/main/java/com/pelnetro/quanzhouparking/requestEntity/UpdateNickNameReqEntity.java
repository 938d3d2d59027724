/*
 * Request body that renames a user: the user ID and the new nickname.
 */
package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 修改昵称 (UserAPI.updateUserName)
 */
public class UpdateNickNameReqEntity {
    private String userId;
    private String nickName;

    public UpdateNickNameReqEntity(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }
}
