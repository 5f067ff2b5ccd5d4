/*
 * Holds one post's detail together with its author's nick, avatar, sex and follow state. The like
 * state, like count, comment count and follow state have setters, so the shown post can be updated
 * in place after a user action.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：app/dongtai/getDongtaiDetail 的返回 {code, msg, data:{...}}。
 * data 先是空对象，详情回来前点“更多”也不会空指针。
 */
public class DynamicDetailXQBean {

    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int userid;
        private String pic;
        private String nick;
        private int sex;//1男 2女
        private String createtime;
        private String message;
        private int dzstate;//1已点赞 2未点赞
        private int givenum;//点赞数
        private int commentnum;//评论数
        private int guanzhuState;//1已关注 2未关注
        /**
         * Starts empty; getImageList also guards against a later null.
         */
        private List<String> imageList = new ArrayList<>();

        public int getId() {
            return id;
        }

        public int getUserid() {
            return userid;
        }

        public String getPic() {
            return pic;
        }

        public String getNick() {
            return nick;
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

        public int getDzstate() {
            return dzstate;
        }

        public void setDzstate(int dzstate) {
            this.dzstate = dzstate;
        }

        public int getGivenum() {
            return givenum;
        }

        public void setGivenum(int givenum) {
            this.givenum = givenum;
        }

        public int getCommentnum() {
            return commentnum;
        }

        /**
         * Not tied to any list of comments here; the value holds whatever the caller sets.
         */
        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }

        public int getGuanzhuState() {
            return guanzhuState;
        }

        public void setGuanzhuState(int guanzhuState) {
            this.guanzhuState = guanzhuState;
        }

        public List<String> getImageList() {
            // Unlike the list beans, a null list is replaced by a stored empty one, so later calls
            // return the same object and additions are kept.
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            return imageList;
        }
    }
}
