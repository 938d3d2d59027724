/*
 * Write-only request naming a ticket and a user; the constructor takes workOrderId first, unlike
 * AddFeedback.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 确认反馈 (FeedBackAPI.confirmFeedback)
 */
public class ConfirmFeedback {
    private String workOrderId;
    private String userId;

    public ConfirmFeedback(String workOrderId, String userId) {
        this.workOrderId = workOrderId;
        this.userId = userId;
    }
}
