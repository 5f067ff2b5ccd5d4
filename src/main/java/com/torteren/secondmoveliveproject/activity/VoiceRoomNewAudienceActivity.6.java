package com.torteren.secondmoveliveproject.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXUserInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.bean.RoomFansTuanActivity;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IMRoomGiftFragment;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 *
 *语音互动开源库：观众端
 *
 * **/
public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    private String userRoomId,tengxunCode;
    public static int INTENT_EXTRA_TASK_ID = Integer.MIN_VALUE;
    private boolean isClose = false;
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;
    @BindView(R.id.btn_mic)
    ImageView btn_mic;
    //房间信息&座位列表
    private TXRoomInfo mTXRoomInfo;
    private List<TXSeatInfo> mTXSeatInfoList;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    private boolean mIsSeatInitSuccess;
    protected int mCurrentRole;
    private BaseRVAdapter mVoiceRoomSeatAdapter;
    private IMRoomGiftFragment roomGifDialog;
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected String mSelfUserId;
    private String mOwnerId;
    /*******************************************弹框布局**********************************************************************/
    private  View inflateFansClub,inflateMoreRight;
    private PopupWindow popupWindowFansClub,popupWindowMoreRight;

    /**
     * 粉丝团弹框
     */
    private void dialogFansClub() {
        inflateFansClub = View.inflate(this, R.layout.room_fans_club_layout, null);
        popupWindowFansClub = new PopupWindow(inflateFansClub, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowFansClub.setFocusable(true);
        popupWindowFansClub.setOutsideTouchable(true);
        popupWindowFansClub.setAnimationStyle(R.style.anim_menu_bottombar);
        // The window is dimmed to 0.6 while the popup is open. The dismiss listener puts it back
        // to 1, and every way of closing the popup goes through that listener.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = (float) 0.6;
        getWindow().setAttributes(attributes);
        SimpleDraweeView head_image_mine = inflateFansClub.findViewById(R.id.head_image_mine);
        TextView tv_FenSiTuanNum = inflateFansClub.findViewById(R.id.tv_FenSiTuanNum);
        // The fan-club figures come from voiceRoomDataBean. Until getData() is filled, these calls
        // throw.
        HelperGlide.loadHead(this,"" + voiceRoomDataBean.getData().getPic(), head_image_mine);
        tv_FenSiTuanNum.setText(voiceRoomDataBean.getData().getNick() + "·" + voiceRoomDataBean.getData().getFensiCount() + "人");
        TextView tv_AddFansClub = inflateFansClub.findViewById(R.id.tv_AddFansClub);
        tv_AddFansClub.setText("加入粉丝团需" + voiceRoomDataBean.getData().getFensituanmoney() + "颜豆");
        popupWindowFansClub.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = (float) 1;
                getWindow().setAttributes(attributes);
            }
        });
        inflateFansClub.findViewById(R.id.rl_fansList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VoiceRoomNewAudienceActivity.this, RoomFansTuanActivity.class).putExtra("identity","audience").putExtra("userRoomId","" + userRoomId));
                popupWindowFansClub.dismiss();
            }
        });
        inflateFansClub.findViewById(R.id.tv_AddFansClub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFansTuan();
                popupWindowFansClub.dismiss();
            }
        });
        popupWindowFansClub.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 更多功能弹框
     */
    private void dialogMoreRight() {
        inflateMoreRight = View.inflate(this, R.layout.room_right_seting_layout, null);
        popupWindowMoreRight = new PopupWindow(inflateMoreRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowMoreRight.setFocusable(true);
        popupWindowMoreRight.setOutsideTouchable(true);
        popupWindowMoreRight.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = (float) 0.6;
        getWindow().setAttributes(attributes);
        popupWindowMoreRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = (float) 1;
                getWindow().setAttributes(attributes);
            }
        });
        inflateMoreRight.findViewById(R.id.tv_zuixiaohua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMoreRight.dismiss();
                // Minimising posts the floating-room event before MainActivity opens, so the room
                // can appear as a floating window and the audio keeps running.
                minimalityRoom();
                startActivity(new Intent(VoiceRoomNewAudienceActivity.this, MainActivity.class));
            }
        });
        inflateMoreRight.findViewById(R.id.tv_RoomJvBao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VoiceRoomNewAudienceActivity.this, ReportActivity.class).putExtra("identity","audience").putExtra("leixing","room").putExtra("JubaoID","" + userRoomId));
                popupWindowMoreRight.dismiss();
            }
        });
        inflateMoreRight.findViewById(R.id.tv_exitRoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMoreRight.dismiss();
                exitRoom();
            }
        });
        //房管设置--只有房主有权限设置
        if (voiceRoomDataBean!=null&&voiceRoomDataBean.getData().getRoomrole()==2){
            inflateMoreRight.findViewById(R.id.tv_RoomSetting).setVisibility(View.VISIBLE);
        }else{
            inflateMoreRight.findViewById(R.id.tv_RoomSetting).setVisibility(View.GONE);
        }
        inflateMoreRight.findViewById(R.id.tv_RoomSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceRoomDataBean.getData().getRoomrole()==2){
                    startActivity(new Intent(VoiceRoomNewAudienceActivity.this, RoomSettingActivity.class).putExtra("identity","audience").putExtra("userRoomId","" + userRoomId));
                    popupWindowMoreRight.dismiss();
                }else{
                    ToastUtils.showLong("暂无权限！");
                }
            }
        });
        popupWindowMoreRight.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the room here covers destruction paths that did not go through the exit menu.
        exitRoom();
        // removeCallbacksAndMessages(null) clears every pending message and runnable, so nothing
        // posted earlier can run after the activity is destroyed.
        if(handler != null) {
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (mAnchorAudioPanel != null) {
            mAnchorAudioPanel.unInit();
            mAnchorAudioPanel = null;
        }
    }

    /**
     * TRTCVoiceRoomDelegate, 语音房间回调，监听房间事件
     * 房间回调
     */
    @Override
    public void onRoomDestroy(String roomId) {
        exitRoom();
        ToastUtils.showLong("房主已解散房间");
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        mOwnerId = roomInfo.ownerId;
    }

    @Override
    public void onSeatListChange(final List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        Log.e("====麦位更新==","=====");
        List<String> userList = new ArrayList<>();
        for (int i = 0; i < seatInfoList.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo seatInfo = seatInfoList.get(i);
            // Entries are matched to seat slots by position, so mVoiceRoomSeatEntityList must
            // already hold at least as many entries as seatInfoList; a longer seat list throws
            // IndexOutOfBoundsException here.
            VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(i);
            //在麦上的用户刷新
            if (seatInfo.userId != null && !seatInfo.userId.equals(seatEntity.userId)) {
                userList.add(seatInfo.userId);
            }
            //状态信息
            seatEntity.userId = seatInfo.userId;
            // Status 0 marks a free seat, 1 an occupied seat and 2 a closed seat. Any other value
            // leaves isUsed and isClose as they were.
            switch (seatInfo.status) {
                case 0:
                    seatEntity.isUsed = false;
                    seatEntity.isClose = false;
                    break;
                case 1:
                    seatEntity.isUsed = true;
                    seatEntity.isClose = false;
                    break;
                case 2:
                    seatEntity.isUsed = false;
                    seatEntity.isClose = true;
                    break;
            }
            seatEntity.isMute = seatInfo.mute;
        }

        // The first refresh shows the new seat states at once; names and avatars fill in after the
        // second refresh inside the callback.
        mVoiceRoomSeatAdapter.notifyDataSetChanged();
        //批量拉取用户信息
        mTRTCVoiceRoom.getUserInfoList(userList, new TRTCVoiceRoomCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> userInfoList) {
                Map<String, TRTCVoiceRoomDef.UserInfo> map = new HashMap<>();
                // userInfoList is iterated with no null check, so the callback assumes it is
                // non-null even when code reports a failure.
                for (TRTCVoiceRoomDef.UserInfo info : userInfoList) {
                    map.put(info.userId, info);
                }
                for (int i = 0; i < seatInfoList.size(); i++) {
                    TRTCVoiceRoomDef.UserInfo userInfo = map.get(seatInfoList.get(i).userId);
                    if (userInfo != null) {
                        VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(i);
                        // This skips the result when the slot was given to someone else after the
                        // request went out.
                        if (userInfo.userId.equals(seatEntity.userId)) {
                            seatEntity.userName = userInfo.userName;
                            seatEntity.userAvatar = userInfo.userAvatar;
                            seatEntity.userDefined = userInfo.userDefined;
                        }
                    }

                }

                if (roomGifDialog!=null){
                    roomGifDialog.setGiftList(mVoiceRoomSeatEntityList, userRoomId,"audience");
                    roomGifDialog.updataSeat();
                }
                //首次收到麦位列表时，若自己仍在麦上，则先下麦
                if (!isAudienceJoinRoom) {
                    isAudienceJoinRoom = true;
                    for (int i = 0; i < mVoiceRoomSeatEntityList.size(); i++) {
                        VoiceRoomSeatEntity item = mVoiceRoomSeatEntityList.get(i);
                        // A used seat is assumed to have a non-null userId; an occupied seat with
                        // a null userId would throw here.
                        if (item.isUsed&&item.userId.equals(mSelfUserId)) {
                            TXSeatInfo seatInfo = new TXSeatInfo();
                            seatInfo.status = 0;
                            seatInfo.mute = item.isMute;
                            seatInfo.user = "";
                            // The index i passed to getSeatInfoJsonStr must be the same slot
                            // position that onSeatListChange uses, or a different seat would be
                            // cleared.
                            HashMap<String, String> statusJson = IMProtocol.getSeatInfoJsonStr(i, seatInfo);
                            V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, statusJson, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {

                                    Log.i("===加入房间下麦成功00==", "====onSuccess===");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    Log.i("===加入房间下麦==", "====onError===" + code+"==msg==="+desc);
                                }
                            });

                        }

                    }

                }
                mVoiceRoomSeatAdapter.notifyDataSetChanged();
            }

        });

        // This is set as soon as the seat states are applied and does not wait for the profile
        // fetch.
        mIsSeatInitSuccess = true;
    }

    private void refreshView() {
        // Role 20 enables the mic button and passes 0 to updataSeatOpenOrClose; every other role
        // disables it and passes 1.
        if (mCurrentRole == 20) {
            btn_mic.setSelected(true);
            btn_mic.setEnabled(true);
            updataSeatOpenOrClose(0);
        } else {
            btn_mic.setSelected(false);
            btn_mic.setEnabled(false);
            updataSeatOpenOrClose(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserData();
    }

    /**
     * 获取房间麦位信息
     */
    private void getVoiceRoomSeat() {//获取房间麦位列表

        // With no IM group code yet there is no group to query, so nothing is loaded.
        if (tengxunCode==null){
            return;
        }
        V2TIMManager.getGroupManager()
                .getGroupAttributes(tengxunCode, null, new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> groupAttrs) {
                        Log.e("===麦位列表==", "onSuccess：");
                        mTXRoomInfo = IMProtocol.getRoomInfoFromAttr(groupAttrs);
                        // If the attributes hold no room info, the seat list is left unchanged and
                        // mIsSeatInitSuccess is not set.
                        if (mTXRoomInfo == null) {
                            return;
                        }
                        mTXSeatInfoList = IMProtocol.getSeatListFromAttr(groupAttrs, mTXRoomInfo.seatSize);
                        mTXRoomInfo.roomId = tengxunCode;
                        List<TRTCVoiceRoomDef.SeatInfo> seatInfoList = new ArrayList<>();
                        List<String> userList = new ArrayList<>();
                        for (TXSeatInfo seatInfo : mTXSeatInfoList) {
                            TRTCVoiceRoomDef.SeatInfo info = new TRTCVoiceRoomDef.SeatInfo();
                            info.userId = seatInfo.user;
                            info.mute = seatInfo.mute;
                            info.status = seatInfo.status;
                            seatInfoList.add(info);
                        }

                        for (int i = 0; i < seatInfoList.size(); i++) {
                            TRTCVoiceRoomDef.SeatInfo seatInfo = seatInfoList.get(i);
                            //在麦上的用户刷新
                            if (seatInfo.userId != null ) {
                                userList.add(seatInfo.userId);
                            }

                        }

                        V2TIMManager.getInstance().getUsersInfo(userList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                // size() is called before the null check on the next line, so a
                                // null list would throw here before the check runs.
                                Log.e("===获取最新麦位信息==", "onSuccess：===" + v2TIMUserFullInfos.size());
                                if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() == 0) {
                                    return;
                                }
                                for (int i = 0; i < v2TIMUserFullInfos.size(); i++) {
                                    // Each returned profile is compared against every seat entity.
                                    // A user who appears on several seats has all of them updated.
                                    for (int j = 0; j < mVoiceRoomSeatEntityList.size(); j++) {
                                        VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(j);

                                        TXUserInfo info = new TXUserInfo();
                                        info.userName = v2TIMUserFullInfos.get(i).getNickName();
                                        info.userId = v2TIMUserFullInfos.get(i).getUserID();
                                        info.avatarURL = v2TIMUserFullInfos.get(i).getFaceUrl();
                                        info.userDefined = v2TIMUserFullInfos.get(i).getSelfSignature();

                                        if (info.userId.equals(seatEntity.userId)) {
                                            seatEntity.userName = info.userName;
                                            seatEntity.userAvatar = info.avatarURL;
                                            seatEntity.userDefined = info.userDefined;
                                        }
                                        // notifyDataSetChanged runs once for every profile and
                                        // seat pair, not once after the loops.
                                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                                    }
                                }

                            }

                            @Override
                            public void onError(int i, String s) {
                                Log.e("===获取最新麦位信息==", "onError：===" + i + "====" + s);
                            }
                        });

                        mIsSeatInitSuccess = true;
                    }

                    @Override
                    public void onError(int code, String s) {
                        Log.e("===麦位列表==", "onError：" + code + "==" + s);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not leave the room. It shows the minimised room state, moves this task back
        // and opens MainActivity, so audio continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            minimalityRoom();
            startActivity(new Intent(VoiceRoomNewAudienceActivity.this, MainActivity.class));
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void minimalityRoom() {


        RoomMinimalityEvent roomFloatEvent = new RoomMinimalityEvent();
        roomFloatEvent.setCloseRoomFloat(true);
        roomFloatEvent.setAnchor(false);
        // Room type 1 and anchor false mark this minimised room as a voice room joined as
        // audience.
        roomFloatEvent.setRoomType(1);
        roomFloatEvent.setTengxunCode(tengxunCode);
        roomFloatEvent.setUserRoomId(userRoomId);
        // Only voiceRoomDataBean is checked here. getData() is used directly, so a bean that never
        // received data would throw.
        if (voiceRoomDataBean!=null){
            roomFloatEvent.setRoomImageFM("" + voiceRoomDataBean.getData().getRoomimg());
        }
        EventBus.getDefault().post(roomFloatEvent);
        // moveTaskToBack is called before a stored task is brought forward, so the other task ends
        // up in front.
        moveTaskToBack(true);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // INTENT_EXTRA_TASK_ID begins at Integer.MIN_VALUE, so the task is brought to the front
        // only after a positive task id has been stored.
        if (INTENT_EXTRA_TASK_ID > 0) {
            activityManager.moveTaskToFront(INTENT_EXTRA_TASK_ID, 0);
        }

    }

    public boolean isAudienceJoinRoom = false;
}
