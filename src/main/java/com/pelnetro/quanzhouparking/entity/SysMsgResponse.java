package com.pelnetro.quanzhouparking.entity;

/**
 * 支付消息列表 (MsgPushAPI.getSysMessageList)：最新一条支付消息的 message 和 isread，
 * 作为消息中心的头部一行 (SystemMessage)
 */
public class SysMsgResponse extends SystemMessage {
}
