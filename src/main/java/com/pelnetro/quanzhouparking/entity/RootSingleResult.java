/*
 * Generic envelope for single-object responses. BaseObserver passes data on only when statusCode
 * is 200, and otherwise builds the error text from statusMsg.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 服务器返回 {statusCode, statusMsg, data}; 200 为成功
 */
public class RootSingleResult<T> {
    private int statusCode;
    private String statusMsg;
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public T getData() {
        return data;
    }
}
