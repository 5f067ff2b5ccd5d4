package com.tencent.qcloudnew.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * 聊天界面的一条消息（包着 IM 的 V2TIMMessage）
 */
public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_CUSTOM = 0x80;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_REVOKE = 275;

    private V2TIMMessage timMessage;
    private String fromUser;
    private String faceUrl;
    private boolean self;
    private int msgType;
    private long msgTime;
    private int status;
    private Object extra;

    /**
     * 自己要发出的一条文本消息
     */
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo info = new MessageInfo();
        info.timMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        info.fromUser = V2TIMManager.getInstance().getLoginUser();
        info.self = true;
        info.msgType = MSG_TYPE_TEXT;
        info.msgTime = System.currentTimeMillis() / 1000;
        info.status = MSG_STATUS_SENDING;
        info.extra = text;
        return info;
    }

    /**
     * 从 IM 收到或拉取到的消息
     */
    public static MessageInfo fromTIMMessage(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.timMessage = msg;
        info.fromUser = msg.getSender();
        info.faceUrl = msg.getFaceUrl();
        info.self = msg.isSelf();
        info.msgTime = msg.getTimestamp();
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.msgType = MSG_TYPE_TEXT;
            info.extra = msg.getTextElem().getText();
        } else {
            info.msgType = MSG_TYPE_CUSTOM;
            byte[] data = msg.getCustomElem() == null ? null : msg.getCustomElem().getData();
            info.extra = data == null ? "" : new String(data, StandardCharsets.UTF_8);
        }
        info.status = msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED ? MSG_STATUS_REVOKE
                : msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ? MSG_STATUS_SEND_FAIL
                : MSG_STATUS_SEND_SUCCESS;
        return info;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getId() {
        return timMessage == null ? null : timMessage.getMsgID();
    }

    /**
     * 发送者的 IM 账号
     */
    public String getFromUser() {
        return fromUser;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public boolean isSelf() {
        return self;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * 秒
     */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 文本内容（自定义消息为其数据的文本）
     */
    public Object getExtra() {
        return extra;
    }
}
