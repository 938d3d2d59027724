package com.pelnetro.quanzhouparking.entity;

/**
 * 消息中心列表项 (local rows, not JSON)
 */
public class MsgCenter {
    private String title;
    private int state; // 1 通知, 2 活动

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(int state) {
        this.state = state;
    }
}
