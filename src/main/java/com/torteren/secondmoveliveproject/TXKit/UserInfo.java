/*
 * Writes the current IM user's id, token, avatar and auto-login flag into shared preferences
 * through one shared instance. Each setter is a single independent write that keeps no in-memory
 * copy, so callers read the values back from the same preference keys.
 */
package com.torteren.secondmoveliveproject.TXKit;

import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.qcloudnew.tim.uikit.TUIKit;

/**
 * 当前 IM 用户，保存在 SharedPreferences 中（退出登录时一并清除）
 */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();

    public static UserInfo getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        SharedPreferencesUtils.saveString(TUIKit.getAppContext(), BaseConstants.ACCOUNT, userId);
    }

    public void setToken(String token) {
        // The token key is a string literal, unlike the other keys taken from BaseConstants, so
        // any reader must use the same literal.
        SharedPreferencesUtils.saveString(TUIKit.getAppContext(), "token", token);
    }

    public void setAvatar(String avatar) {
        SharedPreferencesUtils.saveString(TUIKit.getAppContext(), BaseConstants.ICON_URL, avatar);
    }

    public void setAutoLogin(boolean autoLogin) {
        SharedPreferencesUtils.saveBoolean(TUIKit.getAppContext(), BaseConstants.AUTO_LOGIN, autoLogin);
    }
}
