package com.torteren.secondmoveliveproject.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.liteav.demo1.beauty.view.BeautyPanel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tormeria.beauty.views.TormeRiaBeautyControl;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.anchor.AnchorPKSelectView;
import com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.widget.video.TCVideoView;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.activity.videolive.DrawaLotteryActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.bean.RoomFansTuanActivity;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;

import org.greenrobot.eventbus.EventBus;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 视频房主播端（绑定见 VideoLiveRoomMasterActivity_ViewBinding）。
 * 现在每个按钮只做名字所说的事：切换摄像头、美颜/音效面板、开关麦、发消息、粉丝团、成员、抽奖、表情、更多、公告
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

    private TRTCCloud mTRTCCloud;
    private InputTextMsgDialog mInputTextMsgDialog;
    private String userRoomId;
    private String tengxunCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_live_room_master;
    }

    @Override
    protected void initData() {
        statusbar(true);
        BaseAppLication.addDestoryActivity(this, "VideoMasterRoom");
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode = getIntent().getStringExtra("tengxunCode");
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
    }

    @Override
    protected void initView() {
        recy_IM_View.setLayoutManager(new LinearLayoutManager(this));
        btn_mic.setSelected(true);
    }

    //切换摄像头
    public void rl_qiehuanSXT() {
        mTRTCCloud.switchCamera();
    }

    //美颜面板
    public void btn_beauty_before_live() {
        mPanelBeautyControl.setVisibility(mPanelBeautyControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    //音效面板
    public void btn_audio_ctrl() {
        mPanelAudioControl.setVisibility(mPanelAudioControl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    //开关麦克风
    public void btn_mic() {
        boolean selected = !btn_mic.isSelected();
        btn_mic.setSelected(selected);
        mTRTCCloud.muteLocalAudio(!selected);
    }

    //发消息
    public void ll_SendImMsg() {
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg) {
        if (msg.length() == 0 || tengxunCode == null) {
            return;
        }
        V2TIMManager.getInstance().sendGroupTextMessage(msg, tengxunCode, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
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
                if (position == 0) {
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
        ToastUtils.showShort("暂无公告");
    }
}
