/*
 * Mutable holder of the signed-in user's signature, avatar URL and nickname, all starting as empty
 * strings. TUIKit.login sets the signature, unInit resets all three to empty, and ChatLayout reads
 * the avatar URL for outgoing messages.
 */
package com.tencent.qcloudnew.tim.uikit.config;

/**
 * 当前登录用户的通用配置：IM 票据、头像、昵称（TUIKit.login 时写入，退出时清空）
 */
public class GeneralConfig {
    private String userSig = "";
    private String userFaceUrl = "";
    private String userNickname = "";

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
