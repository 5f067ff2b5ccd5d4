/*
 * Single result callback shared by login and video recording.
 */
package com.tencent.qcloudnew.tim.uikit.base;

/**
 * TUIKit 的通用回调
 */
public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
