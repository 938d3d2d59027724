/*
 * Write-only request for adding to a feedback ticket; all four strings are set in the constructor.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 追加反馈 (FeedBackAPI.addFeedback)
 */
public class AddFeedback {
    private String attUrl; // 逗号分隔的图片地址
    private String content;
    private String userId;
    private String workOrderId;

    /**
     * The argument order is attUrl, content, userId, workOrderId; all four are Strings, so a swap
     * still compiles.
     */
    public AddFeedback(String attUrl, String content, String userId, String workOrderId) {
        this.attUrl = attUrl;
        this.content = content;
        this.userId = userId;
        this.workOrderId = workOrderId;
    }
}
