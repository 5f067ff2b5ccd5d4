/*
 * Implements the voice room on IM groups and TRTC audio. The room number as decimal text is the
 * group id, seat and room state live in group attributes, and text and control messages travel as
 * group messages. Seat methods only write attributes; the local seat index, TRTC role and seat
 * events change only when an attribute map reaches onAttrsChanged, either from the first read in
 * loadRoom or from a change notification. Entering runs join group, read attributes, then enter
 * TRTC as audience. Invitations are custom group messages kept in a map until they are answered or
 * cancelled.
 */
package com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * TRTCVoiceRoom 的实现。
 * 麦位变化只以 IM 群属性变更通知为准（改属性的人自己也会收到），收到后逐个麦位比较新旧状态，
 * 先回调 onSeatListChange，再回调上麦/下麦/禁麦/封麦；自己上麦切换为 TRTC 主播并开始推音频，下麦切回听众。
 */
public class TRTCVoiceRoomImpl extends TRTCVoiceRoom {
    private static final String TAG = "TRTCVoiceRoomImpl";
    /**
     * Local codes returned through ActionCallback for checks made before any SDK call.
     */
    private static final int ERR_NOT_IN_ROOM = -1;
    private static final int ERR_SEAT = -2;
    private static final int ERR_INVITATION = -3;
    //IM 错误码：已是群成员
    private static final int ERR_IM_ALREADY_MEMBER = 10013;

    /**
     * Created on the first sharedInstance call and never cleared.
     */
    private static TRTCVoiceRoomImpl sInstance;

    /**
     * Application context from sharedInstance, used only to obtain the TRTCCloud instance.
     */
    private final Context mContext;
    private TRTCVoiceRoomDelegate mDelegate;

    private String mRoomId;            //IM群组号，同时是TRTC房间号
    /**
     * True only from a successful attribute read in loadRoom until leaveRoomQuietly; mRoomId is
     * set earlier, at join time, so every operation that needs a finished entry checks this flag.
     */
    private boolean mIsInRoom;
    /**
     * The name, avatar and custom info cached by setSelfProfile fill in the local user's details,
     * because events built from ids alone have no name or avatar.
     */
    private String mSelfUserName;
    private String mSelfAvatar;
    private String mSelfUserDefined;
    private TXRoomInfo mRoomInfo;
    /**
     * Last seat list read from attributes; its size sets the valid index range for enterSeat and
     * kickSeat, and it is empty outside a room.
     */
    private final List<TXSeatInfo> mSeatList = new ArrayList<>();
    /**
     * -1 when not seated; only onSeatTake, onSeatLeave and leaveRoomQuietly change it, never
     * enterSeat or leaveSeat directly.
     */
    private int mSelfSeatIndex = -1;
    /**
     * User ids already announced through onAudienceEnter, kept to drop repeated enter events such
     * as the self entry added after loading.
     */
    private final Set<String> mAudienceSet = new HashSet<>();
    //收到的邀请：邀请id -> 邀请内容
    private final Map<String, IMProtocol.Signal> mInvitations = new HashMap<>();

    /**
     * Prefers the application context so the singleton keeps no activity alive, and falls back to
     * the given context when that is null.
     */
    public static synchronized TRTCVoiceRoomImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCVoiceRoomImpl(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    private TRTCVoiceRoomImpl(Context context) {
        mContext = context;
    }

    //每次都取当前的 TRTCCloud 单例（它可能被销毁重建）
    private TRTCCloud trtc() {
        return TRTCCloud.sharedInstance(mContext);
    }

    private String selfId() {
        // enterRoom treats an empty or null value here as not logged in.
        return V2TIMManager.getInstance().getLoginUser();
    }

    /**
     * A single delegate slot; setting a new one replaces the old, and null silences all events.
     */
    @Override
    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Values are cached before the IM request, so they are used for self info even if that request
     * fails; the custom info is stored as the IM self signature.
     */
    @Override
    public void setSelfProfile(String userName, String avatarURL, String userDefined, final TRTCVoiceRoomCallback.ActionCallback callback) {
        mSelfUserName = userName;
        mSelfAvatar = avatarURL;
        mSelfUserDefined = userDefined;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(avatarURL);
        info.setSelfSignature(userDefined);
        V2TIMManager.getInstance().setSelfInfo(info, actionCallback(callback));
    }

    // ================================================ 进房 / 退房 ================================================

    @Override
    public void enterRoom(final int roomId, final TRTCVoiceRoomCallback.ActionCallback callback) {
        // Entering while already in a room first drops the old TRTC session and local state,
        // without quitting the old IM group.
        final String selfId = selfId();
        if (TextUtils.isEmpty(selfId)) {
            callback(callback, ERR_NOT_IN_ROOM, "未登录IM");
            return;
        }
        if (mIsInRoom) {
            leaveRoomQuietly();
        }
        // Example: room 1001 joins IM group "1001", and the same number is later used as TRTC room
        // 1001.
        final String groupId = String.valueOf(roomId);
        // Set before the join so loadRoom can tell when another enterRoom has replaced it while
        // requests were in flight.
        mRoomId = groupId;
        // Listeners are attached before joining so no event after the join is missed; their
        // handlers still ignore everything until mIsInRoom is true.
        V2TIMManager.getInstance().setGroupListener(mGroupListener);
        V2TIMManager.getInstance().addSimpleMsgListener(mMsgListener);
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loadRoom(roomId, selfId, callback);
            }

            @Override
            public void onError(int code, String desc) {
                // Already being a member counts as a successful join, so entering a group that was
                // never left still loads the room.
                if (code == ERR_IM_ALREADY_MEMBER) {
                    loadRoom(roomId, selfId, callback);
                    return;
                }
                // On any other join error, the listeners and room id are undone so the state
                // matches not being in a room.
                removeListeners();
                mRoomId = null;
                callback(callback, code, desc);
            }
        });
    }

    //进群后读取群属性：没有房间信息说明房主没开播
    private void loadRoom(final int roomId, final String selfId, final TRTCVoiceRoomCallback.ActionCallback callback) {
        final String groupId = String.valueOf(roomId);
        V2TIMManager.getGroupManager().getGroupAttributes(groupId, null, new V2TIMValueCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> attrs) {
                if (!groupId.equals(mRoomId)) {
                    return; //期间又进了别的房间
                }
                // Missing room info ends the attempt: the group just joined is quit again and the
                // caller gets ERR_NOT_IN_ROOM.
                if (IMProtocol.getRoomInfoFromAttr(attrs) == null) {
                    quitGroupQuietly(groupId);
                    removeListeners();
                    mRoomId = null;
                    callback(callback, ERR_NOT_IN_ROOM, "房间未开播");
                    return;
                }
                // Order matters: the flag is set before onAttrsChanged, and the TRTC session
                // exists before seat processing may switch the role. The seat list is filled
                // before the caller's callback runs, so enterSeat can check indexes at once.
                mIsInRoom = true;
                enterTRTCRoom(roomId, selfId);
                onAttrsChanged(attrs);
                callback(callback, 0, "进房成功");
                //IM 不给自己发进群通知，这里补上自己进房
                onMemberEnter(selfId, mSelfUserName, mSelfAvatar);
            }

            @Override
            public void onError(int code, String desc) {
                // A failed attribute read quits the group and resets the listeners and room id,
                // the same as a room that has not started.
                quitGroupQuietly(groupId);
                removeListeners();
                mRoomId = null;
                callback(callback, code, desc);
            }
        });
    }

    /**
     * Joins TRTC as audience in the voice chat room scene; the anchor role is used only once the
     * attributes place this user on a seat. Volume evaluation every 300 ms feeds
     * onUserVoiceVolume.
     */
    private void enterTRTCRoom(int roomId, String selfId) {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = BaseConstants.SDKAPPID;
        params.userId = selfId;
        params.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
        params.roomId = roomId;
        params.role = TRTCCloudDef.TRTCRoleAudience;
        // The listener is set on whatever instance trtc() returns now, since that instance can be
        // rebuilt.
        trtc().setListener(mTRTCListener);
        trtc().enableAudioVolumeEvaluation(300);
        trtc().enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
    }

    /**
     * Not being in a room counts as success, with code 0.
     */
    @Override
    public void exitRoom(final TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!mIsInRoom) {
            callback(callback, 0, "不在房间内");
            return;
        }
        // Captured because leaveRoomQuietly clears mRoomId before the quit runs.
        final String groupId = mRoomId;
        //在麦上先把自己的麦位清空
        if (mSelfSeatIndex >= 0 && mSelfSeatIndex < mSeatList.size()) {
            TXSeatInfo info = new TXSeatInfo();
            info.status = 0;
            info.mute = mSeatList.get(mSelfSeatIndex).mute;
            info.user = "";
            // The seat release is sent without a callback, and its change notification is never
            // handled here, because leaveRoomQuietly removes the listeners right after.
            V2TIMManager.getGroupManager().setGroupAttributes(groupId, IMProtocol.getSeatInfoJsonStr(mSelfSeatIndex, info), null);
        }
        // Local state is cleared before the quit result arrives, so the callback code reflects
        // only the IM quit.
        leaveRoomQuietly();
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback(callback, 0, "退房成功");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        });
    }

    //清掉本地房间状态，退出 TRTC 房间（不退 IM 群）
    private void leaveRoomQuietly() {
        // Local audio is stopped only when seated, matching onSeatTake, which starts it.
        if (mSelfSeatIndex >= 0) {
            trtc().stopLocalAudio();
        }
        trtc().exitRoom();
        trtc().setListener(null);
        // Listeners are removed here as well, so a room that was left or dismissed sends no
        // further events.
        removeListeners();
        mIsInRoom = false;
        mRoomId = null;
        mRoomInfo = null;
        mSeatList.clear();
        mSelfSeatIndex = -1;
        mAudienceSet.clear();
        mInvitations.clear();
    }

    private void removeListeners() {
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
        V2TIMManager.getInstance().setGroupListener(null);
    }

    private void quitGroupQuietly(String groupId) {
        // No callback: a failed quit is ignored.
        V2TIMManager.getInstance().quitGroup(groupId, null);
    }

    @Override
    public void setAudioQuality(int quality) {
        trtc().setAudioQuality(quality);
    }

    // ================================================ 麦位 ================================================

    @Override
    public void enterSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        // Checks run against the cached seat list, and only this seat's attribute is written. The
        // callback reports the write alone; the seat change, role switch and delegate events
        // follow when the attribute notification comes back.
        if (!mIsInRoom) {
            callback(callback, ERR_NOT_IN_ROOM, "不在房间内");
            return;
        }
        if (seatIndex < 0 || seatIndex >= mSeatList.size()) {
            callback(callback, ERR_SEAT, "麦位不存在");
            return;
        }
        if (mSelfSeatIndex >= 0) {
            callback(callback, ERR_SEAT, "你已经在麦上了");
            return;
        }
        TXSeatInfo seat = mSeatList.get(seatIndex);
        if (seat.status == 1) {
            callback(callback, ERR_SEAT, "麦位已有人");
            return;
        }
        if (seat.status == 2) {
            callback(callback, ERR_SEAT, "麦位已封禁");
            return;
        }
        TXSeatInfo info = new TXSeatInfo();
        info.status = 1;
        // The seat's mute flag is kept, so taking a muted seat leaves it muted.
        info.mute = seat.mute;
        info.user = selfId();
        V2TIMManager.getGroupManager().setGroupAttributes(mRoomId, IMProtocol.getSeatInfoJsonStr(seatIndex, info), actionCallback(callback));
    }

    /**
     * Writes an empty seat with the same mute flag; mSelfSeatIndex and the audio role change only
     * when the notification returns.
     */
    @Override
    public void leaveSeat(TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!mIsInRoom) {
            callback(callback, ERR_NOT_IN_ROOM, "不在房间内");
            return;
        }
        if (mSelfSeatIndex < 0 || mSelfSeatIndex >= mSeatList.size()) {
            callback(callback, ERR_SEAT, "你不在麦上");
            return;
        }
        TXSeatInfo info = new TXSeatInfo();
        info.status = 0;
        info.mute = mSeatList.get(mSelfSeatIndex).mute;
        info.user = "";
        V2TIMManager.getGroupManager().setGroupAttributes(mRoomId, IMProtocol.getSeatInfoJsonStr(mSelfSeatIndex, info), actionCallback(callback));
    }

    /**
     * Writes status 0 whatever the seat's current status is, so kicking a closed seat (status 2)
     * also frees it; this method does not check who may call it.
     */
    @Override
    public void kickSeat(int seatIndex, TRTCVoiceRoomCallback.ActionCallback callback) {
        if (!mIsInRoom) {
            callback(callback, ERR_NOT_IN_ROOM, "不在房间内");
            return;
        }
        if (seatIndex < 0 || seatIndex >= mSeatList.size()) {
            callback(callback, ERR_SEAT, "麦位不存在");
            return;
        }
        TXSeatInfo info = new TXSeatInfo();
        info.status = 0;
        info.mute = mSeatList.get(seatIndex).mute;
        info.user = "";
        V2TIMManager.getGroupManager().setGroupAttributes(mRoomId, IMProtocol.getSeatInfoJsonStr(seatIndex, info), actionCallback(callback));
    }

    /**
     * 群属性变了：更新房间信息，再逐个麦位比较新旧状态
     */
    private void onAttrsChanged(Map<String, String> attrs) {
        // A notification map may carry no room info; the cached mRoomInfo is then kept and only
        // the seats are compared.
        TXRoomInfo roomInfo = IMProtocol.getRoomInfoFromAttr(attrs);
        if (roomInfo != null) {
            // roomId is always the group id in use, not a value taken from the attributes.
            roomInfo.roomId = mRoomId;
            // onRoomInfoChange fires on the first info and then only when the owner id changes.
            boolean changed = mRoomInfo == null || !TextUtils.equals(mRoomInfo.ownerId, roomInfo.ownerId);
            mRoomInfo = roomInfo;
            if (changed && mDelegate != null) {
                TRTCVoiceRoomDef.RoomInfo info = new TRTCVoiceRoomDef.RoomInfo();
                info.roomId = mRoomId;
                info.ownerId = roomInfo.ownerId;
                mDelegate.onRoomInfoChange(info);
            }
        }
        // Without any room info the seat count is unknown, so seats are not processed.
        if (mRoomInfo == null) {
            return;
        }
        // A null seat size counts as zero seats.
        int seatSize = mRoomInfo.seatSize == null ? 0 : mRoomInfo.seatSize;
        List<TXSeatInfo> newList = IMProtocol.getSeatListFromAttr(attrs, seatSize);
        // Snapshot of the previous list, padded with new TXSeatInfo objects so both lists index
        // alike; extra old entries beyond the new size are never visited.
        List<TXSeatInfo> oldList = new ArrayList<>(mSeatList);
        boolean first = oldList.isEmpty();
        while (oldList.size() < newList.size()) {
            oldList.add(new TXSeatInfo());
        }
        // The first load always reports the full list, even when no seat is in use.
        boolean changed = first || oldList.size() != newList.size();
        for (int i = 0; i < newList.size(); i++) {
            TXSeatInfo o = oldList.get(i);
            TXSeatInfo n = newList.get(i);
            // Users are compared through seatUser, so a leftover user id on a free or closed seat
            // does not count as a change.
            if (o.status != n.status || o.mute != n.mute || !TextUtils.equals(seatUser(o), seatUser(n))) {
                changed = true;
            }
        }
        // The cache is replaced before any delegate call, so delegate code that calls enterSeat or
        // leaveSeat sees the new seats.
        mSeatList.clear();
        mSeatList.addAll(newList);
        if (!changed) {
            return;
        }
        if (mDelegate != null) {
            List<TRTCVoiceRoomDef.SeatInfo> seatInfoList = new ArrayList<>();
            for (TXSeatInfo s : newList) {
                TRTCVoiceRoomDef.SeatInfo info = new TRTCVoiceRoomDef.SeatInfo();
                info.status = s.status;
                info.mute = s.mute;
                info.userId = seatUser(s);
                seatInfoList.add(info);
            }
            mDelegate.onSeatListChange(seatInfoList);
        }
        for (int i = 0; i < newList.size(); i++) {
            TXSeatInfo o = oldList.get(i);
            TXSeatInfo n = newList.get(i);
            String oldUser = seatUser(o);
            String newUser = seatUser(n);
            // A seat that changes hands in one update gives a leave for the old user and then an
            // enter for the new one; for example, seat 2 going from A to B calls onSeatLeave(2,
            // A), then onSeatTake(2, B).
            if (!TextUtils.equals(oldUser, newUser)) {
                if (oldUser != null) {
                    onSeatLeave(i, oldUser);
                }
                if (newUser != null) {
                    onSeatTake(i, newUser, n.mute);
                }
            }
            // Close events fire only when a seat moves into or out of status 2; a change between 0
            // and 1 fires none.
            if ((o.status == 2) != (n.status == 2) && mDelegate != null) {
                mDelegate.onSeatClose(i, n.status == 2);
            }
            if (o.mute != n.mute) {
                // When this user holds the seat, the new mute flag is also applied to local audio.
                if (i == mSelfSeatIndex) {
                    trtc().muteLocalAudio(n.mute);
                }
                if (mDelegate != null) {
                    mDelegate.onSeatMute(i, n.mute);
                }
            }
        }
    }

    //有人的麦位返回用户，否则 null
    private static String seatUser(TXSeatInfo s) {
        // Example: status 1 with user "u1" gives "u1", while status 1 with an empty user, or
        // status 0 or 2, gives null.
        return s.status == 1 && !TextUtils.isEmpty(s.user) ? s.user : null;
    }

    /**
     * Self is detected by user id, not by a pending enterSeat, so a seat that another user's
     * attribute write assigns to this user also makes them an anchor.
     */
    private void onSeatTake(int index, String userId, boolean mute) {
        if (userId.equals(selfId())) {
            //自己上麦：切为主播并开始推音频
            mSelfSeatIndex = index;
            trtc().switchRole(TRTCCloudDef.TRTCRoleAnchor);
            trtc().startLocalAudio();
            // The seat's mute flag is applied right after local audio starts.
            trtc().muteLocalAudio(mute);
        }
        if (mDelegate != null) {
            mDelegate.onAnchorEnterSeat(index, userInfo(userId, null, null));
        }
    }

    private void onSeatLeave(int index, String userId) {
        // The index must match too, so a leave on a different seat does not demote a user who sits
        // elsewhere.
        if (userId.equals(selfId()) && mSelfSeatIndex == index) {
            //自己下麦：停止推音频，切回听众
            mSelfSeatIndex = -1;
            trtc().stopLocalAudio();
            trtc().switchRole(TRTCCloudDef.TRTCRoleAudience);
        }
        if (mDelegate != null) {
            mDelegate.onAnchorLeaveSeat(index, userInfo(userId, null, null));
        }
    }

    // ================================================ 音频 ================================================

    @Override
    public void startMicrophone() {
        // Starts or stops local audio directly, whatever the seat state; seat changes start and
        // stop it as well.
        trtc().startLocalAudio();
    }

    @Override
    public void stopMicrophone() {
        trtc().stopLocalAudio();
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        trtc().muteAllRemoteAudio(mute);
    }

    @Override
    public TXAudioEffectManager getAudioEffectManager() {
        return trtc().getAudioEffectManager();
    }

    // ================================================ 消息 / 用户 ================================================

    @Override
    public void sendRoomTextMsg(String message, final TRTCVoiceRoomCallback.ActionCallback callback) {
        // Requires a finished entry; the message goes to the current group at normal priority.
        if (!mIsInRoom) {
            callback(callback, ERR_NOT_IN_ROOM, "不在房间内");
            return;
        }
        V2TIMManager.getInstance().sendGroupTextMessage(message, mRoomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, messageCallback(callback));
    }

    @Override
    public void getUserInfoList(List<String> userIdList, final TRTCVoiceRoomCallback.UserListCallback callback) {
        // Empty or null input answers at once with code 0 and an empty list, without an IM
        // request.
        if (userIdList == null || userIdList.isEmpty()) {
            if (callback != null) {
                callback.onCallback(0, "", new ArrayList<TRTCVoiceRoomDef.UserInfo>());
            }
            return;
        }
        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<TRTCVoiceRoomDef.UserInfo> list = new ArrayList<>();
                if (infos != null) {
                    for (V2TIMUserFullInfo info : infos) {
                        TRTCVoiceRoomDef.UserInfo user = userInfo(info.getUserID(), info.getNickName(), info.getFaceUrl());
                        // The custom info comes from the IM self signature, where setSelfProfile
                        // stores it.
                        user.userDefined = info.getSelfSignature();
                        list.add(user);
                    }
                }
                if (callback != null) {
                    callback.onCallback(0, "", list);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onCallback(code, desc, new ArrayList<TRTCVoiceRoomDef.UserInfo>());
                }
            }
        });
    }

    @Override
    public void acceptInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answerInvitation(IMProtocol.ACTION_ACCEPT, id, callback);
    }

    @Override
    public void rejectInvitation(String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answerInvitation(IMProtocol.ACTION_REJECT, id, callback);
    }

    private void answerInvitation(String action, String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        // The invitation is removed before the checks, so an id can be answered only once, even if
        // sending the reply fails.
        IMProtocol.Signal invitation = mInvitations.remove(id);
        if (invitation == null || !mIsInRoom) {
            callback(callback, ERR_INVITATION, "邀请不存在或已失效");
            return;
        }
        // The reply goes to the whole room as a custom group message; the inviter recognises it by
        // their own id in the inviter field.
        byte[] data = IMProtocol.getInvitationMsg(action, id, invitation.inviter, selfId(), invitation.cmd, invitation.content);
        V2TIMManager.getInstance().sendGroupCustomMessage(data, mRoomId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, messageCallback(callback));
    }

    /**
     * Fills gaps for the logged-in user from the setSelfProfile cache; other users keep whatever
     * fields were passed, often null.
     */
    private TRTCVoiceRoomDef.UserInfo userInfo(String userId, String name, String avatar) {
        TRTCVoiceRoomDef.UserInfo info = new TRTCVoiceRoomDef.UserInfo();
        info.userId = userId;
        info.userName = name;
        info.userAvatar = avatar;
        if (userId != null && userId.equals(selfId())) {
            if (name == null) {
                info.userName = mSelfUserName;
            }
            if (avatar == null) {
                info.userAvatar = mSelfAvatar;
            }
            info.userDefined = mSelfUserDefined;
        }
        return info;
    }

    private void onMemberEnter(String userId, String name, String avatar) {
        // add returns false for a user already in the set, so repeats produce no event.
        if (userId == null || !mAudienceSet.add(userId)) {
            return;
        }
        if (mDelegate != null) {
            mDelegate.onAudienceEnter(userInfo(userId, name, avatar));
        }
    }

    // ================================================ IM / TRTC 回调 ================================================

    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        // Each group handler drops events unless entry has finished and the group is the current
        // room.
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            if (!mIsInRoom || !groupID.equals(mRoomId) || memberList == null) {
                return;
            }
            for (V2TIMGroupMemberInfo member : memberList) {
                TRTCVoiceRoomImpl.this.onMemberEnter(member.getUserID(), member.getNickName(), member.getFaceUrl());
            }
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            if (!mIsInRoom || !groupID.equals(mRoomId) || member == null) {
                return;
            }
            // Removed from the set so a later re-entry is announced again.
            mAudienceSet.remove(member.getUserID());
            if (mDelegate != null) {
                mDelegate.onAudienceExit(userInfo(member.getUserID(), member.getNickName(), member.getFaceUrl()));
            }
        }

        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            if (!mIsInRoom || !groupID.equals(mRoomId)) {
                return;
            }
            // Dismissal clears local state and leaves TRTC like a normal exit, but does not quit
            // the dismissed group.
            leaveRoomQuietly();
            if (mDelegate != null) {
                mDelegate.onRoomDestroy(groupID);
            }
        }

        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            if (!mIsInRoom || !groupID.equals(mRoomId)) {
                return;
            }
            // Change notifications go through the same seat comparison as the first read.
            onAttrsChanged(groupAttributeMap);
        }
    };

    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            if (!mIsInRoom || !groupID.equals(mRoomId)) {
                return;
            }
            if (mDelegate != null) {
                mDelegate.onRecvRoomTextMsg(text, senderInfo(sender));
            }
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            if (!mIsInRoom || !groupID.equals(mRoomId)) {
                return;
            }
            // Actions are checked in the order invite, cancel, accept, reject; any other action is
            // passed on as a custom message with its command and message.
            IMProtocol.Signal signal = IMProtocol.parseSignal(customData);
            String selfId = selfId();
            if (IMProtocol.ACTION_INVITE.equals(signal.action)) {
                // Invitations addressed to other users are ignored; only those for this user are
                // stored, so acceptInvitation and rejectInvitation can answer them.
                if (signal.inviteID != null && TextUtils.equals(signal.invitee, selfId)) {
                    mInvitations.put(signal.inviteID, signal);
                    if (mDelegate != null) {
                        mDelegate.onReceiveNewInvitation(signal.inviteID, signal.inviter, signal.cmd, signal.content);
                    }
                }
            } else if (IMProtocol.ACTION_CANCEL.equals(signal.action)) {
                // A cancel is reported only while the invitation is still pending here, so a
                // cancel after answering produces no event.
                if (signal.inviteID != null && mInvitations.remove(signal.inviteID) != null && mDelegate != null) {
                    mDelegate.onInvitationCancelled(signal.inviteID, signal.inviter);
                }
            } else if (IMProtocol.ACTION_ACCEPT.equals(signal.action)) {
                // Accept and reject replies are reported only to the user named as inviter.
                if (TextUtils.equals(signal.inviter, selfId) && mDelegate != null) {
                    mDelegate.onInviteeAccepted(signal.inviteID, signal.invitee);
                }
            } else if (IMProtocol.ACTION_REJECT.equals(signal.action)) {
                if (TextUtils.equals(signal.inviter, selfId) && mDelegate != null) {
                    mDelegate.onInviteeRejected(signal.inviteID, signal.invitee);
                }
            } else if (mDelegate != null) {
                mDelegate.onRecvRoomCustomMsg(signal.command, signal.message, senderInfo(sender));
            }
        }
    };

    private TRTCVoiceRoomDef.UserInfo senderInfo(V2TIMGroupMemberInfo sender) {
        if (sender == null) {
            // A missing sender gives an empty UserInfo instead of null.
            return new TRTCVoiceRoomDef.UserInfo();
        }
        return userInfo(sender.getUserID(), sender.getNickName(), sender.getFaceUrl());
    }

    private final TRTCCloudListener mTRTCListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // TRTC errors are logged and also forwarded to the delegate.
            Log.e(TAG, "trtc error " + errCode + " " + errMsg);
            if (mDelegate != null) {
                mDelegate.onError(errCode, errMsg);
            }
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            // Volume events are dropped while no delegate is set.
            if (mDelegate == null || userVolumes == null) {
                return;
            }
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                //本地用户的 userId 为空
                String userId = TextUtils.isEmpty(info.userId) ? selfId() : info.userId;
                mDelegate.onUserVolumeUpdate(userId, info.volume);
            }
        }
    };

    // ================================================ 工具 ================================================

    private static void callback(TRTCVoiceRoomCallback.ActionCallback callback, int code, String msg) {
        // Null callbacks are allowed everywhere; their results are discarded.
        if (callback != null) {
            callback.onCallback(code, msg);
        }
    }

    /**
     * Adapts an IM callback, reporting success as code 0.
     */
    private static V2TIMCallback actionCallback(final TRTCVoiceRoomCallback.ActionCallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback(callback, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        };
    }

    /**
     * Same adaptation for message sends; the sent message itself is not passed on.
     */
    private static V2TIMValueCallback<V2TIMMessage> messageCallback(final TRTCVoiceRoomCallback.ActionCallback callback) {
        return new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                callback(callback, 0, "success");
            }

            @Override
            public void onError(int code, String desc) {
                callback(callback, code, desc);
            }
        };
    }
}
