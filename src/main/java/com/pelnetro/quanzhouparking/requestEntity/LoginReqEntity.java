package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 登录请求 (UserAPI.loginByPwd, LoginBySms). Retrofit serializes the declared type LoginReqEntity,
 * so every key lives here and the two subclasses only fill them.
 */
public class LoginReqEntity {
    protected String phoneNo;
    protected String password; // MD5
    protected String aesPassword;
    protected String code; // 短信验证码

    /** 密码登录 */
    public static class ByPwd extends LoginReqEntity {
        public ByPwd(String phoneNo, String password, String aesPassword) {
            this.phoneNo = phoneNo;
            this.password = password;
            this.aesPassword = aesPassword;
        }
    }

    /** 验证码登录 */
    public static class ByCode extends LoginReqEntity {
        public ByCode(String phoneNo, String code) {
            this.phoneNo = phoneNo;
            this.code = code;
        }
    }
}
