/*
 * Holds a room user's profile card: code and msg report the outcome and data carries counts,
 * follow and mute states, room role and identity fields. Only the fan count and follow state have
 * setters, so those two can be changed locally while the rest stays as received.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 房间内查看用户资料：app/user/txCodelookTinfo 的返回 {code, msg, data:{...}}
 */
public class RoomUserDataBean {
    private int code;
    private String msg;
    private DataBean data;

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
        /**
         * The database id is an int while the IM account below is a string; both identify the same
         * user in different systems.
         */
        private int id;//数据库id
        private int sex;//1男 2女
        private int fansnumall;//粉丝数
        /**
         * The follow count is a string, unlike the int fan count above it.
         */
        private String guanzhu;//关注数
        /**
         * An unset 0 matches neither 1 nor 2, and the same holds for isjinyan below.
         */
        private int guanzhuState;//1已关注 2未关注
        private int isjinyan;//在本房间 1被禁言 2正常
        private int roomrole;//在本房间 1房主 2管理员 3普通用户
        private int yinpinzb;//1音频主播
        private String mysign;
        private String pic;
        private String nick;
        private String tengxuncode;//IM账号

        public int getId() {
            return id;
        }

        public int getSex() {
            return sex;
        }

        public int getFansnumall() {
            return fansnumall;
        }

        public void setFansnumall(int fansnumall) {
            this.fansnumall = fansnumall;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public void setGuanzhuState(int guanzhuState) {
            this.guanzhuState = guanzhuState;
        }

        public int getIsjinyan() {
            return isjinyan;
        }

        public int getRoomrole() {
            return roomrole;
        }

        public int getYinpinzb() {
            return yinpinzb;
        }

        public String getMysign() {
            return mysign;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
        }

        public String getTengxuncode() {
            return tengxuncode;
        }
    }
}
