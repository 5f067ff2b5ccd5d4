/*
 * Static helpers over one private preferences file that every caller shares. Each call looks the
 * file up by name. Writes go through apply, which updates memory at once and saves to disk in the
 * background. Reads return the default when the key is missing.
 */
package com.tencent.RxRetrofitHttp.shardpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地轻量存储
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * Any Context gives the same app-wide file, because it is looked up by a fixed name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * 清空所有保存的数据（退出登录时调用）
     */
    public static void SharedPreRemove(Context context) {
        // Removes every key in this file, including keys written by any other caller of these
        // helpers; other preference files are untouched.
        sp(context).edit().clear().apply();
    }
}
