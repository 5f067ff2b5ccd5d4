/*
 * Runs a one-to-one video call that combines IM signaling with a TRTC room. The caller picks a
 * random room number, sends it inside an IM invitation and enters the room at once. The callee is
 * started with the invitation's id and room number, accepts the invitation, and then enters the
 * same room. Acceptance is tracked through both the signaling listener and the TRTC listener, and
 * the timer starts when the peer joins the room. Every exit path goes through end, which acts only
 * once and finishes the activity; onDestroy releases the room, the listeners and the static
 * in-call flag.
 */
package com.tencent.liteav.trtcvideocalldemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.ProfileManager;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 一对一视频通话。主叫：通过 IM 邀请对方（附带 TRTC 房间号）并进房等待；被叫（CallService 收到邀请后打开）：
 * 接听后进入同一个 TRTC 房间。双方看到对方画面后开始计时，任何一方挂断都结束通话。
 * 随机匹配发起的通话（isMatch）被叫自动接听。
 */
public class TRTCVideoCallActivity extends AppCompatActivity {
    /**
     * Values for PARAM_TYPE; a missing extra is read as TYPE_CALL.
     */
    public static final int TYPE_BEING_CALLED = 1;
    public static final int TYPE_CALL = 2;

    public static final String PARAM_TYPE = "type";
    public static final String PARAM_USER = "user_model";
    public static final String PARAM_INVITE_ID = "invite_id";
    public static final String PARAM_ROOM_ID = "room_id";
    public static final String PARAM_IS_MATCH = "is_match";

    // 邀请超时（秒）
    private static final int INVITE_TIMEOUT = 30;
    // 是否有通话界面开着（CallService 据此判断占线）
    private static boolean sInCall;

    private TXCloudVideoView mRemoteView;
    private TXCloudVideoView mLocalView;
    private TextView mStatusView;
    private TextView mAcceptButton;
    private TextView mSwitchCameraButton;

    /**
     * Decides between call() and the answer flow in onCreate, and decides whether hangup cancels
     * or rejects the invitation.
     */
    private int mType;
    private UserModel mSelf;
    private UserModel mPeer;
    private String mInviteId;
    /**
     * Room number shared by both sides: the caller generates it and the callee reads it from the
     * intent, getting 0 if the extra is missing.
     */
    private int mRoomId;
    private boolean mIsMatch;
    /**
     * Once true, accept() does nothing and hangup only ends the call locally, without cancelling
     * or rejecting the invitation.
     */
    private boolean mAccepted;   // 对方已接听 / 自己已接听
    /**
     * Set only after enterRoom has issued the TRTC calls; onDestroy checks it before stopping
     * preview and audio and exiting the room.
     */
    private boolean mInRoom;
    /**
     * Guard shared by end and enterRoom; once set, the room is not entered and a second finish
     * does not happen.
     */
    private boolean mFinished;
    /**
     * Stays 0 until the peer joins, which makes it double as an "already connected" flag so the
     * timer is started only once.
     */
    private long mConnectedTime; // 看到对方后开始计时
    private TRTCCloud mTRTCCloud;
    /**
     * Main-looper handler that runs the call timer; onDestroy removes everything queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 给 models 里的第一个人打视频电话；isMatch：随机匹配发起的通话
     */
    public static void startCallSomeone(Context context, List<UserModel> models, boolean isMatch) {
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_CALL);
        // Copied into an ArrayList because the extra must be Serializable; only index 0 is used,
        // as the peer.
        intent.putExtra(PARAM_USER, new ArrayList<>(models));
        intent.putExtra(PARAM_IS_MATCH, isMatch);
        // NEW_TASK allows this to be started from a non-Activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 收到 caller 的通话邀请
     */
    public static void startBeingCall(Context context, UserModel caller, String inviteId, int roomId, boolean isMatch) {
        ArrayList<UserModel> models = new ArrayList<>();
        models.add(caller);
        Intent intent = new Intent(context, TRTCVideoCallActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        intent.putExtra(PARAM_USER, models);
        intent.putExtra(PARAM_INVITE_ID, inviteId);
        intent.putExtra(PARAM_ROOM_ID, roomId);
        intent.putExtra(PARAM_IS_MATCH, isMatch);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isInCall() {
        // True from the moment an onCreate passes its checks until that activity's onDestroy; with
        // two call screens open, the first one destroyed clears it.
        return sInCall;
    }

    /**
     * 邀请里带的数据：通话类型（2 视频）、房间号、是否随机匹配
     */
    public static String buildInviteData(int roomId, boolean isMatch) {
        // For example, buildInviteData(123456789, true) gives a JSON object with call_type 2,
        // room_id 123456789 and is_match true; an empty string is returned if building it throws.
        try {
            JSONObject json = new JSONObject();
            json.put("call_type", 2);
            json.put("room_id", roomId);
            json.put("is_match", isMatch);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtc_video_call);
        mRemoteView = findViewById(R.id.video_remote);
        mLocalView = findViewById(R.id.video_local);
        mStatusView = findViewById(R.id.tv_call_status);
        mAcceptButton = findViewById(R.id.btn_accept);
        mSwitchCameraButton = findViewById(R.id.btn_switch_camera);

        Intent intent = getIntent();
        mType = intent.getIntExtra(PARAM_TYPE, TYPE_CALL);
        mIsMatch = intent.getBooleanExtra(PARAM_IS_MATCH, false);
        @SuppressWarnings("unchecked")
        List<UserModel> models = (List<UserModel>) intent.getSerializableExtra(PARAM_USER);
        // The signed-in user comes from ProfileManager. Without it, or without a peer, the screen
        // closes before any flag or SDK listener is set, and the null checks in onDestroy skip the
        // cleanup.
        mSelf = ProfileManager.getInstance().getUserModel();
        if (models == null || models.isEmpty() || mSelf == null) {
            Toast.makeText(this, "通话失败：未登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mPeer = models.get(0);
        // Set only after the checks pass, which matches the condition onDestroy uses to clear it.
        sInCall = true;
        showPeer();

        TXAppLication app = TXAppLication.getInstanceTX();
        if (app != null) {
            app.isOnlineVideo = true;
        }
        // sharedInstance returns the process-wide TRTC object, so setting this listener replaces
        // any previous one; onDestroy sets it back to null.
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(mTRTCListener);
        // Registered before call() or accept() run, so that accept, reject, cancel and timeout
        // events for this invitation reach the screen.
        V2TIMManager.getSignalingManager().addSignalingListener(mSignalingListener);

        findViewById(R.id.btn_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangup();
            }
        });
        mAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
        mSwitchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTRTCCloud.switchCamera();
            }
        });

        if (mType == TYPE_CALL) {
            call();
        } else {
            // The callee takes the invite id and room number from the intent; the caller produces
            // its own in call().
            mInviteId = intent.getStringExtra(PARAM_INVITE_ID);
            mRoomId = intent.getIntExtra(PARAM_ROOM_ID, 0);
            mStatusView.setText("邀请你视频通话");
            mAcceptButton.setVisibility(View.VISIBLE);
            // A matched call skips the answer button and accepts at once, without user action.
            if (mIsMatch) {
                accept();
            }
        }
    }

    /**
     * 显示对方的名字和头像（没有时从 IM 资料取）
     */
    private void showPeer() {
        final TextView nameView = findViewById(R.id.tv_call_user);
        final ImageView headView = findViewById(R.id.iv_call_head);
        // Falls back to userId when no name was passed; the IM lookup below may fill in a missing
        // name or avatar later.
        nameView.setText(TextUtils.isEmpty(mPeer.userName) ? mPeer.userId : mPeer.userName);
        HelperGlide.loadHead(this, mPeer.userAvatar, headView);
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(mPeer.userId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> list) {
                // isFinishing keeps a late reply from updating the views of a screen that is
                // closing.
                if (list.isEmpty() || isFinishing()) {
                    return;
                }
                V2TIMUserFullInfo info = list.get(0);
                // Only fills gaps: a name or avatar passed in takes priority over IM profile data.
                if (TextUtils.isEmpty(mPeer.userName) && !TextUtils.isEmpty(info.getNickName())) {
                    nameView.setText(info.getNickName());
                }
                if (TextUtils.isEmpty(mPeer.userAvatar) && !TextUtils.isEmpty(info.getFaceUrl())) {
                    HelperGlide.loadHead(TRTCVideoCallActivity.this, info.getFaceUrl(), headView);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * 主叫：新建房间号，IM 邀请对方，然后进房等待
     */
    private void call() {
        // nextInt(900000000) yields 0 to 899999999, so the room number always has nine digits,
        // from 100000000 to 999999999.
        mRoomId = 100000000 + new Random().nextInt(900000000);
        mStatusView.setText("正在等待对方接受邀请...");
        // invite returns the id synchronously, and the room is entered only when it is non-null;
        // failures reported later arrive through onError and end the call, while the 30-second
        // timeout arrives through onInvitationTimeout.
        mInviteId = V2TIMManager.getSignalingManager().invite(mPeer.userId, buildInviteData(mRoomId, mIsMatch),
                true, null, INVITE_TIMEOUT, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        end("发起通话失败");
                    }
                });
        if (mInviteId != null) {
            // The caller enters the room before the callee answers, so it is already there when
            // the callee joins and onRemoteUserEnterRoom fires.
            enterRoom();
        }
    }

    /**
     * 被叫：接听并进入主叫的房间
     */
    private void accept() {
        // Stops a second accept, for example when the match auto-accept and the button both
        // trigger it.
        if (mAccepted) {
            return;
        }
        mAccepted = true;
        mAcceptButton.setVisibility(View.GONE);
        mStatusView.setText("连接中...");
        V2TIMManager.getSignalingManager().accept(mInviteId, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Room entry waits for the signaling accept to succeed; if the accept fails, the
                // call ends instead.
                enterRoom();
            }

            @Override
            public void onError(int code, String desc) {
                end("通话已结束");
            }
        });
    }

    private void enterRoom() {
        if (mFinished) {
            return;
        }
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // The app id from BaseConstants, together with the user's own id and userSig, form the
        // TRTC login for this room.
        params.sdkAppId = BaseConstants.SDKAPPID;
        params.userId = mSelf.userId;
        params.userSig = mSelf.userSig;
        params.roomId = mRoomId;
        // Both sides enter as anchors, so each side publishes its camera and microphone.
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        mTRTCCloud.startLocalPreview(true, mLocalView);
        mTRTCCloud.startLocalAudio();
        mInRoom = true;
        mSwitchCameraButton.setVisibility(View.VISIBLE);
    }

    /**
     * 挂断：还没接通时取消（主叫）或拒绝（被叫）邀请
     */
    private void hangup() {
        // Before acceptance, the caller cancels the invitation and the callee rejects it, so the
        // other side is told. After acceptance only end() runs here, and the peer learns of the
        // hangup through onRemoteUserLeaveRoom once onDestroy exits the room.
        if (mType == TYPE_CALL && !mAccepted && mInviteId != null) {
            V2TIMManager.getSignalingManager().cancel(mInviteId, null, null);
        } else if (mType == TYPE_BEING_CALLED && !mAccepted && mInviteId != null) {
            V2TIMManager.getSignalingManager().reject(mInviteId, null, null);
        }
        end(null);
    }

    /**
     * 结束通话并关闭页面；toast 为空时不提示
     */
    private void end(String toast) {
        // Makes end idempotent: listeners, timeouts and hangup can all try to end the same call,
        // and only the first one shows its toast.
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
        }
        // Leaving the room and removing the listeners happen in onDestroy, which finish leads to.
        finish();
    }

    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            // For example, 125 seconds after connecting the status shows 02:05; the runnable
            // re-posts itself every second until onDestroy removes it.
            long seconds = (System.currentTimeMillis() - mConnectedTime) / 1000;
            mStatusView.setText(String.format(Locale.CHINA, "通话中 %02d:%02d", seconds / 60, seconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    private final TRTCCloudListener mTRTCListener = new TRTCCloudListener() {
        @Override
        public void onEnterRoom(long result) {
            // A negative result means entering the room failed, and the call ends.
            if (result < 0) {
                end("进入通话失败");
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Only the expected peer counts, and the mConnectedTime check starts the timer once
            // even if the peer rejoins. Marking the call accepted also means a later hangup no
            // longer cancels the invitation.
            if (userId.equals(mPeer.userId) && mConnectedTime == 0) {
                mAccepted = true;
                mConnectedTime = System.currentTimeMillis();
                mHandler.post(mTimer);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Any departure of the peer ends the call, whatever the reason code.
            if (userId.equals(mPeer.userId)) {
                end("对方已挂断");
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (!userId.equals(mPeer.userId)) {
                return;
            }
            if (available) {
                // The remote view is bound when the peer's video becomes available and released
                // when it stops, so it follows the other side turning the camera on and off.
                mTRTCCloud.startRemoteView(userId, mRemoteView);
            } else {
                mTRTCCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // Every TRTC error ends the call and shows the SDK's message.
            end("通话出错：" + errMsg);
        }
    };

    private final V2TIMSignalingListener mSignalingListener = new V2TIMSignalingListener() {
        @Override
        public void onInviteeAccepted(String inviteID, String invitee, String data) {
            // Events for other invitations are ignored by comparing ids; with a null mInviteId
            // nothing matches.
            if (inviteID.equals(mInviteId)) {
                // The caller learns of acceptance here, but the timer still waits for the peer to
                // appear in the room.
                mAccepted = true;
                mStatusView.setText("连接中...");
            }
        }

        @Override
        public void onInviteeRejected(String inviteID, String invitee, String data) {
            if (inviteID.equals(mInviteId)) {
                end("对方拒绝了通话");
            }
        }

        @Override
        public void onInvitationCancelled(String inviteID, String inviter, String data) {
            if (inviteID.equals(mInviteId)) {
                end("对方取消了通话");
            }
        }

        @Override
        public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
            if (inviteID.equals(mInviteId)) {
                // The timeout ends the call on both sides: the caller is told the other side did
                // not answer, and the callee gets a plain end message.
                end(mType == TYPE_CALL ? "对方无应答" : "通话已结束");
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts as hang up, so leaving the screen this way always cancels or rejects a pending
        // invitation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hangup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The timer is removed first so it cannot touch the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        V2TIMManager.getSignalingManager().removeSignalingListener(mSignalingListener);
        if (mTRTCCloud != null) {
            // The room calls are undone only if enterRoom ran, but the listener on the shared TRTC
            // instance is cleared either way so it stops holding this activity.
            if (mInRoom) {
                mTRTCCloud.stopLocalPreview();
                mTRTCCloud.stopLocalAudio();
                mTRTCCloud.exitRoom();
            }
            mTRTCCloud.setListener(null);
        }
        // Same condition as onCreate's checks, so a screen that closed early does not clear the
        // flag or app state of a call that is still running.
        if (mSelf != null && mPeer != null) {
            sInCall = false;
            TXAppLication app = TXAppLication.getInstanceTX();
            if (app != null) {
                app.isOnlineVideo = false;
            }
        }
        super.onDestroy();
    }
}
