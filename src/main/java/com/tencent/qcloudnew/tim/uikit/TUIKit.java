/*
 * Sets up the IM SDK once per process, signs the user in and out, and passes SDK events on to the
 * app. init stores the application context and registers an SDK listener. That listener relays
 * kick-offline and signature-expiry events to the registered IMEventListeners, and a kick is also
 * posted to EventBus. login must follow init. On success it saves the signature in GeneralConfig,
 * starts conversation syncing and attaches the group custom-message listener, which turns server
 * push JSON into EventBus beans. unInit logs out and clears the conversation data, the
 * GeneralConfig fields and the listener list.
 */
package com.tencent.qcloudnew.tim.uikit;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.qcloudnew.tim.uikit.base.IMEventListener;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.modules.RoomRecePtionServerMainGifsBean;
import com.tencent.qcloudnew.tim.uikit.modules.conversation.ConversationManagerKit;
import com.torteren.secondmoveliveproject.bean.EvenKickedOfflineLogin;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerGifsBean;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerHoalBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * TUIKit 入口：初始化 IM、登录、退出，把被踢下线 / 票据过期转给 IMEventListener
 */
public class TUIKit {
    /**
     * Holds the application context, not the caller's, so keeping it in a static field does not
     * keep an Activity alive; it is null until init runs.
     */
    private static Context sAppContext;
    /**
     * Listeners told about kicks and signature expiry; addIMEventListener keeps out null and
     * duplicates, and unInit empties the list.
     */
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    /**
     * 服务器推送（群自定义消息，JSON 的 code）：20 房间礼物、21 头像光圈、23 全服礼物，转成对应的 bean 发到 EventBus
     */
    private static final V2TIMSimpleMsgListener sServerPushListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            try {
                // A payload that is not JSON throws here and is dropped by the catch below; a JSON
                // object with no code gets 0 from optInt and matches no bean.
                String json = new String(customData, "UTF-8");
                int code = new JSONObject(json).optInt("code");
                // For example code 21 selects RoomRecePtionServerHoalBean, while code 22 selects
                // nothing, so nothing is posted.
                Class<?> bean = code == 20 ? RoomRecePtionServerGifsBean.class : code == 21 ? RoomRecePtionServerHoalBean.class
                        : code == 23 ? RoomRecePtionServerMainGifsBean.class : null;
                if (bean != null) {
                    // Gson fills the chosen bean from the same JSON text; a mapping failure is
                    // also swallowed by the catch.
                    EventBus.getDefault().post(new Gson().fromJson(json, bean));
                }
            } catch (Exception e) {
                //不是服务器推送的 JSON
            }
        }
    };

    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_WARN);
        V2TIMManager.getInstance().initSDK(sAppContext, BaseConstants.SDKAPPID, config, new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                // Iterates over a copy so a listener can add listeners, or unInit can clear the
                // list, during the callback without a ConcurrentModificationException.
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onForceOffline();
                }
                // EventBus subscribers get this even when no IMEventListener is registered.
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
                // The signature is written only after the SDK accepts the login.
                TUIKitConfigs.getConfigs().getGeneralConfig().setUserSig(userSig);
                ConversationManagerKit.getInstance().init();
                // Server push messages are parsed only from this point on, after a successful
                // login.
                V2TIMManager.getInstance().addSimpleMsgListener(sServerPushListener);
                if (callBack != null) {
                    // Success carries no data, so callers get null.
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    // The module name "TUIKit" lets a shared callback tell this error apart from
                    // others, such as those from CameraActivity.
                    callBack.onError("TUIKit", code, desc);
                }
            }
        });
    }

    /**
     * 退出登录：IM 登出，清空会话和配置、事件监听
     */
    public static void unInit() {
        // With a null callback the logout result is ignored, and the local state below is cleared
        // at once.
        V2TIMManager.getInstance().logout(null);
        ConversationManagerKit.getInstance().destroyConversation();
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserSig("");
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl("");
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname("");
        // After this, kick and expiry events reach no IMEventListener until listeners are added
        // again; the EventBus post on a kick still happens.
        sIMEventListeners.clear();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void addIMEventListener(IMEventListener listener) {
        // Null and already-present listeners are ignored, so adding the same instance twice still
        // gives one notification per event.
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }
}
