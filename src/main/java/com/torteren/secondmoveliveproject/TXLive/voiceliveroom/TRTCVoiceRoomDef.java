/*
 * Plain public-field holders that the voice-room implementation fills in and hands to delegate
 * callbacks; they hold no logic.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom;

/**
 * 语音房的数据结构
 */
public class TRTCVoiceRoomDef {

    /**
     * 麦位：status 0空闲 1有人 2封禁
     */
    public static class SeatInfo {
        public int status;
        public boolean mute;
        /**
         * Null unless status is 1, because the implementation copies a user only for an occupied
         * seat with a non-empty id.
         */
        public String userId;

        public SeatInfo() {
        }
    }

    /**
     * 用户：userDefined 是 IM 个性签名里存的自定义信息
     */
    public static class UserInfo {
        public String userId;
        public String userName;
        public String userAvatar;
        public String userDefined;
    }

    /**
     * 房间信息
     */
    public static class RoomInfo {
        public String roomId;
        public String ownerId;
    }
}
