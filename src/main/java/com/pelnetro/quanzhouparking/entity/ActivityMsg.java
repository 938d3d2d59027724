/*
 * One activity message: cover picture address, send time and title, all read-only strings with no
 * setters.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 活动消息 (MsgAPI.getActivityMsg)
 */
public class ActivityMsg {
    private String cover_pic; // 封面图片地址
    private String sendTime;
    private String title;

    public String getCover_pic() {
        return cover_pic;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }
}
