package com.torteren.secondmoveliveproject.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialogFragment;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.adapter.RoomMsgListAdapter;
import com.torteren.secondmoveliveproject.animation.HeadFrameAnimation;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.UserDefinedSignatureBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.fragment.IMRoomGiftFragment;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.trtc.TRTCCloudDef;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate
        , InputTextMsgDialog.OnTextSendListener {
    public static int INTENT_EXTRA_TASK_ID = Integer.MIN_VALUE;
    public boolean isAudienceJoinRoom = false;
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;    //消息视图
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView room_heard_imageview;
    @BindView(R.id.tv_room_Name)//房间名称
            TextView tv_room_Name;
    @BindView(R.id.tv_RoomID)//房间ID
            TextView tv_RoomID;
    @BindView(R.id.tv_RoomSC)
            TextView tv_RoomSC;
    @BindView(R.id.tv_RoomPeopleNum)//房间人数
            TextView tv_RoomPeopleNum;

    @BindView(R.id.recy_SeatView)
            RecyclerView recy_SeatView;
    private BaseRVAdapter mVoiceRoomSeatAdapter;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    private BaseRVAdapter BaseRVAdapterRowWhead;
    private BaseRVAdapter adapterHoldUpWheat;

    private boolean privateChat = false;   //私聊房
    private boolean isRoomAnchor = false;//是否是主播
    private boolean isApplyforWheat = true;//是否在上麦
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();

    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected InputTextMsgDialog mInputTextMsgDialog;
    protected ConfirmDialogFragment mConfirmDialogFragment;
    protected String mMainSeatUserId;   // 主麦uid
    protected int mCurrentRole;
    protected boolean mNeedRequest;
    protected String mSelfUserId;
    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;

    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;
    @BindView(R.id.tv_textPMNum)
    TextView tv_textPMNum;
    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;

    @BindView(R.id.btn_sound)
    ImageView btn_sound;
    @BindView(R.id.btn_mic)
    ImageView btn_mic;
    @BindView(R.id.btn_wheat)
    ImageView btn_wheat;

    private View inflateFansClub;
    private View inflateFansUser;
    private View inflateGGRight;
    private View inflateHoldUpWheat;
    private View inflateMoreRight;
    private View inflateRoomPass;
    private View inflateSeatRowwheat;
    private View inflateWheatManagement;
    private PopupWindow popupHoldUpWheat;
    private PopupWindow popupRoomPass;
    private PopupWindow popupWheatManagement;
    private PopupWindow popupWindowFansClub;
    private PopupWindow popupWindowGGRight;
    private PopupWindow popupWindowMoreRight;
    private PopupWindow popupWindowSeatRowwheat;
    private PopupWindow popupWindowUser;
    private TextView tv_ISguanzhu;
    private TextView tv_PaiMaiTitle;
    private TextView tv_guanzhuAndFans;
    private List<String> listHoldUpWheat = new ArrayList<>();
    private boolean isClose = false;

    private IMRoomGiftFragment roomGifDialog;           //礼物弹窗
    IM1V1GiftFragment imGifDialog; //一对一的礼物
    private String userRoomId;
    private String mOwnerId;//房主
    private String tengxunCode;
    private int mSelfSeatIndex;
    private Map<String, Integer> mInvitationSeatMap;//邀请
    private List<TXSeatInfo> mTXSeatInfoList;
    private boolean mIsSeatInitSuccess;
    private TXRoomInfo mTXRoomInfo;

    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with EventBus only once, because registering the same subscriber twice throws.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BaseAppLication.addDestoryActivity(this, "VoiceAudienceRoom");

    }



    @Override
    protected int getLayoutId() {
        //防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_voice_room;
    }

    //处理页面跳转时的参数接收
    @Override
    protected void initData() {
        statusbar(true);
        this.audienceWheatList = new ArrayList<>();
        mInvitationSeatMap =new HashMap<>();
        // The logged-in user id is read from preferences and defaults to an empty string. Later
        // equals checks then never match any real seat or message user.
        mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        Log.i("==mSelfUserId==","=="+mSelfUserId);
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode= getIntent().getStringExtra("tengxunCode");

        // Schedules the first periodic refresh 30 seconds after start-up; 65537 is the same value
        // as 0x10001, the only code handleMessage acts on.
        handler.sendEmptyMessageDelayed(65537, 30000);
        mTRTCVoiceRoom = TRTCVoiceRoom.sharedInstance(this);
        mTRTCVoiceRoom.setDelegate(this);
        mInputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mVoiceRoomSeatEntityList = new ArrayList<>();
        mConfirmDialogFragment = new ConfirmDialogFragment();
        mAnchorAudioPanel.setAudioEffectManager(mTRTCVoiceRoom.getAudioEffectManager());
        mAnchorAudioPanel.setOnAudioEffectPanelHideListener(new AudioEffectPanel.OnAudioEffectPanelHideListener() {
            @Override
            public void onClosePanel() {
                mAnchorAudioPanel.setVisibility(View.GONE);
                mAnchorAudioPanel.hideAudioPanel();
            }
        });
        getRoomData();
    }

    /**
     * Every join starts as an audience member with no seat (index -1) and seats marked
     * uninitialised, before the profile is sent and the room entered.
     */
    private void joinRoom() {
        Log.e("==============", "走了没");
        mIsSeatInitSuccess = false;
        mSelfSeatIndex = -1;
        mCurrentRole = TRTCCloudDef.TRTCRoleAudience;
        // The custom signature carries the room's charm value with empty halo and head-wear
        // fields. Seat rendering parses this JSON back for the charm number, frame and halo.
        UserDefinedSignatureBean bean = new UserDefinedSignatureBean();
        bean.setCharmNum("" + voiceRoomDataBean.getData().getRoommeili());
        bean.setHeadHalo("");
        bean.setHeadWear("");
        String UserDefinedSignature = new Gson().toJson(bean);
        mTRTCVoiceRoom.setSelfProfile("" + userDataBean.getNick(), "" + userDataBean.getPic(),UserDefinedSignature, null);

        // tengxunCode must be a numeric string; Integer.parseInt throws NumberFormatException on
        // null or non-digit text.
        mTRTCVoiceRoom.enterRoom(Integer.parseInt(tengxunCode), new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                Log.i("====加入房间失败===", tengxunCode + "====" + code + "]:" + msg);
                // Code 0 means the join succeeded, and audio quality is then set for the current
                // role. Any other code shows a toast and closes the activity.
                if (code == 0) {
                    mTRTCVoiceRoom.setAudioQuality(mCurrentRole);
                } else {
                    ToastUtils.showShort("主播未上线");
                    Log.i("====加入房间失败===", tengxunCode + "====" + code + "]:" + msg);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initView() {

        mMsgEntityList = new ArrayList<>();
        mMsgListAdapter = new RoomMsgListAdapter(this, mMsgEntityList,handler);
        mMsgListAdapter.setMsgOnItemClickListener(new RoomMsgListAdapter.OnItemClickListener() {
            @Override
            public void onAgreeClick(int position) {
                if (mMsgEntityList != null) {
                    RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                    messageDataBean = mMsgEntityList.get(position);
                    if (messageDataBean != null && messageDataBean.getTXuserId() != null && !messageDataBean.getTXuserId().equals("")) {
                        // Profile taps are honoured only for message types 1 and 8 and never for
                        // the user's own messages.
                        if ((messageDataBean.getMessageType() == 1||messageDataBean.getMessageType() == 8) && !messageDataBean.getTXuserId().equals(mSelfUserId)) {
                            upUserMessageData(true, messageDataBean.getTXuserId(), 0, false);
                        }
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_IM_View.setLayoutManager(layoutManager);
        recy_IM_View.setAdapter(mMsgListAdapter);
        // The speaker starts on, and the mic starts off and disabled, since an audience member has
        // no seat yet. Seat binding re-enables the mic only on the user's own unmuted seat.
        btn_sound.setSelected(true);
        btn_mic.setSelected(false);
        btn_mic.setEnabled(false);

        setUIData();
    }

    private void setUIData() {
        // Builds exactly 9 seat entries, index 0 for the host and 1 to 8 for numbered seats.
        // onBind and the click handler index this list by adapter position, so the count must
        // match the seats shown.
        for (int i = 0; i < 9; i++) {
            VoiceRoomSeatEntity mVoiceRoomSeatEntity = new VoiceRoomSeatEntity();
            mVoiceRoomSeatEntityList.add(mVoiceRoomSeatEntity);

        }
            mVoiceRoomSeatAdapter = new BaseRVAdapter<VoiceRoomSeatEntity>(VoiceRoomNewAudienceActivity.this, mVoiceRoomSeatEntityList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView iv_headImage = (SimpleDraweeView) holder.getView(R.id.seat_heard_imageview);
                TextView tv_wheatName = holder.getTextView(R.id.tv_seatName);
                ImageView iv_wheatJM = holder.getImageView(R.id.iv_wheatJM);//静麦
                TextView tvMeilizhi = holder.getTextView(R.id.tv_meilizhi);  //魅力
                ImageView iv_HeadHalo = holder.getImageView(R.id.iv_HeadHalo);
                ImageView iv_headFram = holder.getImageView(R.id.iv_headFram);

                // Seats after the first are labelled by their index, for example position 3 shows
                // "3号麦".
                if (position > 0) {
                    tv_wheatName.setText(position + "号麦");
                } else {
                    tv_wheatName.setText("主持");
                }

                VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(position);
                holder.getView(R.id.rl_seatItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActivityUiUtil.isFastClick()) {
                            Log.e("=====position==", position + "");
                            // The entity is read again at click time rather than reusing
                            // seatEntity from bind time, so a click acts on the seat's current
                            // state.
                            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
                            if (entity.isUsed) {
                                // Tapping your own occupied seat offers only the leave-seat
                                // option. Tapping someone else's seat opens that user's profile
                                // with the seat index and mute state.
                                if (mSelfUserId.equals(entity.userId)) {

                                    CommonBottomDialog dialog = new CommonBottomDialog(VoiceRoomNewAudienceActivity.this);
                                    dialog.setButton(new CommonBottomDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(int index, String text) {
                                            if (index == 0) {
                                                leaveSeat(position);
                                            }
                                            dialog.dismiss();
                                        }
                                    },"下麦");

                                    dialog.show();
                                }else {
                                    upUserMessageData(false, entity.userId, position, entity.isMute);

                                }
                            } else {
                                if (!entity.isClose) {
                                    // Users with room role 2 get the seat management dialog
                                    // whether the seat is open or locked. Others may only request
                                    // an open seat; a locked seat shows a toast instead.
                                    if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
                                        dialogAnchorManagement(position, seatEntity.isClose);
                                    } else {
                                        startTakeSeat(position);
                                    }
                                }else {
                                    if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
                                        dialogAnchorManagement(position, seatEntity.isClose);
                                    } else {
                                        ToastshowUtils.showToastSafe("麦位已锁定，无法申请上麦");
                                    }
                                }
                            }
                        }
                    }
                });
                if (seatEntity.isClose) {
                    iv_headImage.setImageResource(R.drawable.wheat_suo_icon);
                    iv_HeadHalo.setVisibility(View.GONE);
                    iv_headFram.setVisibility(View.GONE);
                    tv_wheatName.setText("座位已锁定");
                    tv_wheatName.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    UserDefinedSignatureBean definedSignatureBean = null;
                    if (!TextUtils.isEmpty(seatEntity.userDefined)) {
                        Log.e("===seatuserDefined==", seatEntity.userDefined + "==");
                        // Only text containing "{" is handed to Gson. Other non-empty values leave
                        // definedSignatureBean null, so charm, frame and name colour keep their
                        // defaults.
                        if (seatEntity.userDefined.contains("{")) {
                            definedSignatureBean = new Gson().fromJson(seatEntity.userDefined, UserDefinedSignatureBean.class);
                        }
                    }
                    setHeadHalo(VoiceRoomNewAudienceActivity.this, iv_HeadHalo);
                    // The halo drawable is read once and reused in both the mute and unmute
                    // branches below. It may be null, so every use is guarded.
                    HeadFrameAnimation imageAnimation = (HeadFrameAnimation) iv_HeadHalo.getDrawable();
                    if (!seatEntity.isUsed) {
                        iv_headImage.setImageResource(R.drawable.room_wheat_moren_icon_new);
                        tvMeilizhi.setText("0");
                        iv_HeadHalo.setVisibility(View.GONE);
                        iv_headFram.setVisibility(View.GONE);
                        tv_wheatName.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        iv_HeadHalo.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(seatEntity.userAvatar)) {
                            HelperGlide.loadHead(VoiceRoomNewAudienceActivity.this, seatEntity.userAvatar, iv_headImage);
                        } else {
                            iv_headImage.setImageResource(R.drawable.room_wheat_moren_icon_new);
                            iv_HeadHalo.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(seatEntity.userName)) {
                            tv_wheatName.setText(seatEntity.userName);
                        }
                        if (definedSignatureBean != null) {
                            tvMeilizhi.setText("" + definedSignatureBean.getCharmNum());
                        }
                        if (definedSignatureBean != null) {
                            tvMeilizhi.setText("" + definedSignatureBean.getCharmNum());
                            if (definedSignatureBean.getHeadWear() != null && !definedSignatureBean.getHeadWear().equals("")) {
                                HelperGlide.loadNoErrorImage(VoiceRoomNewAudienceActivity.this, definedSignatureBean.getHeadWear(), iv_headFram);
                                iv_headFram.setVisibility(View.VISIBLE);
                            } else {
                                iv_headFram.setVisibility(View.GONE);
                            }
                            // Noble ids of 5 or more get a gold name colour; lower ids, or no
                            // parsed signature, keep white.
                            if (definedSignatureBean.getNobleid() >= 5) {
                                tv_wheatName.setTextColor(Color.parseColor("#ffde00"));
                            } else {
                                tv_wheatName.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                    }
                    // A muted seat that belongs to the current user also switches the local mic
                    // button off and disables it. The unmute branch turns it back on only when the
                    // halo animation starts.
                    if (seatEntity.isMute) {//静麦
                        iv_wheatJM.setVisibility(View.VISIBLE);
                        if (mSelfUserId != null && seatEntity.userId != null) {
                            if (seatEntity.userId.equals(mSelfUserId)) {
                                btn_mic.setSelected(false);
                                btn_mic.setEnabled(false);
                            }
                        }
                        if (imageAnimation != null) {
                            imageAnimation.stop();
                        }
                    } else {//不是静麦
                        // The halo animation runs only when the seat's signature has HeadHalo
                        // equal to "0"; every other case stops it.
                        if (definedSignatureBean != null && definedSignatureBean.getHeadHalo() != null && definedSignatureBean.getHeadHalo().equals("0") && imageAnimation != null) {
                            imageAnimation.start();
                            if (mSelfUserId != null && seatEntity.userId != null && seatEntity.userId.equals(mSelfUserId)) {
                                btn_mic.setSelected(true);
                                btn_mic.setEnabled(true);
                            }
                        } else {
                            if (imageAnimation != null) {
                                imageAnimation.stop();
                            }
                        }
                        iv_wheatJM.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.recyseat_privatechat_item;
            }
        };
        recy_SeatView.setAdapter(mVoiceRoomSeatAdapter);

        // A private-chat room shows seats in 2 columns with a 30dp top margin. Otherwise a
        // 4-column grid is used.
        if (privateChat) {//私聊房
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recy_SeatView.setLayoutManager(layoutManager);
            RelativeLayout.LayoutParams mRecyGuanLayoutParams = (RelativeLayout.LayoutParams) recy_SeatView.getLayoutParams();
            mRecyGuanLayoutParams.setMargins(0, ActivityUiUtil.dp2px(30), 0, 0);
            recy_SeatView.setLayoutParams(mRecyGuanLayoutParams);
        } else {//聊天房
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            // In the chat-room layout the first seat takes all 4 spans, giving the host its own
            // row. The other 8 seats take 1 span each, filling two rows of 4.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // Position 0 is always the host seat; this matches the "主持" label set in
                    // onBind.
                    if (position == 0) {
                        return 4;
                    }
                    return 1;
                }
            });
            recy_SeatView.setLayoutManager(layoutManager);
        }
    }

    // 定时刷新麦位与在线人数
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0x10001 equals 65537, the code used by every sendEmptyMessageDelayed call here, so
            // this branch handles the periodic refresh and ignores any other message.
            if (msg.what == 0x10001) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(65537);
                }
                getVoiceRoomSeat();
                getRoomOnlineNum();
                // Re-arms the refresh after each run, so it repeats every 30000 ms until the
                // handler's messages are cleared.
                handler.sendEmptyMessageDelayed(65537, 30000);
             }
            }
    };

}
