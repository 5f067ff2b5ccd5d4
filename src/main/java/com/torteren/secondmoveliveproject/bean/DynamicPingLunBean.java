/*
 * Holds a comment list or a reply list; one DataBean shape serves both, with the author's userId,
 * nick and avatar, the text and time, the like state and count, and the reply count. The like
 * state, like count and reply count have setters for in-place updates.
 */
package com.torteren.secondmoveliveproject.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表 app/dongtai/getDpinglunList，以及某条评论的回复列表 app/dongtai/getDhuifuList
 * （两者每一项的字段相同）：{code, msg, data:[...]}
 */
public class DynamicPingLunBean {

    /**
     * Starts as an empty list, so getData is non-null unless something assigns null.
     */
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Spelled userId here but userid in the post beans, so code moving between the two must
         * use the matching getter.
         */
        private int userId;
        private String nick;
        private String pic;
        private String message;
        private String createtime;
        private int dzstate;//1已点赞 2未点赞
        private int num;//点赞数
        private int huifunum;//回复数

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getNick() {
            return nick;
        }

        public String getPic() {
            return pic;
        }

        public String getMessage() {
            return message;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getDzstate() {
            return dzstate;
        }

        public void setDzstate(int dzstate) {
            this.dzstate = dzstate;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * setNum and setDzstate are independent, like the post beans; a caller changing the like
         * state also adjusts num itself.
         */
        public void setHuifunum(int huifunum) {
            this.huifunum = huifunum;
        }

        public int getHuifunum() {
            return huifunum;
        }
    }
}
