/*
 * Read-only holder for a room list; code and msg have no getters, so only the data list is
 * reachable, and each entry gives a room's id, cover, online count, city and name.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 房间列表：app/home/getRoomByCat 的返回 {code, msg, data:[...]}
 */
public class VideoLiveRoomDataBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String roomimg;
        private int onlinenum;
        private String shi;//城市
        private String roomname;
        /**
         * An int here, while other beans carry IM accounts as strings, so it needs converting
         * wherever a string account or group id is expected.
         */
        private int tengxuncode;//房主IM账号，也是房间群组号

        public int getId() {
            return id;
        }

        public String getRoomimg() {
            return roomimg;
        }

        public int getOnlinenum() {
            return onlinenum;
        }

        public String getShi() {
            return shi;
        }

        public String getRoomname() {
            return roomname;
        }

        public int getTengxuncode() {
            return tengxuncode;
        }
    }
}
