package com.pelnetro.quanzhouparking.requestEntity;

/**
 * 旧反馈接口的消息体 (FeedBackAPI.feedback, 已废弃, not called)
 */
public class FeedbackEntity {
}
