package com.tencent.qcloudnew.tim.uikit.modules;

/**
 * 会话列表已加载 / 有变化（EventBus），消息页据此刷新
 */
public class MessageListUpdataEvent {
}
