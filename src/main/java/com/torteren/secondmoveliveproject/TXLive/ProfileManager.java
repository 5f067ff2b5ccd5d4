/*
 * Logs the audio/video side into IM with a user id and signature, and on success records them in a
 * UserModel that getUserModel exposes as the current user. The model is replaced only after the IM
 * login succeeds, while setUserModel lets callers set or clear it directly. Results arrive through
 * ActionCallback, with code -1 for blank input or otherwise the SDK's own error code.
 */
package com.torteren.secondmoveliveproject.TXLive;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.UserModel;

/**
 * 音视频一侧的登录：用 IM 账号和票据登录 IM（通话邀请走 IM），并保存当前用户
 */
public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();
    private UserModel mUserModel;

    public static ProfileManager getInstance() {
        return instance;
    }

    public void login(final String userId, final String userSig, final ActionCallback callback) {
        // Blank input fails at once without calling the SDK; callback is used without a null
        // check, so it must not be null.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callback.onFailed(-1, "userId 或 userSig 为空");
            return;
        }
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                UserModel model = new UserModel();
                model.userId = userId;
                model.userSig = userSig;
                mUserModel = model;
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailed(code, desc);
            }
        });
    }

    public void setUserModel(UserModel model) {
        mUserModel = model;
    }

    /**
     * 当前登录的用户，未登录时为 null
     */
    public UserModel getUserModel() {
        return mUserModel;
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String desc);
    }
}
