/*
 * One of the user's feedback tickets: id, display code, time, description, category name, picture
 * addresses and status. Being Serializable lets it be put into an Intent extra or Bundle.
 */
package com.pelnetro.quanzhouparking.entity;

import java.io.Serializable;

/**
 * 我的反馈 (工单)
 */
public class MyFeedback implements Serializable {
    /**
     * Same field name as in the AddFeedback and ConfirmFeedback requests; workOrderCode is a
     * separate string.
     */
    private String workOrderId;
    private String workOrderCode;
    private String createTime;
    private String description;
    private String typeName;
    private String attUrl; // 逗号分隔的图片地址
    private int status; // 1 待处理, 2 处理中, 3 已处理, 4 已关闭

    public String getWorkOrderId() {
        return workOrderId;
    }

    public String getWorkOrderCode() {
        return workOrderCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public int getStatus() {
        return status;
    }
}
