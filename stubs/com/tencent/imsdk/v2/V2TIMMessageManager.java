// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): creating, sending and reading messages of
// one client (V2TIMManager.getMessageManager()).
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private final V2TIMManager manager;
    final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        msg.textElem = new V2TIMTextElem();
        msg.textElem.text = text;
        msg.self = true;
        msg.sender = manager.loginUser;
        msg.timestamp = ImServer.now();
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        msg.customElem = new V2TIMCustomElem();
        msg.customElem.data = data;
        msg.self = true;
        msg.sender = manager.loginUser;
        msg.timestamp = ImServer.now();
        return msg;
    }

    /** To a user (receiver) or a group (groupID); the message object takes the id, time and status. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // priority, onlineUserOnly and offlinePushInfo are ignored and onProgress is never called
        // here, whereas in the SDK onlineUserOnly keeps a message out of stored history and
        // offline delivery.
        return send(message, receiver, groupID, callback);
    }

    String send(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (!manager.checkLogin(callback)) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            return null;
        }
        ImServer server = ImServer.get();
        V2TIMMessage sent;
        synchronized (server) {
            if (!TextUtils.isEmpty(groupID)) {
                ImServer.GroupRec g = server.groups.get(groupID);
                if (g == null || !g.members.containsKey(manager.loginUser) && !V2TIMManager.ADMIN.equals(manager.loginUser)) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    int code = g == null ? ImServer.ERR_GROUP_NOT_FOUND : ImServer.ERR_NO_PERMISSION;
                    ImServer.fail(callback, code, g == null ? "group not found" : "not a group member");
                    return null;
                }
                sent = server.sendGroup(manager.loginUser, groupID, message);
            } else if (!TextUtils.isEmpty(receiver)) {
                sent = server.sendC2C(manager.loginUser, receiver, message);
            } else {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                ImServer.fail(callback, ImServer.ERR_INVALID_PARAMETERS, "no receiver");
                return null;
            }
        }
        message.msgID = sent.msgID;
        message.timestamp = sent.timestamp;
        message.sender = sent.sender;
        message.nickName = sent.nickName;
        message.faceUrl = sent.faceUrl;
        message.userID = sent.userID;
        message.groupID = sent.groupID;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        message.self = true;
        message.read = true;
        ImServer.ok(callback, message);
        return message.msgID;
    }

    /** Newest first; lastMsg null starts from the newest, otherwise the page is older than lastMsg. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer.ok(callback, ImServer.get().c2cHistory(manager.loginUser, userID, count, lastMsg == null ? null : lastMsg.msgID));
    }

    /** Newest first, as getC2CHistoryMessageList. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer.ok(callback, ImServer.get().groupHistory(manager.loginUser, groupID, count, lastMsg == null ? null : lastMsg.msgID));
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer.get().markRead(manager.loginUser, "group_" + groupID);
        ImServer.ok(callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer.get().markRead(manager.loginUser, "c2c_" + userID);
        ImServer.ok(callback);
    }

    /** Hides the message for this user only. */
    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return;
        // Here the deletion goes to the shared in-process ImServer for this user, whereas the SDK
        // removes only the device's local copy, and the message stays in the cloud history.
        ImServer.get().deleteForUser(manager.loginUser, msg.msgID);
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
        ImServer.ok(callback);
    }

    /** Own messages, within two minutes of sending. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return;
        int code = ImServer.get().revoke(manager.loginUser, msg.msgID);
        if (code == 0) {
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            ImServer.ok(callback);
        } else {
            ImServer.fail(callback, code, code == ImServer.ERR_REVOKE_TIME_LIMIT ? "revoke time limit exceeded" : "no permission");
        }
    }
}
