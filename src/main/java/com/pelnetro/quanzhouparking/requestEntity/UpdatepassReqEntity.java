/*
 * Password-change body: the phone, the old and new passwords as MD5, and the new password
 * AES-encrypted in aesPassword.
 */
package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 修改密码 (UserAPI.updatePwd)
 */
public class UpdatepassReqEntity {
    private String phoneNo;
    private String oldPassword; // MD5
    private String newPassword; // MD5
    private String aesPassword; // 新密码 AES

    public UpdatepassReqEntity(String phoneNo, String oldPassword, String newPassword, String aesPassword) {
        this.phoneNo = phoneNo;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.aesPassword = aesPassword;
    }
}
