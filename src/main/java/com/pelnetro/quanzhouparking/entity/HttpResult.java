/*
 * Status-only server reply: statusCode carries success or failure, and statusMsg the accompanying
 * text.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 服务器返回 {statusCode, statusMsg}; 200 为成功
 */
public class HttpResult {
    private int statusCode;
    private String statusMsg;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }
}
