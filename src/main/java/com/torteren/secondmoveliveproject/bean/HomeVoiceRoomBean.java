/*
 * Holds one room's entry data; data has no default, so check for null, and all fields are
 * read-only.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 情感专家房间（app/home/getEmotionExpert）：
 * {code, msg, data:{id, txcode, roomtype(1 语音 2 视频), kbzhuangtai(1 直播中 2 不在线), passstate(1 有密码)}}
 */
public class HomeVoiceRoomBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int txcode;
        private int roomtype;
        /**
         * Reads 0 when absent, which matches neither 1 nor 2.
         */
        private int kbzhuangtai;
        private int passstate;
        /**
         * The only String field; may be null when the response omits it.
         */
        private String roompass;

        public int getId() {
            return id;
        }

        public int getTxcode() {
            return txcode;
        }

        public int getRoomtype() {
            return roomtype;
        }

        public int getKbzhuangtai() {
            return kbzhuangtai;
        }

        public int getPassstate() {
            return passstate;
        }

        public String getRoompass() {
            return roompass;
        }
    }
}
