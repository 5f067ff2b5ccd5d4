/*
 * Read-only holder for a gift message or send result: code tells the message kind, and data lists
 * one entry per receiver with sender and receiver names, gift, count, effect address and the
 * receiver's charm and decorations.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.List;

/**
 * 房间礼物消息（code 20）：每个收礼人一条。送礼接口也以此格式返回结果
 */
public class RoomRecePtionServerGifsBean {
    /**
     * An int, so a missing code reads as 0 and cannot be told apart from a real 0.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String songliName;//送礼人昵称
        private String shouliUser;//收礼人IM账号
        private String shouliName;//收礼人昵称
        private String giftName;
        private String giftImg;
        private int giftNum;
        private String giftTexiao;//礼物特效(svga)地址
        /**
         * A string, so it must be parsed before any arithmetic; the head decoration fields are
         * likewise plain strings.
         */
        private String charmNum;//收礼人在本房间的魅力值
        private String headWear;//收礼人头饰
        private String headHalo;//收礼人头像光圈

        public String getSongliName() {
            return songliName;
        }

        public String getShouliUser() {
            return shouliUser;
        }

        public String getShouliName() {
            return shouliName;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftImg() {
            return giftImg;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public String getGiftTexiao() {
            return giftTexiao;
        }

        public String getCharmNum() {
            return charmNum;
        }

        public String getHeadWear() {
            return headWear;
        }

        public String getHeadHalo() {
            return headHalo;
        }
    }
}
