/*
 * Holds the signed-in user's own refreshed profile. Compared with the other-user profile, it adds
 * account fields such as charmvalue, diamonds, jinbi, codes, login name and setting flags, and
 * lacks id, IM account and the view and follow flags. Only status, isguizu and nobleid are ints;
 * every other field, counts and balances included, is a String. data has no default and every
 * field is read-only.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 自己的最新资料：app/user/getUinfo 的返回 {code, msg, data:{...}}
 */
public class GetUserDataNewBean {

    /**
     * Null when the response lacks data; check before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String charmvalue;
        private String code;//邀请码
        private String createtime;
        /**
         * diamonds and jinbi are Strings; arithmetic on them needs parsing, which throws
         * NumberFormatException for null or non-numeric text.
         */
        private String diamonds;
        private String dongtai;
        /**
         * The counts are Strings, so they can be shown as they are but must be parsed before
         * comparing or adding.
         */
        private String dongtaiall;//动态总数
        private String fansnumall;//粉丝数
        private String guanzhu;//关注数
        private String invitationcode;
        private String jinbi;
        private String loginname;
        private String messagealert;
        private String nearfunction;
        private String onlinestatus;
        private String pic;
        /**
         * A String, so compare with "1".equals(sex), not with an int.
         */
        private String sex;//1男 2女
        private String shipinstate;
        private String shipinzb;
        /**
         * Reads 0 when absent, which is not 1.
         */
        private int status;//1已实名认证
        private String teenagers;
        private String usercode;
        private String yinpinzb;
        private String address;
        /**
         * Splitting on commas gives one entry per photo, but an empty string gives a single empty
         * entry.
         */
        private String xingxiang;//形象照，逗号分隔
        private String birthday;
        private String mysign;
        private String nick;
        private String biaoqianname;
        private String nianshouru;
        private String shengao;
        private String zhiyename;
        private String tizhong;
        private int isguizu;
        private String medal;//勋章
        private String guizutime;
        private int nobleid;
        private String toushi;//头像框

        public String getCharmvalue() {
            return charmvalue;
        }

        public String getCode() {
            return code;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getDiamonds() {
            return diamonds;
        }

        public String getDongtai() {
            return dongtai;
        }

        public String getDongtaiall() {
            return dongtaiall;
        }

        public String getFansnumall() {
            return fansnumall;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        public String getInvitationcode() {
            return invitationcode;
        }

        public String getJinbi() {
            return jinbi;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getMessagealert() {
            return messagealert;
        }

        public String getNearfunction() {
            return nearfunction;
        }

        public String getOnlinestatus() {
            return onlinestatus;
        }

        public String getPic() {
            return pic;
        }

        public String getSex() {
            return sex;
        }

        public String getShipinstate() {
            return shipinstate;
        }

        public String getShipinzb() {
            return shipinzb;
        }

        public int getStatus() {
            return status;
        }

        public String getTeenagers() {
            return teenagers;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getYinpinzb() {
            return yinpinzb;
        }

        public String getAddress() {
            return address;
        }

        public String getXingxiang() {
            return xingxiang;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMysign() {
            return mysign;
        }

        public String getNick() {
            return nick;
        }

        public String getBiaoqianname() {
            return biaoqianname;
        }

        public String getNianshouru() {
            return nianshouru;
        }

        public String getShengao() {
            return shengao;
        }

        public String getZhiyename() {
            return zhiyename;
        }

        public String getTizhong() {
            return tizhong;
        }

        public int getIsguizu() {
            return isguizu;
        }

        public String getMedal() {
            return medal;
        }

        public String getGuizutime() {
            return guizutime;
        }

        public int getNobleid() {
            return nobleid;
        }

        public String getToushi() {
            return toushi;
        }
    }
}
