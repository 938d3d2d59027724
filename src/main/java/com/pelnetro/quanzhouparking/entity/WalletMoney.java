/*
 * Wallet balance response; usableMoney is the amount available to spend.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 钱包余额
 */
public class WalletMoney {
    private double usableMoney;

    public double getUsableMoney() {
        return usableMoney;
    }
}
