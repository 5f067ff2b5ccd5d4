/*
 * Holds app-wide static constants: string identifiers for user, session and room values, package
 * and file-provider authority strings, a gift directory path and integer request codes for image
 * pickers. Only Save_gift_path runs code, calling Environment once when the class initializes.
 */
package com.tencent.RxRetrofitHttp.api;

import android.os.Environment;

public class BaseConstants {

    // 腾讯 SDK AppID
    public static final int SDKAPPID = 0;
    // 用户帐号
    public static final String ACCOUNT = "account";
    // 用户密码
    public static final String PWD = "password";
    // 用户头像
    public static final String ICON_URL = "icon_url";
    // 自动登录
    public static final String AUTO_LOGIN = "auto_login";
    //跳转原因：在其他地方登录
    public static final String LOGOUT = "logout";
    //跳转到聊天页面相关信息保存
    public static final String CHAT_INFO = "chatInfo";
    public static final String USERINFO = "userInfo";
    public static final String ROOM = "room";

    /**
     * APP_FileProvider equals APP_PackProvider plus ".provider" but is written as a separate
     * literal, so changing one leaves the other as it was.
     */
    public static final String APP_PackProvider="com.kxr.fri";//包名
    public static final String APP_FileProvider="com.kxr.fri.provider";//文件provider

    public static final String APP_WXAPPID = "YOUR_APP_ID";

    public static final String APP_Shimingrenzheng="Shimingrenzheng";//用户实名认证
    public static final String APP_TX_Roomcode="RoomCode";//腾讯房间code
    public static final String APP_TX_logincode="logincode";
    public static final String APP_UserSex="UserSex";
    public static final String APP_isSendFile="isSendFile";
    public static final String APP_isSendFile_explain="isSendFileExplain";
    public static final String Save_Master_isOnline="Save_Master_isOnline";

    /**
     * Built once at class initialization; the trailing slash lets a file name be appended
     * directly.
     */
    public static final String Save_gift_path = Environment.getExternalStorageDirectory().getPath() + "/Gifts/";

    /**
     * The four codes are distinct, so a result handler can tell which picker returned.
     */
    public static final int CHOOSE_REQUEST = 0xbc; //头像
    public static final int CHOOSE_REQUEST_XXImage = 0x76b; //形象
    public static final int CHOOSE_REQUEST_ShiMingRZ = 0x76c; //实名认证
    public static final int CHOOSE_REQUEST_RoomImage = 0x76d; //房间背景
}
