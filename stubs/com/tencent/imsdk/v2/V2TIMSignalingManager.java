// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): invitations (signaling) of one client
// (V2TIMManager.getSignalingManager()).
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMSignalingManager {
    private final V2TIMManager manager;
    final List<V2TIMSignalingListener> listeners = new ArrayList<>();

    V2TIMSignalingManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    /** @return the invitation id, null when not logged in; timeout in seconds (0: none) */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                         int timeout, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return null;
        if (TextUtils.isEmpty(invitee)) {
            ImServer.fail(callback, ImServer.ERR_INVALID_PARAMETERS, "invitee is empty");
            return null;
        }
        // onlineUserOnly and offlinePushInfo are ignored here, whereas the SDK honours them when
        // delivering the invitation.
        String id = ImServer.get().invite(manager.loginUser, null, Collections.singletonList(invitee), data, timeout);
        ImServer.ok(callback);
        return id;
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, 2, callback);
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, 0, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, data, 1, callback);
    }

    private void answer(String inviteID, String data, int kind, V2TIMCallback callback) {
        if (!manager.checkLogin(callback)) return;
        int code = ImServer.get().answer(manager.loginUser, inviteID, data, kind);
        if (code == 0) ImServer.ok(callback);
        else ImServer.fail(callback, code, "invitation not found");
    }
}
