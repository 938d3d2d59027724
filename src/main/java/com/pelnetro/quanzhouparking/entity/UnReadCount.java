/*
 * Unread-count response, parsed directly rather than through RootSingleResult. statusCode sits on
 * the outer object, and the total unread number is in the nested Data.count.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 未读消息数 (MsgPushAPI.getUnReadCount，返回时不经 RootSingleResult 包装，数量在 data 中)
 */
public class UnReadCount {
    private int statusCode;
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int count; // 全部未读数

        public int getCount() {
            return count;
        }
    }
}
