package com.tencent.qcloudnew.tim.uikit;

import android.content.Context;

import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloudnew.tim.uikit.base.IMEventListener;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;
import com.torteren.secondmoveliveproject.bean.EvenKickedOfflineLogin;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * TUIKit 入口：初始化 IM、登录、退出，把被踢下线 / 票据过期转给 IMEventListener
 */
public class TUIKit {
    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_WARN);
        V2TIMManager.getInstance().initSDK(sAppContext, BaseConstants.SDKAPPID, config, new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onForceOffline();
                }
                EventBus.getDefault().post(new EvenKickedOfflineLogin(true));
            }

            @Override
            public void onUserSigExpired() {
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onUserSigExpired();
                }
            }
        });
    }

    /**
     * 登录 IM；成功后记下票据，并开始同步会话列表
     */
    public static void login(final String userId, final String userSig, final IUIKitCallBack callBack) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserSig(userSig);
                ConversationManagerKit.getInstance().init();
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("TUIKit", code, desc);
                }
            }
        });
    }

    /**
     * 退出登录：IM 登出，清空会话和配置、事件监听
     */
    public static void unInit() {
        V2TIMManager.getInstance().logout(null);
        ConversationManagerKit.getInstance().destroyConversation();
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserSig("");
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl("");
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname("");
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
