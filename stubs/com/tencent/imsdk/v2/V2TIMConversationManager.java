// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the conversation list of one client
// (V2TIMManager.getConversationManager()), with unread counts.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {
    private final V2TIMManager manager;
    V2TIMConversationListener listener;

    V2TIMConversationManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** nextSeq is the index to start at; newest conversation first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (!manager.checkLogin(callback)) return;
        List<V2TIMConversation> all = ImServer.get().conversations(manager.loginUser);
        V2TIMConversationResult result = new V2TIMConversationResult();
        int start = (int) Math.min(nextSeq, all.size());
        int end = Math.min(all.size(), start + Math.max(count, 0));
        result.conversationList.addAll(all.subList(start, end));
        result.finished = end >= all.size();
        result.nextSeq = result.finished ? 0 : end;
        ImServer.ok(callback, result);
    }

    /** conversationID: "c2c_" + userID or "group_" + groupID. */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer server = ImServer.get();
        synchronized (server) {
            ImServer.ConvRec c = server.conv(manager.loginUser, conversationID, false);
            if (c == null) {
                ImServer.fail(callback, ImServer.ERR_INVALID_PARAMETERS, "conversation not found");
            } else {
                ImServer.ok(callback, server.conversationView(manager.loginUser, c));
            }
        }
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (!manager.checkLogin(callback)) return;
        ImServer.ok(callback, ImServer.get().totalUnread(manager.loginUser));
    }
}
