/*
 * Handles incoming video-call invitations: start stores the application context, registers one
 * static signaling listener with the IM signaling manager and starts this service, and stop
 * removes that listener and stops the service. The listener reads each invitation's JSON data and
 * drops anything that is not call_type 2 or has no integer room_id. When the user is online in a
 * live room or already in a call, it rejects the invitation with a line-busy payload. Otherwise it
 * opens the answering screen with the inviter id, invitation id, room id and match flag.
 */
package com.torteren.secondmoveliveproject.TXLive.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.trtcvideocalldemo.ui.TRTCVideoCallActivity;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.torteren.secondmoveliveproject.base.BaseAppLication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 音视频通话后台服务：登录后启动，退出登录时停止。运行期间接收 IM 的视频通话邀请并打开接听界面
 * （随机匹配来的通话关掉匹配页后自动接听）；正在直播间或通话中时自动拒绝（占线）。
 */
public class CallService extends Service {

    /**
     * Application context set by start before the listener is registered, so the listener reads it
     * only after it has been stored.
     */
    private static Context sAppContext;

    /**
     * One static listener instance, so stop removes exactly the object that start added.
     */
    private static final V2TIMSignalingListener sSignalingListener = new V2TIMSignalingListener() {
        // Invitations with null data are ignored, and so are invitations whose data is not a JSON
        // object holding the call fields.
        @Override
        public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
            if (data == null) {
                return;
            }
            int roomId;
            boolean isMatch;
            try {
                JSONObject json = new JSONObject(data);
                // optInt yields 0 when call_type is missing, so such data is dropped like any
                // other type that is not 2; a missing or non-integer room_id throws and ends in
                // the catch below.
                if (json.optInt("call_type") != 2) {
                    return;
                }
                roomId = json.getInt("room_id");
                isMatch = json.optBoolean("is_match");
            } catch (JSONException e) {
                // 不是通话邀请（比如房间里的上麦邀请）
                return;
            }
            TXAppLication app = TXAppLication.getInstanceTX();
            // Busy check: being online in a live room or being in a call rejects with the
            // line_busy payload and opens nothing; a null application instance counts as not
            // online.
            if ((app != null && app.isOnline) || TRTCVideoCallActivity.isInCall()) {
                V2TIMManager.getSignalingManager().reject(inviteID, "{\"line_busy\":true}", null);
                return;
            }
            if (isMatch) {
                // 正在匹配的人被匹配到：关掉匹配页，直接进入通话
                BaseAppLication.destoryActivity("VideoOnline");
            }
            // Only the inviter id is filled in; the other caller fields keep their defaults.
            UserModel caller = new UserModel();
            caller.userId = inviter;
            // Opens the answering screen from the application context; the match flag is passed
            // along so that screen can handle matched calls.
            TRTCVideoCallActivity.startBeingCall(sAppContext, caller, inviteID, roomId, isMatch);
        }
    };

    /**
     * 登录 IM 后：开始接收通话邀请（监听挂在 IM 上，不依赖服务是否已被系统创建）
     */
    public static void start(Context context) {
        // Context is stored before the listener is added, because invitations can arrive as soon
        // as it is registered.
        sAppContext = context.getApplicationContext();
        V2TIMManager.getSignalingManager().addSignalingListener(sSignalingListener);
        context.startService(new Intent(context, CallService.class));
    }

    /**
     * Removing the listener first stops new invitations even while the service is still shutting
     * down.
     */
    public static void stop(Context context) {
        V2TIMManager.getSignalingManager().removeSignalingListener(sSignalingListener);
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started and stopped through the static
        // methods.
        return null;
    }
}
