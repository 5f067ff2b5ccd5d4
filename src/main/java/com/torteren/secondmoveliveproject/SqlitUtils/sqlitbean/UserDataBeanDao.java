/*
 * Maps UserDataBean to the USER_DATA_BEAN table for greenDAO. It creates and drops the table,
 * binds a bean's 52 fields to insert and update statements, rebuilds beans from cursor rows, and
 * keeps the bean's dbId in step with the SQLite rowid. The base AbstractDao drives these hooks,
 * and the Properties ordinals tie them together: column n of an entity is read at cursor offset +
 * n and bound at statement parameter n + 1. Column order in createTable, Properties and both the
 * bind and read methods must stay identical.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DATA_BEAN".
 */
public class UserDataBeanDao extends AbstractDao<UserDataBean, Long> {

    /**
     * Used by the base class and by queries; createTable and dropTable spell the name out again,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "USER_DATA_BEAN";

    /**
     * Properties of entity UserDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Only
         * DbId is a key, in column _id, which createTable declares INTEGER PRIMARY KEY, so it
         * aliases the SQLite rowid.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        /**
         * STATES is an INTEGER column, so a query such as Properties.States.eq(1) compares
         * numbers.
         */
        public final static Property States = new Property(1, int.class, "states", false, "STATES");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        /**
         * Lets a query find a user's row by userId, for example
         * queryBuilder().where(Properties.UserId.eq(id)).
         */
        public final static Property UserId = new Property(3, int.class, "userId", false, "USER_ID");
        /**
         * tengxuncode, ordinal 4: column TENGXUNCODE, bound at parameter 5 and read at offset + 4.
         */
        public final static Property Tengxuncode = new Property(4, int.class, "tengxuncode", false, "TENGXUNCODE");
        public final static Property Isguizu = new Property(5, int.class, "isguizu", false, "ISGUIZU");
        public final static Property Nobleid = new Property(6, int.class, "nobleid", false, "NOBLEID");
        public final static Property Iswanshan = new Property(7, int.class, "iswanshan", false, "ISWANSHAN");
        public final static Property Issendimg = new Property(8, int.class, "issendimg", false, "ISSENDIMG");
        /**
         * FANSNUM is an INTEGER column, so numeric comparison and ordering work on it, unlike on
         * the TEXT columns from ordinal 11 on.
         */
        public final static Property Fansnum = new Property(9, int.class, "fansnum", false, "FANSNUM");
        public final static Property Roomcollectnum = new Property(10, int.class, "roomcollectnum", false, "ROOMCOLLECTNUM");
        /**
         * First String property; every column from ordinal 11 to 51 is nullable TEXT.
         */
        public final static Property Token = new Property(11, String.class, "token", false, "TOKEN");
        public final static Property Charmvalue = new Property(12, String.class, "charmvalue", false, "CHARMVALUE");
        public final static Property Code = new Property(13, String.class, "code", false, "CODE");
        public final static Property Createtime = new Property(14, String.class, "createtime", false, "CREATETIME");
        /**
         * Ordinal 15. Column DIAMONDS is TEXT, so range queries on it compare strings; for
         * example, '9' sorts after '10'.
         */
        public final static Property Diamonds = new Property(15, String.class, "diamonds", false, "DIAMONDS");
        public final static Property Dongtai = new Property(16, String.class, "dongtai", false, "DONGTAI");
        public final static Property Dongtaiall = new Property(17, String.class, "dongtaiall", false, "DONGTAIALL");
        public final static Property Endonlinetime = new Property(18, String.class, "endonlinetime", false, "ENDONLINETIME");
        public final static Property Fansnumall = new Property(19, String.class, "fansnumall", false, "FANSNUMALL");
        public final static Property Giftfunction = new Property(20, String.class, "giftfunction", false, "GIFTFUNCTION");
        public final static Property Guanzhu = new Property(21, String.class, "guanzhu", false, "GUANZHU");
        public final static Property Invitationcode = new Property(22, String.class, "invitationcode", false, "INVITATIONCODE");
        public final static Property Jinbi = new Property(23, String.class, "jinbi", false, "JINBI");
        public final static Property Loginname = new Property(24, String.class, "loginname", false, "LOGINNAME");
        public final static Property Messagealert = new Property(25, String.class, "messagealert", false, "MESSAGEALERT");
        /**
         * mi maps to column MI at ordinal 26, bound at parameter 27.
         */
        public final static Property Mi = new Property(26, String.class, "mi", false, "MI");
        public final static Property Nearfunction = new Property(27, String.class, "nearfunction", false, "NEARFUNCTION");
        public final static Property Onlinestatus = new Property(28, String.class, "onlinestatus", false, "ONLINESTATUS");
        public final static Property Pic = new Property(29, String.class, "pic", false, "PIC");
        public final static Property Sex = new Property(30, String.class, "sex", false, "SEX");
        public final static Property Shipinstate = new Property(31, String.class, "shipinstate", false, "SHIPINSTATE");
        public final static Property Shipinzb = new Property(32, String.class, "shipinzb", false, "SHIPINZB");
        public final static Property Teenagers = new Property(33, String.class, "teenagers", false, "TEENAGERS");
        public final static Property Usercode = new Property(34, String.class, "usercode", false, "USERCODE");
        public final static Property Yinpinzb = new Property(35, String.class, "yinpinzb", false, "YINPINZB");
        public final static Property Address = new Property(36, String.class, "address", false, "ADDRESS");
        public final static Property Xingxiang = new Property(37, String.class, "xingxiang", false, "XINGXIANG");
        public final static Property Birthday = new Property(38, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Mysign = new Property(39, String.class, "mysign", false, "MYSIGN");
        public final static Property Nick = new Property(40, String.class, "nick", false, "NICK");
        /**
         * LAT and LON are TEXT columns too, so comparisons on them in a query are string
         * comparisons unless cast.
         */
        public final static Property Lat = new Property(41, String.class, "lat", false, "LAT");
        public final static Property Lon = new Property(42, String.class, "lon", false, "LON");
        public final static Property Biaoqianname = new Property(43, String.class, "biaoqianname", false, "BIAOQIANNAME");
        public final static Property Nianshouru = new Property(44, String.class, "nianshouru", false, "NIANSHOURU");
        public final static Property Shengao = new Property(45, String.class, "shengao", false, "SHENGAO");
        public final static Property Zhiyename = new Property(46, String.class, "zhiyename", false, "ZHIYENAME");
        public final static Property Tizhong = new Property(47, String.class, "tizhong", false, "TIZHONG");
        public final static Property Medal = new Property(48, String.class, "medal", false, "MEDAL");
        public final static Property Guizutime = new Property(49, String.class, "guizutime", false, "GUIZUTIME");
        /**
         * headWear becomes HEAD_WEAR, split at the capital letter just as userId becomes USER_ID.
         */
        public final static Property HeadWear = new Property(50, String.class, "headWear", false, "HEAD_WEAR");
        /**
         * Ordinal 51 is the last, giving 52 columns; createTable, bindValues and readEntity all
         * end at this index.
         */
        public final static Property Minimgmoney = new Property(51, String.class, "minimgmoney", false, "MINIMGMONEY");
    }

    /**
     * Config-only constructor with no session; DaoSession uses the two-argument form instead.
     */
    public UserDataBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Called once per DaoSession with that session's cloned config.
     */
    public UserDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and succeeds on
        // an existing table. DaoMaster's OpenHelper passes false, so there it runs only on a fresh
        // or just-dropped database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with dbId unbound gets a new
        // rowid that is never reused after deletes. Int fields get NOT NULL, matching primitives
        // that cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dbId
                "\"STATES\" INTEGER NOT NULL," + // 1: states
                "\"STATUS\" INTEGER NOT NULL," + // 2: status
                "\"USER_ID\" INTEGER NOT NULL," + // 3: userId
                "\"TENGXUNCODE\" INTEGER NOT NULL," + // 4: tengxuncode
                "\"ISGUIZU\" INTEGER NOT NULL," + // 5: isguizu
                "\"NOBLEID\" INTEGER NOT NULL," + // 6: nobleid
                "\"ISWANSHAN\" INTEGER NOT NULL," + // 7: iswanshan
                "\"ISSENDIMG\" INTEGER NOT NULL," + // 8: issendimg
                "\"FANSNUM\" INTEGER NOT NULL," + // 9: fansnum
                "\"ROOMCOLLECTNUM\" INTEGER NOT NULL," + // 10: roomcollectnum
                "\"TOKEN\" TEXT," + // 11: token
                "\"CHARMVALUE\" TEXT," + // 12: charmvalue
                "\"CODE\" TEXT," + // 13: code
                "\"CREATETIME\" TEXT," + // 14: createtime
                "\"DIAMONDS\" TEXT," + // 15: diamonds
                "\"DONGTAI\" TEXT," + // 16: dongtai
                "\"DONGTAIALL\" TEXT," + // 17: dongtaiall
                "\"ENDONLINETIME\" TEXT," + // 18: endonlinetime
                "\"FANSNUMALL\" TEXT," + // 19: fansnumall
                "\"GIFTFUNCTION\" TEXT," + // 20: giftfunction
                "\"GUANZHU\" TEXT," + // 21: guanzhu
                "\"INVITATIONCODE\" TEXT," + // 22: invitationcode
                "\"JINBI\" TEXT," + // 23: jinbi
                "\"LOGINNAME\" TEXT," + // 24: loginname
                "\"MESSAGEALERT\" TEXT," + // 25: messagealert
                "\"MI\" TEXT," + // 26: mi
                "\"NEARFUNCTION\" TEXT," + // 27: nearfunction
                "\"ONLINESTATUS\" TEXT," + // 28: onlinestatus
                "\"PIC\" TEXT," + // 29: pic
                "\"SEX\" TEXT," + // 30: sex
                "\"SHIPINSTATE\" TEXT," + // 31: shipinstate
                "\"SHIPINZB\" TEXT," + // 32: shipinzb
                "\"TEENAGERS\" TEXT," + // 33: teenagers
                "\"USERCODE\" TEXT," + // 34: usercode
                "\"YINPINZB\" TEXT," + // 35: yinpinzb
                "\"ADDRESS\" TEXT," + // 36: address
                "\"XINGXIANG\" TEXT," + // 37: xingxiang
                "\"BIRTHDAY\" TEXT," + // 38: birthday
                "\"MYSIGN\" TEXT," + // 39: mysign
                "\"NICK\" TEXT," + // 40: nick
                "\"LAT\" TEXT," + // 41: lat
                "\"LON\" TEXT," + // 42: lon
                "\"BIAOQIANNAME\" TEXT," + // 43: biaoqianname
                "\"NIANSHOURU\" TEXT," + // 44: nianshouru
                "\"SHENGAO\" TEXT," + // 45: shengao
                "\"ZHIYENAME\" TEXT," + // 46: zhiyename
                "\"TIZHONG\" TEXT," + // 47: tizhong
                "\"MEDAL\" TEXT," + // 48: medal
                "\"GUIZUTIME\" TEXT," + // 49: guizutime
                "\"HEAD_WEAR\" TEXT," + // 50: headWear
                "\"MINIMGMONEY\" TEXT);"); // 51: minimgmoney
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error; DbOpenHelper and
        // DevOpenHelper pass true before recreating the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_DATA_BEAN\"";
        // Runs at once, and every stored row is lost.
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the bean; parameter numbers are 1-based, so
     * each ordinal is shifted by one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBean entity) {
        // Needed because null fields below are skipped rather than bound. Clearing first resets
        // every parameter to NULL, so a reused statement cannot keep the previous bean's token or
        // dbId.
        stmt.clearBindings();

        Long dbId = entity.getDbId();
        // A null dbId stays NULL, which lets SQLite choose the rowid; a set dbId is written as
        // given, for updates or explicit keys.
        if (dbId != null) {
            stmt.bindLong(1, dbId);
        }
        // Primitive ints cannot be null, so ordinals 1 to 10 are always bound, each at parameter
        // ordinal + 1; for example, states (1) goes to 2 and roomcollectnum (10) to 11.
        stmt.bindLong(2, entity.getStates());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getUserId());
        // tengxuncode, ordinal 4, goes to parameter 5; bindLong widens the int without changing
        // it.
        stmt.bindLong(5, entity.getTengxuncode());
        stmt.bindLong(6, entity.getIsguizu());
        stmt.bindLong(7, entity.getNobleid());
        stmt.bindLong(8, entity.getIswanshan());
        stmt.bindLong(9, entity.getIssendimg());
        stmt.bindLong(10, entity.getFansnum());
        // roomcollectnum is the last int, ordinal 10, at parameter 11.
        stmt.bindLong(11, entity.getRoomcollectnum());

        // From here on each String is bound only if non-null; token is ordinal 11, so it goes to
        // parameter 12.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }

        String charmvalue = entity.getCharmvalue();
        if (charmvalue != null) {
            stmt.bindString(13, charmvalue);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(14, code);
        }

        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(15, createtime);
        }

        String diamonds = entity.getDiamonds();
        if (diamonds != null) {
            stmt.bindString(16, diamonds);
        }

        String dongtai = entity.getDongtai();
        if (dongtai != null) {
            stmt.bindString(17, dongtai);
        }

        String dongtaiall = entity.getDongtaiall();
        if (dongtaiall != null) {
            stmt.bindString(18, dongtaiall);
        }

        // Kept as text; the DAO stores whatever format the bean holds, with no date conversion.
        String endonlinetime = entity.getEndonlinetime();
        if (endonlinetime != null) {
            stmt.bindString(19, endonlinetime);
        }

        String fansnumall = entity.getFansnumall();
        if (fansnumall != null) {
            stmt.bindString(20, fansnumall);
        }

        String giftfunction = entity.getGiftfunction();
        if (giftfunction != null) {
            stmt.bindString(21, giftfunction);
        }

        String guanzhu = entity.getGuanzhu();
        if (guanzhu != null) {
            stmt.bindString(22, guanzhu);
        }

        String invitationcode = entity.getInvitationcode();
        if (invitationcode != null) {
            stmt.bindString(23, invitationcode);
        }

        String jinbi = entity.getJinbi();
        if (jinbi != null) {
            stmt.bindString(24, jinbi);
        }

        // loginname, ordinal 24, goes to parameter 25; a null loginname leaves the column NULL.
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(25, loginname);
        }

        String messagealert = entity.getMessagealert();
        if (messagealert != null) {
            stmt.bindString(26, messagealert);
        }

        String mi = entity.getMi();
        if (mi != null) {
            stmt.bindString(27, mi);
        }

        String nearfunction = entity.getNearfunction();
        if (nearfunction != null) {
            stmt.bindString(28, nearfunction);
        }

        String onlinestatus = entity.getOnlinestatus();
        if (onlinestatus != null) {
            stmt.bindString(29, onlinestatus);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(30, pic);
        }

        // sex, ordinal 30, goes to parameter 31; it is skipped when null, so the NULL set by
        // clearBindings stays.
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(31, sex);
        }

        String shipinstate = entity.getShipinstate();
        if (shipinstate != null) {
            stmt.bindString(32, shipinstate);
        }

        String shipinzb = entity.getShipinzb();
        if (shipinzb != null) {
            stmt.bindString(33, shipinzb);
        }

        String teenagers = entity.getTeenagers();
        if (teenagers != null) {
            stmt.bindString(34, teenagers);
        }

        // Separate from userId: that one is the int column USER_ID, while this is the TEXT column
        // USERCODE.
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(35, usercode);
        }

        String yinpinzb = entity.getYinpinzb();
        if (yinpinzb != null) {
            stmt.bindString(36, yinpinzb);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(37, address);
        }

        String xingxiang = entity.getXingxiang();
        if (xingxiang != null) {
            stmt.bindString(38, xingxiang);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(39, birthday);
        }

        String mysign = entity.getMysign();
        if (mysign != null) {
            stmt.bindString(40, mysign);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(41, nick);
        }

        // lat, ordinal 41, goes to parameter 42; it is bound as text, so whatever string the bean
        // holds is stored unchanged.
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(42, lat);
        }

        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(43, lon);
        }

        String biaoqianname = entity.getBiaoqianname();
        if (biaoqianname != null) {
            stmt.bindString(44, biaoqianname);
        }

        String nianshouru = entity.getNianshouru();
        if (nianshouru != null) {
            stmt.bindString(45, nianshouru);
        }

        String shengao = entity.getShengao();
        if (shengao != null) {
            stmt.bindString(46, shengao);
        }

        String zhiyename = entity.getZhiyename();
        if (zhiyename != null) {
            stmt.bindString(47, zhiyename);
        }

        String tizhong = entity.getTizhong();
        if (tizhong != null) {
            stmt.bindString(48, tizhong);
        }

        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(49, medal);
        }

        String guizutime = entity.getGuizutime();
        if (guizutime != null) {
            stmt.bindString(50, guizutime);
        }

        // headWear, ordinal 50, goes to parameter 51 for column HEAD_WEAR.
        String headWear = entity.getHeadWear();
        if (headWear != null) {
            stmt.bindString(51, headWear);
        }

        // Last parameter, 52. The statement the base class prepares must have 52 placeholders in
        // this order.
        String minimgmoney = entity.getMinimgmoney();
        if (minimgmoney != null) {
            stmt.bindString(52, minimgmoney);
        }
    }

    /**
     * Wraps the platform statement so both entry points share the one binding order above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads only the key column, at offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked with isNull first, so a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserDataBean readEntity(Cursor cursor, int offset) {
        // A fresh bean filled by the three-argument readEntity; used when the base class loads new
        // rows.
        UserDataBean entity = new UserDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataBean entity, int offset) {
        // offset is where this entity's columns start in the row: 0 for a plain query but later
        // for joined queries. Column n of the entity is read at offset + n; for example, userId is
        // at offset + 3.
        entity.setDbId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Int columns are NOT NULL, so they are read with getInt without an isNull check.
        entity.setStates(cursor.getInt(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        // USER_ID, at offset + 3, goes into the same field that Gson fills from JSON key id.
        entity.setUserId(cursor.getInt(offset + 3));
        entity.setTengxuncode(cursor.getInt(offset + 4));
        entity.setIsguizu(cursor.getInt(offset + 5));
        entity.setNobleid(cursor.getInt(offset + 6));
        entity.setIswanshan(cursor.getInt(offset + 7));
        entity.setIssendimg(cursor.getInt(offset + 8));
        entity.setFansnum(cursor.getInt(offset + 9));
        // Last int column, at offset + 10.
        entity.setRoomcollectnum(cursor.getInt(offset + 10));
        // String columns are checked with isNull first, so a NULL column sets the field to null
        // explicitly; this also overwrites stale values when an existing bean is refreshed.
        entity.setToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCharmvalue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreatetime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDiamonds(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDongtai(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDongtaiall(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEndonlinetime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFansnumall(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setGiftfunction(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setGuanzhu(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setInvitationcode(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setJinbi(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLoginname(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMessagealert(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setMi(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setNearfunction(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setOnlinestatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPic(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // sex at offset + 30 comes back as the same string that was bound at parameter 31.
        entity.setSex(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setShipinstate(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setShipinzb(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setTeenagers(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setUsercode(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setYinpinzb(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setAddress(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setXingxiang(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setBirthday(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setMysign(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // nick is at offset + 40; its bind parameter in bindValues is 41.
        entity.setNick(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setLat(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setLon(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setBiaoqianname(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setNianshouru(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setShengao(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setZhiyename(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setTizhong(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setMedal(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setGuizutime(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        // HEAD_WEAR at offset + 50 goes back into headWear.
        entity.setHeadWear(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        // Final column, at offset + 51; a cursor for this entity must carry all 52 columns from
        // offset on.
        entity.setMinimgmoney(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDataBean entity, long rowId) {
        // After an insert the new rowid is stored in the bean, so hasKey becomes true and a later
        // update or delete targets that row; the returned value is the key for the identity scope.
        entity.setDbId(rowId);
        // The rowid is a long and is autoboxed into the Long key.
        return rowId;
    }

    /**
     * Used by the base class to find the row for update and delete.
     */
    @Override
    public Long getKey(UserDataBean entity) {
        // Returns null for a null entity or for an unsaved one.
        if (entity != null) {
            return entity.getDbId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserDataBean entity) {
        // True once dbId is set, either by an insert or by the caller.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows from a bean and refresh a bean
        // from its row.
        return true;
    }

}
