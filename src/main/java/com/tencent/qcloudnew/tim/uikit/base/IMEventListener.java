package com.tencent.qcloudnew.tim.uikit.base;

/**
 * IM 事件监听
 */
public abstract class IMEventListener {

    /**
     * 被踢下线
     */
    public void onForceOffline() {
    }

    /**
     * 用户票据过期
     */
    public void onUserSigExpired() {
    }
}
