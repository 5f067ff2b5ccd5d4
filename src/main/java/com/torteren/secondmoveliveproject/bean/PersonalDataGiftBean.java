/*
 * Read-only holder for the profile data tab: the wrapped data object carries text attributes, a
 * tag list and the list of received gifts with counts. Age is kept as a string like the other
 * attributes, so it needs parsing before any arithmetic.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页“资料”：app/user/getTgiftQiang 的返回 {code, msg, data:{age, xingzuo, shengao, tizhong,
 * zhiye, biaoqian:[...], giftList:[{picture, giftnum}]}}
 */
public class PersonalDataGiftBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String age;
        private String xingzuo;//星座
        private String shengao;//身高
        private String tizhong;//体重
        private String zhiye;//职业
        /**
         * Starts as an empty list, so getBiaoqian() returns an empty list rather than null unless
         * the field is replaced.
         */
        private List<String> biaoqian = new ArrayList<>();//标签
        /**
         * Same empty-list default as the tags; each entry pairs a gift image with a count.
         */
        private List<GiftListBean> giftList = new ArrayList<>();//收到的礼物

        public String getAge() {
            return age;
        }

        public String getXingzuo() {
            return xingzuo;
        }

        public String getShengao() {
            return shengao;
        }

        public String getTizhong() {
            return tizhong;
        }

        public String getZhiye() {
            return zhiye;
        }

        public List<String> getBiaoqian() {
            return biaoqian;
        }

        public List<GiftListBean> getGiftList() {
            return giftList;
        }

        public static class GiftListBean {
            private String picture;//礼物图片
            private int giftnum;//收到的个数

            public String getPicture() {
                return picture;
            }

            public int getGiftnum() {
                return giftnum;
            }
        }
    }
}
