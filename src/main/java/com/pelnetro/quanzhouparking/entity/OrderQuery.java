/*
 * Read-only result of a WeChat Pay order query, keeping the return, result, error and trade-state
 * fields as strings.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 微信订单查询结果
 */
public class OrderQuery {
    /**
     * Field names keep their snake_case form, and the getters copy it, as in getReturn_code.
     */
    private String return_code;
    private String return_msg;
    private String result_code;
    private String err_code;
    private String trade_state;
    private String trade_state_desc;
    private String transaction_id;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getErr_code() {
        return err_code;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public String getTrade_state_desc() {
        return trade_state_desc;
    }

    public String getTransaction_id() {
        return transaction_id;
    }
}
