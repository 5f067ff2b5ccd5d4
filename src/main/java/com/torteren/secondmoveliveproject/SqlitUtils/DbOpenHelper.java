/*
 * Opens the greenDAO database with an upgrade rule that drops the user table and recreates it
 * empty, so any change of schema version discards every stored row.
 */
package com.torteren.secondmoveliveproject.SqlitUtils;

import android.content.Context;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库帮助类：升级时删表重建（本地只存登录用户，重新登录即可恢复）
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
