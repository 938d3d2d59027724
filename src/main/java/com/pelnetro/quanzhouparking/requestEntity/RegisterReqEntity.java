/*
 * Body shared by register and forgot-password. It holds the phone, the SMS code, and the password
 * sent twice: once as MD5 and once AES-encrypted.
 */
package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 注册 / 忘记密码 (UserAPI.register, forgetPwd)
 */
public class RegisterReqEntity {
    private String code; // 短信验证码
    private String phoneNo;
    private String password; // MD5
    private String aesPassword; // AES

    public RegisterReqEntity(String code, String phoneNo, String password, String aesPassword) {
        this.code = code;
        this.phoneNo = phoneNo;
        this.password = password;
        this.aesPassword = aesPassword;
    }
}
