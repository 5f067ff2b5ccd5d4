package com.tencent.qcloudnew.tim.uikit;

import android.content.Context;

import com.tencent.qcloudnew.tim.uikit.base.IMEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TUIKit 入口
 */
public class TUIKit {
    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    public static void unInit() {
        sIMEventListeners.clear();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }
}
