package com.pelnetro.quanzhouparking.entity;

/**
 * 账户信息 (UserAPI.getAccountInfo, not called); no field is read
 */
public class AccountInfoResult {
}
