/*
 * Header row of the message centre: the latest message text and a read flag where 1 means read.
 * type() hands the object to TypeFactory so the list picks the header view type. SysMsgResponse
 * reuses these fields.
 */
package com.pelnetro.quanzhouparking.entity;

import com.pelnetro.quanzhouparking.widget.recycleview.TypeFactory;
import com.pelnetro.quanzhouparking.widget.recycleview.Visitable;

/**
 * 系统消息 (MessageHeadHolder)
 */
public class SystemMessage implements Visitable {
    private String message;
    private int isread; // 1 已读

    public String getMessage() {
        return message;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        return typeFactory.type(this);
    }
}
