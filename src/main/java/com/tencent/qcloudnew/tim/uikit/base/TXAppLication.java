/*
 * Application subclass that keeps itself in a static field and initializes TUIKit when the process
 * starts.
 */
package com.tencent.qcloudnew.tim.uikit.base;

import android.app.Application;

import com.tencent.qcloudnew.tim.uikit.TUIKit;

/**
 * TUIKit 一侧的 Application 单例
 */
public class TXAppLication extends Application {
    private static TXAppLication instanceTX;
    //是否在语音/视频直播房间内
    public boolean isOnline;
    //是否在一对一视频中
    public boolean isOnlineVideo;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstanceTX returns null until onCreate reaches this line.
        instanceTX = this;
        TUIKit.init(this);
    }

    public static TXAppLication getInstanceTX() {
        return instanceTX;
    }
}
