/*
 * Maps numeric status and type codes to the Chinese labels shown in the UI; any code not matched
 * falls to the last label.
 */
package com.pelnetro.quanzhouparking.utils;

/**
 * 状态文字
 */
public class QuanzhouParkUtils {

    /**
     * 绑定车牌状态：1 已认证，2 认证中，其余未认证
     */
    public static String formatBindPlateStatus(int status) {
        return status == 1 ? "已认证" : status == 2 ? "认证中" : "未认证";
    }

    /**
     * 钱包流水类型：1 收入(充值)，其余支出(停车缴费)
     */
    public static String formatRrderType(int orderType) {
        return orderType == 1 ? "钱包充值" : "停车缴费";
    }
}
