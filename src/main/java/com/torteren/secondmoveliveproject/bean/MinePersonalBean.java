/*
 * Holds the signed-in user's full personal data. Compared with the refreshed profile, it adds id,
 * tengxuncode, states, location, fan and room counts, and several flags, and 11 of its fields are
 * ints, sex and fansnum among them. Everything else is a String, data has no default, and every
 * field is read-only.
 */
package com.torteren.secondmoveliveproject.bean;

/**
 * 个人资料（app/usermessage/getMessage）：{code, msg, data:{...}}，data 的字段与登录返回的用户资料相同
 * （id 即用户 id；sex 1 男 2 女；status 实名 0/1/2；shipinstate 视频认证 "0"/"1"/"2"；iswanshan 2 = 资料未完善）。
 */
public class MinePersonalBean {
    /**
     * Null when the response lacks data; check before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every int field reads 0 when its key is absent.
         */
        private int id;
        private int tengxuncode;
        /**
         * states and status differ by one letter and are separate fields; status is the real-name
         * state.
         */
        private int states;
        /**
         * 0 also results when the key is absent, so a missing value is treated the same as an
         * explicit 0.
         */
        private int status;
        /**
         * An int here, but a String in the refreshed profile bean.
         */
        private int sex;
        /**
         * fansnum is an int and fansnumall a String; they are separate keys.
         */
        private int fansnum;
        private int isguizu;
        private int nobleid;
        private int roomcollectnum;
        /**
         * An absent key reads 0, which is not 2, so a check for == 2 treats missing data as
         * complete.
         */
        private int iswanshan;
        private int issendimg;
        private String charmvalue;
        private String code;
        private String createtime;
        /**
         * The balances are Strings and need parsing before arithmetic; parsing null or non-numeric
         * text throws.
         */
        private String diamonds;
        private String dongtai;
        private String dongtaiall;
        private String endonlinetime;
        private String fansnumall;
        private String giftfunction;
        private String guanzhu;
        private String invitationcode;
        private String jinbi;
        private String loginname;
        private String messagealert;
        private String mi;
        private String nearfunction;
        private String onlinestatus;
        private String pic;
        /**
         * Compare with "1".equals(shipinstate); == on Strings compares references, not text.
         */
        private String shipinstate;
        private String shipinzb;
        private String teenagers;
        private String usercode;
        private String yinpinzb;
        private String address;
        /**
         * Comma-separated; splitting an empty string gives one empty entry rather than none.
         */
        private String xingxiang;
        private String birthday;
        private String mysign;
        private String nick;
        /**
         * Double.parseDouble throws NullPointerException for null and NumberFormatException for
         * other non-numeric text.
         */
        private String lat;
        private String lon;
        private String biaoqianname;
        private String nianshouru;
        private String shengao;
        private String zhiyename;
        private String tizhong;
        private String medal;
        private String guizutime;
        /**
         * Camel-cased, unlike the other lowercase field names, so the getter is getHeadWear.
         */
        private String headWear;
        /**
         * A String, so parse it before comparing it with a numeric amount.
         */
        private String minimgmoney;

        public int getId() {
            return id;
        }

        public int getTengxuncode() {
            return tengxuncode;
        }

        public int getStates() {
            return states;
        }

        public int getStatus() {
            return status;
        }

        public int getSex() {
            return sex;
        }

        public int getFansnum() {
            return fansnum;
        }

        public int getIsguizu() {
            return isguizu;
        }

        public int getNobleid() {
            return nobleid;
        }

        public int getRoomcollectnum() {
            return roomcollectnum;
        }

        public int getIswanshan() {
            return iswanshan;
        }

        public int getIssendimg() {
            return issendimg;
        }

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

        public String getEndonlinetime() {
            return endonlinetime;
        }

        public String getFansnumall() {
            return fansnumall;
        }

        public String getGiftfunction() {
            return giftfunction;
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

        public String getMi() {
            return mi;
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

        public String getShipinstate() {
            return shipinstate;
        }

        public String getShipinzb() {
            return shipinzb;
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

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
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

        public String getMedal() {
            return medal;
        }

        public String getGuizutime() {
            return guizutime;
        }

        public String getHeadWear() {
            return headWear;
        }

        public String getMinimgmoney() {
            return minimgmoney;
        }
    }
}
