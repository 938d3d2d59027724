/*
 * Integer codes for the state of a parking payment record, running from 1 (pre-exit, unpaid) to 5
 * (waiting to leave).
 */
package com.pelnetro.quanzhouparking.constants;

public interface ParkPayRecordStatus {
    /**
     * 预出场未缴费
     */
    int WAIT_PAY = 1;

    /**
     * 已预出场已缴费
     */
    int HAS_PRE_PAY = 2;

    /**
     * 正常出场已缴费
     */
    int HAS_PAY = 3;

    /**
     * 离开未缴费
     */
    int NOT_PAY = 4;

    /**
     * 待离开(正常出车)
     */
    int WATI_LEAVE = 5;
}
