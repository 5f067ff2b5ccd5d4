/*
 * Read-only holder for a halo update: code marks the message kind and data names the one account
 * whose head halo changed, together with the new value.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 头像光圈更新消息（code 21）
 */
public class RoomRecePtionServerHoalBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shouliUser;//IM账号
        private String headHalo;

        public String getShouliUser() {
            return shouliUser;
        }

        public String getHeadHalo() {
            return headHalo;
        }
    }
}
