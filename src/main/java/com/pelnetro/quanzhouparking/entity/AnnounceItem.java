/*
 * One announcement list entry: id, title and creation time, all read-only strings.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 公告列表项
 */
public class AnnounceItem {
    private String id;
    private String title;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
