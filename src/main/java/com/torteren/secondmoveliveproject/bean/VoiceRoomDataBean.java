/*
 * Holds the room detail that drives a voice room screen: code and msg report the outcome, and data
 * carries the caller's role and flags, the room's look, notice, password and counts. Only role,
 * gift effects, mute, fan club, collect and notice have setters, so those can change during a
 * visit while the rest stay as received. Most flags are 1/2 ints, so a 0 from an unfilled object
 * matches neither state.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 语音房详情：app/room/getRoomDetail 的返回 {code, msg, data:{...}}
 */
public class VoiceRoomDataBean {
    private int code;
    private String msg;
    //进房前先给空数据，避免请求返回前点击按钮时取 data 为空
    private DataBean data = new DataBean();

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int roomrole;//自己在房间的身份 1房主 2管理员 3普通用户
        /**
         * Uses 1/0 rather than 1/2, so the placeholder's 0 means effects off.
         */
        private int gifteffects;//礼物特效 1开启 0关闭
        private int isjinyan;//1被禁言 2正常
        private int isfensi;//1已加入粉丝团 2未加入
        private int iscollect;//1已收藏 2未收藏
        private int intoroomstate;//1进房提示
        private int islahei;//1被房间拉黑
        private int passstate;//1有密码
        /**
         * An unset 0 is neither free nor queued mode.
         */
        private int roompaimai;//1自由上麦 2排麦
        /**
         * Numeric, while roomcode below is a string.
         */
        private int lastroomtxcode;//上次进入房间的群组号
        /**
         * Starts empty, as does defaultzuoqi, so the placeholder yields an empty string for these
         * two fields while the other strings stay null.
         */
        private String roomnotice = "";//公告
        private String defaultzuoqi = "";//默认坐骑特效地址
        /**
         * This and nick describe the room owner, not the caller whose role is held in roomrole.
         */
        private String pic;//房主头像
        private String nick;//房主昵称
        private String roomimg;//房间封面
        private String roombeiimg;//房间背景
        private String roomname;
        private String roomcode;
        private int onlinenum;
        private String roompass;
        /**
         * An int, unlike the string charm values in gift messages and IM signatures.
         */
        private int roommeili;//自己在本房间的魅力值
        private int fensiCount;//粉丝团人数
        private int fensituanmoney;//加入粉丝团需要的颜豆

        public int getRoomrole() {
            return roomrole;
        }

        public void setRoomrole(int roomrole) {
            this.roomrole = roomrole;
        }

        public int getGifteffects() {
            return gifteffects;
        }

        public void setGifteffects(int gifteffects) {
            this.gifteffects = gifteffects;
        }

        public int getIsjinyan() {
            return isjinyan;
        }

        public void setIsjinyan(int isjinyan) {
            this.isjinyan = isjinyan;
        }

        public int getIsfensi() {
            return isfensi;
        }

        public void setIsfensi(int isfensi) {
            this.isfensi = isfensi;
        }

        public int getIscollect() {
            return iscollect;
        }

        public void setIscollect(int iscollect) {
            this.iscollect = iscollect;
        }

        public int getIntoroomstate() {
            return intoroomstate;
        }

        public int getIslahei() {
            return islahei;
        }

        public int getPassstate() {
            return passstate;
        }

        public int getRoompaimai() {
            return roompaimai;
        }

        public int getLastroomtxcode() {
            return lastroomtxcode;
        }

        public String getRoomnotice() {
            return roomnotice;
        }

        public void setRoomnotice(String roomnotice) {
            this.roomnotice = roomnotice;
        }

        public String getDefaultzuoqi() {
            return defaultzuoqi;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
        }

        public String getRoomimg() {
            return roomimg;
        }

        public String getRoombeiimg() {
            return roombeiimg;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getRoomcode() {
            return roomcode;
        }

        public int getOnlinenum() {
            return onlinenum;
        }

        public String getRoompass() {
            return roompass;
        }

        public int getRoommeili() {
            return roommeili;
        }

        public int getFensiCount() {
            return fensiCount;
        }

        public int getFensituanmoney() {
            return fensituanmoney;
        }
    }
}
