/*
 * Event sink for one voice room, called from the implementation's IM and TRTC listeners. For one
 * attribute update, onSeatListChange comes first and is followed by the per-seat enter, leave,
 * close and mute events. Seat events carry user objects that hold only the id, except for the
 * logged-in user, whose cached name and avatar are added.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

import java.util.List;

/**
 * 语音房事件（主线程）
 */
public interface TRTCVoiceRoomDelegate {

    /**
     * Reports TRTC errors with the TRTC code and message.
     */
    void onError(int code, String message);

    void onWarning(int code, String message);

    void onDebugLog(String message);

    /** 房主解散了房间 */
    void onRoomDestroy(String roomId);

    void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo);

    /** 全部麦位的最新状态 */
    void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList);

    /**
     * Fired for every user who appears on a seat, including the local user after their own
     * enterSeat notification comes back.
     */
    void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user);

    void onSeatMute(int index, boolean isMute);

    void onSeatClose(int index, boolean isClose);

    void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo);

    void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo);

    /**
     * Volume updates for the local user arrive under the logged-in user id instead of an empty id.
     */
    void onUserVolumeUpdate(String userId, int volume);

    void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo);

    /**
     * Carries custom group messages whose action is none of invite, cancel, accept or reject.
     */
    void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo);

    /** 收到邀请（cmd "2" 为抱上麦，content 为麦位） */
    void onReceiveNewInvitation(String id, String inviter, String cmd, String content);

    void onInviteeAccepted(String id, String invitee);

    void onInviteeRejected(String id, String invitee);

    void onInvitationCancelled(String id, String inviter);
}
