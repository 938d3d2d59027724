/*
 * One wallet transaction line: orderType 1 marks income and any other value marks spending, sent
 * with the amount and the creation time.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 钱包明细
 */
public class WalletDetailResult {
    private int orderType; // 1 收入, 其他 支出
    private double transactMoney;
    private String createTime;

    public int getOrderType() {
        return orderType;
    }

    public double getTransactMoney() {
        return transactMoney;
    }

    public String getCreateTime() {
        return createTime;
    }
}
