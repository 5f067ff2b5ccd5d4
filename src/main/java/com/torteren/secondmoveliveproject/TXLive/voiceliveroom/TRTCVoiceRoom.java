/*
 * Declares the voice-room API that screens use. sharedInstance always returns the single
 * implementation, so every call here acts on one shared room state. The expected order is
 * setDelegate and setSelfProfile, then enterRoom, then seat, audio and message calls, then
 * exitRoom. Results come back through the callback objects, and room events come through the
 * delegate.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.TRTCVoiceRoomImpl;

import java.util.List;

/**
 * 语音房：麦位和房间信息存在 IM 群属性里，房间消息是 IM 群消息，声音走 TRTC。
 * 房间号就是 IM 群组号（房主的 IM 账号）。使用前需已登录 IM（TUIKit.login）
 */
public abstract class TRTCVoiceRoom {

    /**
     * Returns the implementation's lazily created singleton, so repeated calls with any context
     * give the same object.
     */
    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        return TRTCVoiceRoomImpl.sharedInstance(context);
    }

    public abstract void setDelegate(TRTCVoiceRoomDelegate delegate);

    /** 设置自己的昵称、头像和自定义信息（写入 IM 个性签名） */
    public abstract void setSelfProfile(String userName, String avatarURL, String userDefined, TRTCVoiceRoomCallback.ActionCallback callback);

    /** 以听众身份进入房间：加入 IM 群、读取麦位、进入 TRTC 房间 */
    public abstract void enterRoom(int roomId, TRTCVoiceRoomCallback.ActionCallback callback);

    /** 离开房间：在麦上先下麦，退出 IM 群和 TRTC 房间 */
    public abstract void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * The value is passed straight to the TRTC audio quality setting.
     */
    public abstract void setAudioQuality(int quality);

    /** 上麦（麦位需空闲） */
    public abstract void enterSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback);

    /** 下麦 */
    public abstract void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback);

    /** 把某个麦位上的人抱下麦 */
    public abstract void kickSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void startMicrophone();

    public abstract void stopMicrophone();

    public abstract void muteAllRemoteAudio(boolean mute);

    /** 在房间群里发文本消息 */
    public abstract void sendRoomTextMsg(String message, TRTCVoiceRoomCallback.ActionCallback callback);

    /**
     * An empty or null id list answers at once with an empty list.
     */
    public abstract void getUserInfoList(List<String> userIdList, TRTCVoiceRoomCallback.UserListCallback callback);

    /**
     * The id is the one delivered to onReceiveNewInvitation; each id can be answered only once.
     */
    public abstract void acceptInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract void rejectInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback);

    public abstract TXAudioEffectManager getAudioEffectManager();
}
