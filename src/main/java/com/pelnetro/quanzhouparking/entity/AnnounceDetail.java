/*
 * Announcement detail: title, content and update time, exposed as read-only strings.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 公告详情
 */
public class AnnounceDetail {
    private String title;
    private String content;
    private String updateTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
