/*
 * Profile of the signed-in user as returned by the server: avatar URL, name, phone, sex code (0
 * unset, 1 male, 2 female), a sign-in flag where 0 means already signed in today, a membership
 * value and the wallet balance.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 用户信息
 */
public class UserInfo {
    private String photoUrl;
    private String displayName;
    private String phoneNo;
    private int sex; // 0 未设置, 1 男, 2 女
    private int canSignin; // 0 今日已签到
    private int membership;
    private float walletMoney;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public int getSex() {
        return sex;
    }

    public int getCanSignin() {
        return canSignin;
    }

    public int getMembership() {
        return membership;
    }

    public float getWalletMoney() {
        return walletMoney;
    }
}
