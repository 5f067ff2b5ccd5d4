/*
 * Plain entity holding one locally stored user row. UserDataBeanDao copies each field to and from
 * a column of USER_DATA_BEAN, and Gson can fill the bean from JSON, where key id goes to userId.
 * Field order mirrors the DAO's Property ordinals 0 to 51. Adding, removing or reordering a field
 * therefore means changing the DAO's Properties, createTable, both bindValues and readEntity
 * together, and bumping the schema version so the upgrade rebuilds the table.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import com.google.gson.annotations.SerializedName;

/**
 * 本地保存的登录用户（greenDAO 实体，表 USER_DATA_BEAN）。
 * States 为 1 的一行就是当前登录的用户；字段名与服务端用户资料一致（服务端的 id 即 userId）。
 */
public class UserDataBean {
    /**
     * Row id of the table's primary key. It is null until the DAO inserts the bean, at which point
     * updateKeyAfterInsert fills in the new rowid. Being a Long rather than a long is what lets
     * the DAO tell new beans from stored ones.
     */
    private Long dbId;
    /**
     * The int fields from here to roomcollectnum map to NOT NULL columns, so an unset one is
     * stored as 0 rather than left empty.
     */
    private int states;
    private int status;
    /**
     * The JSON key id, not userId, fills this field through Gson; the database column is still
     * named USER_ID.
     */
    @SerializedName("id")
    private int userId;
    /**
     * tengxuncode through roomcollectnum are ordinals 4 to 10 in the DAO, bound at statement
     * parameters 5 to 11.
     */
    private int tengxuncode;
    private int isguizu;
    private int nobleid;
    private int iswanshan;
    private int issendimg;
    private int fansnum;
    private int roomcollectnum;
    /**
     * String fields from here on map to nullable TEXT columns; a null is stored as SQL NULL and
     * read back as null.
     */
    private String token;
    private String charmvalue;
    private String code;
    private String createtime;
    /**
     * Kept as text, so any arithmetic on it needs the caller to parse it and to handle a null or
     * non-numeric value.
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
    private String sex;
    private String shipinstate;
    private String shipinzb;
    private String teenagers;
    private String usercode;
    private String yinpinzb;
    private String address;
    private String xingxiang;
    private String birthday;
    private String mysign;
    private String nick;
    /**
     * lat and lon are text too; parsing them, and handling a null, is left to the reader.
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
     * The camel-case name becomes column HEAD_WEAR in the DAO, split at the capital letter, while
     * the all-lower-case names are simply upper-cased.
     */
    private String headWear;
    private String minimgmoney;

    /**
     * No-argument constructor used by UserDataBeanDao.readEntity, which then sets every field from
     * the cursor.
     */
    public UserDataBean() {
    }

    /**
     * A null result means the bean has no row yet; UserDataBeanDao.hasKey checks exactly this.
     */
    public Long getDbId() {
        return dbId;
    }

    /**
     * Also called by the DAO right after an insert with the new rowid, so the same instance can
     * then be updated or deleted.
     */
    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the value read from JSON key id or from column USER_ID; it is 0 when neither has set
     * it.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTengxuncode() {
        return tengxuncode;
    }

    public void setTengxuncode(int tengxuncode) {
        this.tengxuncode = tengxuncode;
    }

    public int getIsguizu() {
        return isguizu;
    }

    public void setIsguizu(int isguizu) {
        this.isguizu = isguizu;
    }

    public int getNobleid() {
        return nobleid;
    }

    public void setNobleid(int nobleid) {
        this.nobleid = nobleid;
    }

    public int getIswanshan() {
        return iswanshan;
    }

    public void setIswanshan(int iswanshan) {
        this.iswanshan = iswanshan;
    }

    public int getIssendimg() {
        return issendimg;
    }

    public void setIssendimg(int issendimg) {
        this.issendimg = issendimg;
    }

    public int getFansnum() {
        return fansnum;
    }

    /**
     * The value is written with bindLong and read back with getInt, so any int round-trips
     * unchanged.
     */
    public void setFansnum(int fansnum) {
        this.fansnum = fansnum;
    }

    public int getRoomcollectnum() {
        return roomcollectnum;
    }

    public void setRoomcollectnum(int roomcollectnum) {
        this.roomcollectnum = roomcollectnum;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns text, not an int, so null is possible here, unlike the int getters above.
     */
    public String getCharmvalue() {
        return charmvalue;
    }

    public void setCharmvalue(String charmvalue) {
        this.charmvalue = charmvalue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public String getDongtai() {
        return dongtai;
    }

    public void setDongtai(String dongtai) {
        this.dongtai = dongtai;
    }

    public String getDongtaiall() {
        return dongtaiall;
    }

    public void setDongtaiall(String dongtaiall) {
        this.dongtaiall = dongtaiall;
    }

    public String getEndonlinetime() {
        return endonlinetime;
    }

    public void setEndonlinetime(String endonlinetime) {
        this.endonlinetime = endonlinetime;
    }

    public String getFansnumall() {
        return fansnumall;
    }

    public void setFansnumall(String fansnumall) {
        this.fansnumall = fansnumall;
    }

    public String getGiftfunction() {
        return giftfunction;
    }

    public void setGiftfunction(String giftfunction) {
        this.giftfunction = giftfunction;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(String guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }

    public String getJinbi() {
        return jinbi;
    }

    public void setJinbi(String jinbi) {
        this.jinbi = jinbi;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getMessagealert() {
        return messagealert;
    }

    public void setMessagealert(String messagealert) {
        this.messagealert = messagealert;
    }

    public String getMi() {
        return mi;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public String getNearfunction() {
        return nearfunction;
    }

    public void setNearfunction(String nearfunction) {
        this.nearfunction = nearfunction;
    }

    public String getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(String onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getShipinstate() {
        return shipinstate;
    }

    public void setShipinstate(String shipinstate) {
        this.shipinstate = shipinstate;
    }

    public String getShipinzb() {
        return shipinzb;
    }

    public void setShipinzb(String shipinzb) {
        this.shipinzb = shipinzb;
    }

    public String getTeenagers() {
        return teenagers;
    }

    public void setTeenagers(String teenagers) {
        this.teenagers = teenagers;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getYinpinzb() {
        return yinpinzb;
    }

    public void setYinpinzb(String yinpinzb) {
        this.yinpinzb = yinpinzb;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getXingxiang() {
        return xingxiang;
    }

    public void setXingxiang(String xingxiang) {
        this.xingxiang = xingxiang;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMysign() {
        return mysign;
    }

    public void setMysign(String mysign) {
        this.mysign = mysign;
    }

    /**
     * nick is ordinal 40: it is read from cursor offset + 40 and bound at parameter 41.
     */
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Setting null here clears the LAT column on the next DAO update, because bindValues leaves a
     * null string unbound and clearBindings has already made that parameter NULL.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getBiaoqianname() {
        return biaoqianname;
    }

    public void setBiaoqianname(String biaoqianname) {
        this.biaoqianname = biaoqianname;
    }

    public String getNianshouru() {
        return nianshouru;
    }

    public void setNianshouru(String nianshouru) {
        this.nianshouru = nianshouru;
    }

    public String getShengao() {
        return shengao;
    }

    public void setShengao(String shengao) {
        this.shengao = shengao;
    }

    public String getZhiyename() {
        return zhiyename;
    }

    public void setZhiyename(String zhiyename) {
        this.zhiyename = zhiyename;
    }

    public String getTizhong() {
        return tizhong;
    }

    public void setTizhong(String tizhong) {
        this.tizhong = tizhong;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getGuizutime() {
        return guizutime;
    }

    public void setGuizutime(String guizutime) {
        this.guizutime = guizutime;
    }

    /**
     * Null for a bean whose headWear was never set, whether by Gson or from a NULL HEAD_WEAR
     * column.
     */
    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public String getMinimgmoney() {
        return minimgmoney;
    }

    /**
     * Last field, ordinal 51: the DAO binds it at parameter 52 and reads it from cursor offset +
     * 51.
     */
    public void setMinimgmoney(String minimgmoney) {
        this.minimgmoney = minimgmoney;
    }
}
