/*
 * Generic envelope for list responses: a status code where 200 means success, a status message,
 * and the items of type T in data.
 */
package com.pelnetro.quanzhouparking.entity;

import java.util.ArrayList;

/**
 * 列表返回 {statusCode, statusMsg, data:[..]}; 200 为成功
 */
public class RootResult<T> {
    private int statusCode;
    private String statusMsg;
    private ArrayList<T> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
