/*
 * Holds one push message row parsed from the server: id, title, body, send time and a read flag
 * where 1 means read. setIsread lets the screen mark the row read locally, and type() tells the
 * list adapter which view type to use.
 */
package com.pelnetro.quanzhouparking.entity;

import com.pelnetro.quanzhouparking.widget.recycleview.TypeFactory;
import com.pelnetro.quanzhouparking.widget.recycleview.Visitable;

/**
 * 推送消息 (MessageItemHolder)
 */
public class PushMessage implements Visitable {
    private String id;
    private String title;
    private String message;
    private String sendtime;
    private int isread; // 1 已读

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getSendtime() {
        return sendtime;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    @Override
    public int type(TypeFactory typeFactory) {
        // Passing this lets the TypeFactory overload for PushMessage choose the view type.
        return typeFactory.type(this);
    }
}
