/*
 * Runs the anchor side of a video live room. initData reads userRoomId and tengxunCode from the
 * intent and prepares the TRTC engine and the text dialog. initView needs tengxunCode, so it must
 * run after initData: it registers the IM listeners, creates or joins the room group, enters TRTC
 * as anchor with camera and microphone, then loads room details. Typed text and panel emoji both
 * go through sendRoomMessage as JSON group messages, while mMsgListener parses incoming ones; both
 * append to mMsgList, which mMsgAdapter displays. Minimizing leaves all of this running, and
 * onDestroy undoes the TRTC and IM setup.
 */
package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tormeria.beauty.views.TormeRiaBeautyControl;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.anchor.AnchorPKSelectView;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.widget.video.TCVideoView;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.activity.videolive.DrawaLotteryActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.adapter.RoomMsgListAdapter;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.RoomEmojiSendEvent;
import com.torteren.secondmoveliveproject.bean.RoomFansTuanActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.messagequeue.BaseITask;
import com.torteren.secondmoveliveproject.messagequeue.TaskPriority;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 视频房主播端（绑定见 VideoLiveRoomMasterActivity_ViewBinding）。开播：建房间的 IM 群（房间号即自己的 IM 账号），
 * TRTC 以主播身份进房推流；房间消息和语音房一样是群里的 RoomMessageDataBean JSON。
 * 每个按钮只做名字所说的事：切换摄像头、美颜/音效面板、开关麦、发消息、粉丝团、成员、抽奖、表情、更多、公告
 */
public class VideoLiveRoomMasterActivity extends BaseNewActivity implements InputTextMsgDialog.OnTextSendListener {
    TextView tv_RoomSC;
    TextView tv_room_Name;
    TextView tv_RoomID;
    TextView tv_RoomPeopleNum;
    RecyclerView recy_IM_View;
    SimpleDraweeView room_heard_imageview;
    RelativeLayout rl_joinRoom;
    ImageView iv_roonBeijing;
    IDanmakuView mDanmuView;
    RelativeLayout rl_qiehuanSXT;
    ImageView btn_beauty_before_live;
    ImageView btn_audio_ctrl;
    RelativeLayout rl_roomBG;
    TextView tv_RoomLK;
    ImageView btn_gift;
    ImageView btn_mic;
    RelativeLayout mPKContainer;
    TCVideoView video_view_link_mic_1;
    TCVideoView video_view_link_mic_2;
    TCVideoView video_view_link_mic_3;
    TXCloudVideoView mTXCloudVideoView;
    AudioEffectPanel mPanelAudioControl;
    AnchorPKSelectView mViewPKAnchorList;
    BeautyPanel mPanelBeautyControl;
    RelativeLayout rl_svgaLayout;
    RelativeLayout rl_PiaoPingLayout;
    TormeRiaBeautyControl tormeRiaBeautyControl;

    /**
     * Shared engine from TRTCCloud.sharedInstance; preview, audio, camera switch, mute and room
     * exit all act on this one instance.
     */
    private TRTCCloud mTRTCCloud;
    private InputTextMsgDialog mInputTextMsgDialog;
    /**
     * Server-side room ID from the intent; it goes to the room-detail request, the fans and member
     * screens, and the minimize event, never to IM or TRTC.
     */
    private String userRoomId;
    /**
     * IM group ID of the room and, parsed as an integer, the TRTC room number; both listeners
     * compare incoming group IDs against it and every message is sent to it.
     */
    private String tengxunCode;
    /**
     * Notice text shown by ll_roomGongG; it stays empty until getRoomDetail succeeds.
     */
    private String mRoomNotice = "";
    /**
     * Backing list handed to mMsgAdapter; received messages and successfully sent ones are
     * appended here, after which the adapter is notified.
     */
    private final List<RoomMessageDataBean.MessageDataBean> mMsgList = new ArrayList<>();
    private RoomMsgListAdapter mMsgAdapter;
    /**
     * User IDs seen entering the room group; as a set, a repeated entry of the same ID counts
     * once, and its size is the number shown in tv_RoomPeopleNum.
     */
    private final Set<String> mAudience = new HashSet<>();
    //和语音房一样听房间群：观众进出即房间人数
    private final V2TIMGroupListener mGroupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            // Member events for any other group are ignored, so only this room's group changes the
            // count.
            if (!groupID.equals(tengxunCode)) {
                return;
            }
            for (V2TIMGroupMemberInfo member : memberList) {
                mAudience.add(member.getUserID());
            }
            // For example, users A and B entering, then A leaving, shows 2 and then 1.
            tv_RoomPeopleNum.setText("" + mAudience.size());
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            if (groupID.equals(tengxunCode)) {
                mAudience.remove(member.getUserID());
                tv_RoomPeopleNum.setText("" + mAudience.size());
            }
        }
    };
    //群里观众的消息进消息列表，进房消息（3）还在 rl_joinRoom 放进场横幅
    private final V2TIMSimpleMsgListener mMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            final RoomMessageDataBean.MessageDataBean bean;
            try {
                // Group text that is not valid JSON is dropped silently, and a null parse result,
                // as Gson gives for empty text, is skipped by the check below.
                bean = new Gson().fromJson(text, RoomMessageDataBean.MessageDataBean.class);
            } catch (JsonSyntaxException e) {
                return;
            }
            if (bean == null || !groupID.equals(tengxunCode)) {
                return;
            }
            if (bean.getMessageType() == 3) {
                // One task is queued per join message: doTask adds the banner view and starts its
                // animation with the sender's name, finishTask removes it, and the task gets a
                // duration of 6000.
                new BaseITask() {
                    @Override
                    public void doTask() {
                        rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
                        getJoinRoomiaoPingViewNew().starJoinRoomAnimation(bean.getName());
                    }

                    @Override
                    public void finishTask() {
                        rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
                    }
                }.setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
            }
            // Every accepted message, join messages included, also goes into the chat list, which
            // is then scrolled to its last item.
            mMsgList.add(bean);
            mMsgAdapter.notifyDataSetChanged();
            recy_IM_View.scrollToPosition(mMsgList.size() - 1);
        }
    };
    //游戏表情发出去前换成一个随机结果（和语音房观众端一样）
    private static final Map<String, String[]> GAME_EMOJI = new HashMap<>();

    static {
        // Keys are emoji file names from the panel; each value lists the outcomes, one of which is
        // sent in place of the key.
        GAME_EMOJI.put("emoji_300.gif", new String[]{"touzi_emoji_301", "touzi_emoji_302", "touzi_emoji_303", "touzi_emoji_304", "touzi_emoji_305", "touzi_emoji_306"});
        GAME_EMOJI.put("emoji_301.gif", new String[]{"damaoxian_emoji_301", "zhengxinhua_emoji_301"});
        GAME_EMOJI.put("emoji_303.gif", new String[]{"bu_emoji_303", "jiaodao_emoji_303", "shitou_emoji_303"});
        GAME_EMOJI.put("emoji_304.gif", new String[]{"shuzi_emoji_301", "shuzi_emoji_302", "shuzi_emoji_303", "shuzi_emoji_304",
                "shuzi_emoji_305", "shuzi_emoji_306", "shuzi_emoji_307", "shuzi_emoji_308"});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    @Override
    protected void initData() {
        statusbar(true);
        BaseAppLication.addDestoryActivity(this, "VideoMasterRoom");
        // Both extras must be present before initView runs, since it parses tengxunCode and uses
        // it as the group ID.
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        // Text confirmed in the dialog comes back through onTextSend.
        mInputTextMsgDialog.setmOnTextSendListener(this);
    }

    @Override
    protected void initView() {
        recy_IM_View.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps mMsgList itself, so appending to the list and calling
        // notifyDataSetChanged is how new messages appear.
        mMsgAdapter = new RoomMsgListAdapter(this, mMsgList, null);
        recy_IM_View.setAdapter(mMsgAdapter);
        // Selected means the microphone is live; local audio starts unmuted below, so the button
        // starts selected to match.
        btn_mic.setSelected(true);
        // Both listeners are registered before the group call, so they are already in place when
        // it completes.
        V2TIMManager.getInstance().setGroupListener(mGroupListener);
        V2TIMManager.getInstance().addSimpleMsgListener(mMsgListener);
        // The room group uses tengxunCode as its ID and the audio-video chat room type.
        V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, tengxunCode, "", new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
            }

            @Override
            public void onError(int code, String desc) {//群已在（上次开播建的）
                // Any create failure, whatever its code, leads to a join attempt, and the join
                // result is not checked.
                V2TIMManager.getInstance().joinGroup(tengxunCode, "", null);
            }
        });
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = BaseConstants.SDKAPPID;
        params.userId = V2TIMManager.getInstance().getLoginUser();
        params.userSig = TUIKitConfigs.getConfigs().getGeneralConfig().getUserSig();
        // tengxunCode must be a decimal integer string: "123456" gives room 123456, while
        // non-numeric text makes parseInt throw NumberFormatException before the room is entered.
        params.roomId = Integer.parseInt(tengxunCode);
        // Anchor role in the live scene lets this user publish; the camera preview renders into
        // mTXCloudVideoView and local audio starts right after entering.
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        mTRTCCloud.startLocalPreview(true, mTXCloudVideoView);
        mTRTCCloud.startLocalAudio();
        getRoomDetail();
    }

    //房间名、ID、公告和收藏
    private void getRoomDetail() {
        // Failures are ignored, leaving the header texts at their layout values and the notice
        // empty.
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail)
                .params("roomid", "" + userRoomId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        VoiceRoomDataBean room = new Gson().fromJson(response, VoiceRoomDataBean.class);
                        if (room.getData() != null) {
                            tv_room_Name.setText("" + room.getData().getRoomname());
                            tv_RoomID.setText("ID：" + room.getData().getRoomcode());
                            mRoomNotice = "" + room.getData().getRoomnotice();
                            // For example, iscollect 1 labels the button 取消收藏, and any other value
                            // labels it 收藏.
                            tv_RoomSC.setText(room.getData().getIscollect() == 1 ? "取消收藏" : "收藏");
                        }
                    }
                });
    }

    //切换摄像头
    public void rl_qiehuanSXT() {
        mTRTCCloud.switchCamera();
    }

    //美颜面板
    public void btn_beauty_before_live() {
        // Each click toggles the panel: VISIBLE becomes GONE, and any other state, INVISIBLE
        // included, becomes VISIBLE; the audio panel below works the same way.
        mPanelBeautyControl.setVisibility(mPanelBeautyControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    //音效面板
    public void btn_audio_ctrl() {
        mPanelAudioControl.setVisibility(mPanelAudioControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    //开关麦克风
    public void btn_mic() {
        // Example: selected true, mic live; a click makes it false and calls muteLocalAudio(true);
        // the next click restores both.
        boolean selected = !btn_mic.isSelected();
        btn_mic.setSelected(selected);
        mTRTCCloud.muteLocalAudio(!selected);
    }

    //发消息
    public void ll_SendImMsg() {
        mInputTextMsgDialog.show();
    }

    //和语音房观众端一样：空的不发，超过 160 字节提示
    @Override
    public void onTextSend(String msg) {
        // Empty input is dropped without any message.
        if (msg.length() == 0) {
            return;
        }
        // The limit counts UTF-8 bytes, not characters: 160 ASCII letters pass, while 53 Chinese
        // characters at 3 bytes each make 159 bytes and are sent, and 54 make 162 and are
        // rejected.
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        // Message type 1 carries the typed text.
        sendRoomMessage(1, msg);
    }

    //表情面板选中的表情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomEmojiSendEvent event) {
        // Game emoji get a random outcome: for emoji_303.gif nextInt(3) yields 0 to 2, so an index
        // of 2 sends shitou_emoji_303; any other file name is sent unchanged, and both cases use
        // type 8.
        String[] results = GAME_EMOJI.get(event.getFileName());
        sendRoomMessage(8, results == null ? event.getFileName() : results[new Random().nextInt(results.length)]);
    }

    //发到房间群里，发出后显示在自己的消息列表
    private void sendRoomMessage(int type, String text) {
        // Sender fields are copied from userDataBean; every message from this screen carries
        // Roomrole 1, an empty MaiId and the room group ID as TXuserId.
        final RoomMessageDataBean.MessageDataBean bean = new RoomMessageDataBean.MessageDataBean();
        bean.setMessage(text);
        bean.setMessageType(type);
        bean.setPic("" + userDataBean.getPic());
        bean.setUserid("" + userDataBean.getUserId());
        bean.setName("" + userDataBean.getNick());
        bean.setSex("" + userDataBean.getSex());
        bean.setNobilityPic("" + userDataBean.getMedal());
        bean.setTXuserId("" + tengxunCode);
        bean.setRoomrole("1");
        bean.setMaiId("");
        // The message joins the local list only in onSuccess, so a failed send shows a toast and
        // never appears in the chat.
        V2TIMManager.getInstance().sendGroupTextMessage(new Gson().toJson(bean), tengxunCode, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                mMsgList.add(bean);
                mMsgAdapter.notifyDataSetChanged();
                recy_IM_View.scrollToPosition(mMsgList.size() - 1);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("消息发送失败!");
            }
        });
    }

    //粉丝团
    public void btn_fansClub() {
        startActivity(new Intent(this, RoomFansTuanActivity.class)
                .putExtra("userRoomId", "" + userRoomId));
    }

    //房间成员
    public void ll_roomPeople() {
        // Like the fans screen, the member list receives the server room ID, with isSeat set to
        // No.
        startActivity(new Intent(this, RoomAdminAllListActivity.class)
                .putExtra("isSeat", "No").putExtra("userRoomId", "" + userRoomId));
    }

    //抽奖
    public void iv_choujiang() {
        startActivity(new Intent(this, DrawaLotteryActivity.class));
    }

    //表情
    public void btn_emoji() {
        new IMSendEmojiFragment().show(getSupportFragmentManager());
    }

    //更多：最小化或关闭直播
    public void rl_rommRightMore() {
        final CommonBottomDialog dialog = new CommonBottomDialog(this);
        dialog.setButton(new CommonBottomDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position, String text) {
                dialog.dismiss();
                // Position 0 is the first button, 最小化; any other position finishes the activity,
                // which runs the teardown in onDestroy.
                if (position == 0) {
                    // Minimizing posts an event that describes this room (anchor, room type 2,
                    // both IDs) and moves the task back without finishing, so the TRTC stream and
                    // IM listeners stay active.
                    RoomMinimalityEvent event = new RoomMinimalityEvent();
                    event.setCloseRoomFloat(true);
                    event.setAnchor(true);
                    event.setRoomType(2);
                    event.setTengxunCode(tengxunCode);
                    event.setUserRoomId(userRoomId);
                    EventBus.getDefault().post(event);
                    moveTaskToBack(true);
                    startActivity(new Intent(VideoLiveRoomMasterActivity.this, MainActivity.class));
                } else {
                    finish();
                }
            }
        }, "最小化", "关闭直播");
        dialog.show();
    }

    //公告
    public void ll_roomGongG() {
        // Shows the last loaded notice, or empty text if getRoomDetail has not succeeded yet.
        View view = View.inflate(this, R.layout.room_gogngao_layout, null);
        ((TextView) view.findViewById(R.id.tv_RoomGonggao)).setText(mRoomNotice);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The close view inside the popup layout is the explicit way to dismiss it.
        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //关闭直播：停止推流，退出 TRTC 房间，解散房间群，收起悬浮窗
    @Override
    protected void onDestroy() {
        // Local capture stops before exitRoom; after that both IM listeners are detached, and the
        // null group listener replaces the one set in initView.
        mTRTCCloud.stopLocalPreview();
        mTRTCCloud.stopLocalAudio();
        mTRTCCloud.exitRoom();
        V2TIMManager.getInstance().removeSimpleMsgListener(mMsgListener);
        V2TIMManager.getInstance().setGroupListener(null);
        // The room group is dismissed with no callback, so a failure here is not reported.
        V2TIMManager.getInstance().dismissGroup(tengxunCode, null);
        // This closing event sets only closeRoomFloat, to false, and carries no room fields,
        // unlike the minimize event.
        RoomMinimalityEvent event = new RoomMinimalityEvent();
        event.setCloseRoomFloat(false);
        EventBus.getDefault().post(event);
        super.onDestroy();
    }
}
