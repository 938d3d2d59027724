/*
 * One step in a ticket's handling history: text, attached picture addresses, step name, who made
 * it and when, all as strings.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 工单处理记录
 */
public class FeedbackRecord {
    private String content;
    private String feedbackAttachUrl; // 逗号分隔的图片地址
    private String flowName;
    private String ifCreator; // "1" 用户本人
    private String tranTime;

    public String getContent() {
        return content;
    }

    public String getFeedbackAttachUrl() {
        return feedbackAttachUrl;
    }

    public String getFlowName() {
        return flowName;
    }

    public String getIfCreator() {
        return ifCreator;
    }

    public String getTranTime() {
        return tranTime;
    }
}
