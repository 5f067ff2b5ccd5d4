/*
 * Read-only holder for the nearby-people list: the outer object wraps one list, and each entry
 * carries one user's identity, profile and presence fields. No field has a setter or initializer,
 * so every value comes from whatever populates the object, and anything absent stays null or zero.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 附近的人（appfujinren/list）：{code, msg, data:[{userid, texcode, usericon, usernick, usersex, age, status,
 * onlinestatus(0 直播中 1 在线 2 不在线), medal, zhiyename, nianshouru, qianming}]}
 */
public class NearbyPeopleBean {
    /**
     * Null when nothing filled it, so callers must check getData() before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userid;
        private String texcode;
        private String usericon;
        private String usernick;
        private int usersex;
        private int age;
        private int status;
        /**
         * An int, so a missing value reads as 0, which the documented scheme treats as live rather
         * than unknown.
         */
        private int onlinestatus;
        private String medal;
        private String zhiyename;
        private String nianshouru;
        private String qianming;

        public int getUserid() {
            return userid;
        }

        public String getTexcode() {
            return texcode;
        }

        public String getUsericon() {
            return usericon;
        }

        public String getUsernick() {
            return usernick;
        }

        public int getUsersex() {
            return usersex;
        }

        public int getAge() {
            return age;
        }

        public int getStatus() {
            return status;
        }

        public int getOnlinestatus() {
            return onlinestatus;
        }

        public String getMedal() {
            return medal;
        }

        public String getZhiyename() {
            return zhiyename;
        }

        public String getNianshouru() {
            return nianshouru;
        }

        public String getQianming() {
            return qianming;
        }
    }
}
