/*
 * One feedback category, as an id and a display name.
 */
package com.pelnetro.quanzhouparking.entity;

/**
 * 反馈类型
 */
public class FeedBackType {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
