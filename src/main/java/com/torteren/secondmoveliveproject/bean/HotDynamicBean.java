/*
 * Holds a page of posts: data starts as an empty list, and each item carries the author's id,
 * nick, avatar and sex, the text, time, image URLs and like and comment counts, plus juli. Its
 * fields match the one-user list bean plus the author fields and juli, and like state and count
 * are writable for in-place updates.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表（热门 / 附近）：app/dynamic/list 的返回 {code, msg, data:[...]}
 */
public class HotDynamicBean {

    /**
     * Starts empty, so getData is non-null unless something assigns null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int userid;
        private String nick;
        private String pic;
        /**
         * An int here, while the profile beans hold sex as a String.
         */
        private int sex;//1男 2女
        private String createtime;
        private String message;
        private List<String> imageList = new ArrayList<>();
        private int dzstate;//1已点赞 2未点赞
        private int givenum;//点赞数
        private int commentnum;//评论数
        /**
         * A String, so it is shown as given and may be null for lists without it.
         */
        private String juli;//距离（附近动态才有）

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public int getSex() {
            return sex;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getMessage() {
            return message;
        }

        public List<String> getImageList() {
            // A null list yields a new empty list each call that is not stored, so additions to it
            // are lost.
            return imageList == null ? new ArrayList<String>() : imageList;
        }

        public int getDzstate() {
            return dzstate;
        }

        public void setDzstate(int dzstate) {
            this.dzstate = dzstate;
        }

        public int getGivenum() {
            return givenum;
        }

        /**
         * Not tied to dzstate; a caller toggling a like from 2 to 1 with 5 likes sets dzstate 1
         * and givenum 6 itself.
         */
        public void setGivenum(int givenum) {
            this.givenum = givenum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        public String getJuli() {
            return juli;
        }
    }
}
