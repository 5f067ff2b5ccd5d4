// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the IM entry point. Everything runs in
// process over ImServer; getInstance() is this device's client. Stand-in only: asUser(userId) gives
// another client already logged in as that user (a test acts as a second user through it), and
// resetStandIn() clears the whole IM server.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    /** Stand-in only: the app admin account (the server's REST identity), which may send into any group. */
    public static final String ADMIN = "administrator";

    private static V2TIMManager instance = new V2TIMManager();

    // state of this client (read by ImServer)
    String loginUser;
    V2TIMSDKListener sdkListener;
    V2TIMGroupListener groupListener;
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new ArrayList<>();
    final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);
    final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    final V2TIMSignalingManager signalingManager = new V2TIMSignalingManager(this);

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return instance.groupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return instance.messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return instance.conversationManager;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return instance.signalingManager;
    }

    // ---------------------------------------------------------------- stand-in only

    /** Another client logged in as userId (a second user in tests); its own managers follow. */
    public static V2TIMManager asUser(String userId) {
        V2TIMManager m = new V2TIMManager();
        ImServer.get().login(m, userId);
        return m;
    }

    /** Clears every user, group, message and session and gives a fresh getInstance(). */
    public static void resetStandIn() {
        ImServer.reset();
        instance = new V2TIMManager();
    }

    /** The server declares this client's userSig expired: it is logged out and told so. */
    public void simulateUserSigExpired() {
        if (loginUser != null) ImServer.get().userSigExpired(this);
    }

    public V2TIMGroupManager groupManager() {
        return groupManager;
    }

    public V2TIMMessageManager messageManager() {
        return messageManager;
    }

    public V2TIMConversationManager conversationManager() {
        return conversationManager;
    }

    public V2TIMSignalingManager signalingManager() {
        return signalingManager;
    }

    // ---------------------------------------------------------------- SDK and login

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        // This stub keeps only the listener and returns true whatever context, sdkAppID or config
        // it gets, whereas the SDK uses sdkAppID to pick the app it connects to.
        sdkListener = listener;
        return true;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            ImServer.fail(callback, ImServer.ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        // Any non-empty userSig is accepted here, whereas the SDK rejects a signature that was not
        // generated for this userID and app.
        if (TextUtils.isEmpty(userSig)) {
            ImServer.fail(callback, ImServer.ERR_USER_SIG_INVALID, "userSig is invalid");
            return;
        }
        ImServer.get().login(this, userID);
        ImServer.ok(callback);
    }

    public void logout(V2TIMCallback callback) {
        ImServer.get().logout(this);
        ImServer.ok(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    boolean checkLogin(V2TIMCallback cb) {
        if (loginUser == null) ImServer.fail(cb, ImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return loginUser != null;
    }

    boolean checkLogin(V2TIMValueCallback<?> cb) {
        if (loginUser == null) ImServer.fail(cb, ImServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return loginUser != null;
    }

    // ---------------------------------------------------------------- simple messages

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return messageManager.send(messageManager.createTextMessage(text), userID, null, callback);
    }

    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        // priority is ignored here, whereas in the SDK it sets the message's priority within the
        // group.
        return messageManager.send(messageManager.createTextMessage(text), null, groupID, callback);
    }

    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        return messageManager.send(messageManager.createCustomMessage(customData), null, groupID, callback);
    }

    // ---------------------------------------------------------------- groups

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (!checkLogin(callback)) return;
        // An empty groupID fails here, whereas the SDK accepts an empty groupID and lets the
        // server assign one.
        if (TextUtils.isEmpty(groupID) || TextUtils.isEmpty(groupType)) {
            ImServer.fail(callback, ImServer.ERR_INVALID_PARAMETERS, "groupID or groupType is empty");
            return;
        }
        int code = ImServer.get().createGroup(loginUser, groupType, groupID, groupName);
        if (code == 0) ImServer.ok(callback, groupID);
        else ImServer.fail(callback, code, "group id is in use");
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        // The join message is ignored here, whereas in the SDK it is the note shown with a join
        // request.
        result(callback, ImServer.get().joinGroup(loginUser, groupID));
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        result(callback, ImServer.get().quitGroup(loginUser, groupID));
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        result(callback, ImServer.get().dismissGroup(loginUser, groupID));
    }

    static void result(V2TIMCallback callback, int code) {
        if (code == 0) {
            ImServer.ok(callback);
            return;
        }
        String desc;
        switch (code) {
            case ImServer.ERR_GROUP_NOT_FOUND:
                desc = "group not found";
                break;
            case ImServer.ERR_NO_PERMISSION:
                desc = "no permission";
                break;
            case ImServer.ERR_OWNER_CANNOT_QUIT:
                desc = "the owner cannot quit the group";
                break;
            case ImServer.ERR_ALREADY_MEMBER:
                desc = "already a group member";
                break;
            default:
                desc = "error " + code;
        }
        ImServer.fail(callback, code, desc);
    }

    // ---------------------------------------------------------------- profiles

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (!checkLogin(callback)) return;
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        if (userIDList != null) {
            for (String id : userIDList) {
                if (!TextUtils.isEmpty(id)) list.add(ImServer.get().fullInfo(id));
            }
        }
        ImServer.ok(callback, list);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (!checkLogin(callback)) return;
        ImServer.get().setSelfInfo(this, info);
        ImServer.ok(callback);
    }
}
