/*
 * Immutable event value with one flag; a receiver reads isOfflineLogin to tell the two cases
 * apart.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 被踢下线（true）或登录过期（false）
 */
public class EvenKickedOfflineLogin {
    private final boolean offlineLogin;

    public EvenKickedOfflineLogin(boolean offlineLogin) {
        this.offlineLogin = offlineLogin;
    }

    public boolean isOfflineLogin() {
        return offlineLogin;
    }
}
