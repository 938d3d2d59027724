/*
 * Work-order body: the chosen type ID and name, the text, the user, phone and plate, and the
 * images as a single comma-separated string of URLs.
 */
package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 提交工单 (FeedBackAPI.submit, submitRx)
 */
public class WorkOrderReqEntity {
    private String typeId;
    private String typeName;
    private String content;
    private String userId;
    private String phone;
    private String carNum;
    private String picUrls; // 逗号分隔的图片地址

    public WorkOrderReqEntity(String typeId, String typeName, String content, String userId, String phone, String carNum, String picUrls) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.content = content;
        this.userId = userId;
        this.phone = phone;
        this.carNum = carNum;
        this.picUrls = picUrls;
    }
}
