// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): login state events.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    /** The same user logged in on another device. */
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
