/*
 * Two result shapes for the voice room: a code with a message, and the same plus a user list,
 * which the implementation always passes non-null.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import java.util.List;

/**
 * 语音房接口的结果回调（主线程），code 0 表示成功
 */
public class TRTCVoiceRoomCallback {

    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    public interface UserListCallback {
        void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> list);
    }
}
