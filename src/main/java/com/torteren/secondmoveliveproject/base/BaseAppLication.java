package com.torteren.secondmoveliveproject.base;

import android.app.Activity;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口；继承 TUIKit 的 TXAppLication，两个单例是同一个 Application 对象
 */
public class BaseAppLication extends TXAppLication {
    private static BaseAppLication instance;
    //房间类 activity，按 key 保存，以便在别处关闭
    private static final Map<String, Activity> destoryMap = new HashMap<>();
    //是否可以播放礼物特效（同一时间只播一个）
    public static boolean isSvgaShow = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EasyHttp.init(this);
    }

    public static BaseAppLication getInstanceKit() {
        return instance;
    }

    public static void addDestoryActivity(Activity activity, String key) {
        destoryMap.put(key, activity);
    }

    public static void destoryActivity(String key) {
        Activity activity = destoryMap.remove(key);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
