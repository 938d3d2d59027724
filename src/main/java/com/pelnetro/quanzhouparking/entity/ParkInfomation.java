/*
 * One parking news item: id, headline, summary, publish time and HTML body, all read-only strings.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 停车资讯
 */
public class ParkInfomation {
    private String id;
    private String topic;
    private String synopsis;
    private String publishTime;
    /**
     * The body is markup, so it needs an HTML-capable view rather than plain text.
     */
    private String context; // HTML 正文

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContext() {
        return context;
    }
}
