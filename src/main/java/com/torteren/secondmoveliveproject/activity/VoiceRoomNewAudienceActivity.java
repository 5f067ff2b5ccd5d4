/*
 * Runs the audience side of a multi-seat voice chat room. It loads the room's details over HTTP,
 * asks for a password when the room has one, then enters the voice room. From then on it keeps
 * nine seat entries, a chat list and a seat-application queue in step with room events. Seat state
 * lives in the IM group's attributes under the group id tengxunCode: writes go through
 * IMProtocol.getSeatInfoJsonStr and setGroupAttributes, and reads come back through
 * onSeatListChange and a 30-second handler poll. Chat traffic is JSON of
 * RoomMessageDataBean.MessageDataBean, and its messageType picks the action in onRecvRoomTextMsg.
 * EventBus brings gift, halo, emoji, seat-pick and relay events in, and sends RoomMinimalityEvent
 * out when the room is minimized or left.
 */
package com.torteren.secondmoveliveproject.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.OnClick;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXRoomInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXUserInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialogFragment;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.activity.videolive.DrawaLotteryActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomSettingActivity;
import com.torteren.secondmoveliveproject.adapter.RoomMsgListAdapter;
import com.torteren.secondmoveliveproject.animation.HeadFrameAnimation;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomEmojiSendEvent;
import com.torteren.secondmoveliveproject.bean.RoomFansTuanActivity;
import com.torteren.secondmoveliveproject.bean.RoomMasterPickSeatEven;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerGifsBean;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerHoalBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.UserDefinedSignatureBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.fragment.IMRoomGiftFragment;
import com.torteren.secondmoveliveproject.messagequeue.BaseITask;
import com.torteren.secondmoveliveproject.messagequeue.TaskPriority;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;
import com.torteren.secondmoveliveproject.utils.FileUtils;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the delegate of the shared TRTCVoiceRoom and as the listener of the text input
 * dialog. Room callbacks and typed chat therefore both land in this activity. Many controls depend
 * on the room role in the detail response: role 2 opens seat management and the application queue.
 */
public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate
        , InputTextMsgDialog.OnTextSendListener {
    /**
     * Task to bring forward when the room is minimized. It starts at Integer.MIN_VALUE, and
     * minimalityRoom only moves a task when this holds a positive id. With the start value,
     * nothing is brought to the front.
     */
    public static int INTENT_EXTRA_TASK_ID = Integer.MIN_VALUE;
    /**
     * Turns true on the first seat-list callback once profiles have arrived. That first pass
     * clears any seat still registered to this user from earlier; later passes skip it.
     */
    public boolean isAudienceJoinRoom = false;
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;
    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;    //消息视图
    /**
     * Rows shown in recy_IM_View. showImMsg trims the list back to 900 once it grows past 1000,
     * and joinRoomNext inserts the room notice at index 0.
     */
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
    /**
     * Nine entries created in setUIData, index 0 being the host seat. Room callbacks index this
     * list directly by seat number, so they assume no more than nine seats.
     */
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    /**
     * Adapter of the queue popup. It stays null until dialogSeatRowwheat first runs, which is why
     * queue updates check it before notifying.
     */
    private BaseRVAdapter adapterRowWhead;
    private BaseRVAdapter adapterHoldUpWheat;

    /**
     * Chooses the seat grid in setUIData: two columns when true, otherwise four columns with the
     * host seat spanning a full row.
     */
    private boolean privateChat = false;   //私聊房
    /**
     * Set true when a role-2 user opens the queue popup. It shows the accept and reject buttons on
     * each row and hides the apply controls at the bottom.
     */
    private boolean isRoomAnchor = false;//是否是主播
    /**
     * True while this user has no pending application, so ApplyforWheat offers to apply. A
     * successful apply message sets it false. A successful cancel, or this user's own seat entry
     * or exit, sets it back to true.
     */
    private boolean isApplyforWheat = true;//是否在上麦
    /**
     * Is true only while checkSenderRole replays a verified management message through
     * onRecvRoomTextMsg. This lets that single replay skip the sender check.
     */
    private boolean mSenderChecked = false;//管理消息的发送者已由服务器确认
    /**
     * Room detail response. It starts as an empty bean and is replaced in getRoomData. Most
     * readers call getData() on it, which relies on a successful detail load having filled it.
     */
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    /**
     * Profile of the user last opened through upUserMessageData. dialogUser and its buttons,
     * setRoomJinyan and userGuanZhu all read this one field, so opening another profile changes
     * what they act on.
     */
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();

    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected InputTextMsgDialog mInputTextMsgDialog;
    protected ConfirmDialogFragment mConfirmDialogFragment;
    protected String mMainSeatUserId;   // 主麦uid
    /**
     * TRTCRoleAudience until this user's own onAnchorEnterSeat sets TRTCRoleAnchor. Seat moves and
     * the mic button branch on it.
     */
    protected int mCurrentRole;
    /**
     * False when the detail's roompaimai is 1, so a free seat can be taken directly. Otherwise
     * startTakeSeat sends an application instead.
     */
    protected boolean mNeedRequest;
    /**
     * This user's IM id, read from the logincode preference. It is compared with seat users,
     * message senders and kick targets, and joinRoomNext parses it as an int.
     */
    protected String mSelfUserId;
    /**
     * Pending seat applications, one entry per applicant, built from type-2 messages while this
     * user holds role 2. The queue popup rows and the tv_textPMNum badge show this list.
     */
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
    /**
     * Views of the latest profile popup, kept in fields so the userGuanZhu response can update the
     * follow label and the counts after the request returns.
     */
    private TextView tv_ISguanzhu;
    /**
     * Title of the queue popup. It is null until the popup first opens, and afterwards keeps
     * pointing at that popup's view.
     */
    private TextView tv_PaiMaiTitle;
    private TextView tv_guanzhuAndFans;
    private List<String> listHoldUpWheat = new ArrayList<>();
    /**
     * Outcome of the password popup. It becomes true only after the server accepts the password,
     * so the popup's dismiss listener keeps the room open. Any other dismissal finishes the
     * activity.
     */
    private boolean isClose = false;

    /**
     * Created on the first tap and then reused. onSeatListChange pushes fresh seat data into it
     * whenever it exists.
     */
    private IMRoomGiftFragment roomGifDialog;           //礼物弹窗
    IM1V1GiftFragment imGifDialog; //一对一的礼物
    /**
     * Server-side room id used by the HTTP endpoints. tengxunCode below is the IM group id and
     * voice room id. Both come from the launching intent.
     */
    private String userRoomId;
    private String mOwnerId;//房主
    private String tengxunCode;
    /**
     * Seat this user occupies, or -1 while in the audience.
     */
    private int mSelfSeatIndex;
    /**
     * Maps an invitation id to a seat index. onInviteeAccepted removes each entry as it uses it,
     * so a repeated acceptance for the same id does nothing.
     */
    private Map<String, Integer> mInvitationSeatMap;//邀请
    private List<TXSeatInfo> mTXSeatInfoList;
    private boolean mIsSeatInitSuccess;
    private TXRoomInfo mTXRoomInfo;

    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;
    /**
     * The isRegistered check keeps a repeated registration away, since EventBus throws when the
     * same subscriber registers twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BaseAppLication.addDestoryActivity(this, "VoiceAudienceRoom");

    }



    @Override
    protected int getLayoutId() {
        //防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature only works before the content view is set, so it runs here, where
        // the layout id is requested. The keep-screen-on flag stops the room from locking while
        // audio plays.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_voice_room;
    }

    //处理页面跳转时的参数接收
    @Override
    protected void initData() {
        // Reads the ids, starts the 30-second poll, attaches to the shared voice room and its
        // audio effect panel, then requests the room details that lead to entering the room.
        // mAnchorAudioPanel is a bound view, so view binding must already have run.
        statusbar(true);
        this.audienceWheatList = new ArrayList<>();
        mInvitationSeatMap =new HashMap<>();
        mSelfUserId = SharedPreferencesUtils.getString(this, "logincode", "");
        Log.i("==mSelfUserId==","=="+mSelfUserId);
        userRoomId = getIntent().getStringExtra("userRoomId");
        tengxunCode= getIntent().getStringExtra("tengxunCode");

        // Schedules the first periodic refresh 30 seconds after start-up; 0x10001 is the only code
        // handleMessage acts on.
        handler.sendEmptyMessageDelayed(0x10001, 30000);
        // There is only one voice room object. Making this activity its delegate sends every room
        // callback here until onDestroy clears it.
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
        // Entry, seat mode and every role-based control are decided in this request's callback,
        // not here.
        getRoomData();
    }

    /**
     * Enters the voice room as audience once the details are loaded. It resets the seat index to
     * -1 and the role to audience first. The room's charm value goes into a JSON signature with
     * empty halo and headwear. That is the same shape the seat binder later parses from each
     * seat's userDefined.
     */
    private void joinRoom() {
        Log.e("==============", "走了没");
        mIsSeatInitSuccess = false;
        mSelfSeatIndex = -1;
        mCurrentRole = TRTCCloudDef.TRTCRoleAudience;
        UserDefinedSignatureBean bean = new UserDefinedSignatureBean();
        bean.setCharmNum("" + voiceRoomDataBean.getData().getRoommeili());
        bean.setHeadHalo("");
        bean.setHeadWear("");
        String userDefinedSignature = new Gson().toJson(bean);
        mTRTCVoiceRoom.setSelfProfile("" + userDataBean.getNick(), "" + userDataBean.getPic(),userDefinedSignature, null);

        // tengxunCode must parse as a decimal int, or this throws before any callback. Code 0 sets
        // audio quality for the audience role. Any other code shows a toast and closes the screen.
        mTRTCVoiceRoom.enterRoom(Integer.parseInt(tengxunCode), new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                Log.i("====加入房间失败===", tengxunCode + "====" + code + "]:" + msg);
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

        // Builds the chat list, hands the handler to its adapter, and builds the seat grid. Sound
        // starts selected, so remote audio is heard. The mic stays off and disabled until this
        // user takes a seat.
        mMsgEntityList = new ArrayList<>();
        mMsgListAdapter = new RoomMsgListAdapter(this, mMsgEntityList,handler);
        mMsgListAdapter.setMsgOnItemClickListener(new RoomMsgListAdapter.OnItemClickListener() {
            @Override
            public void onAgreeClick(int position) {
                // Tapping a chat row opens the sender's profile only for text rows (type 1) and
                // emoji rows (type 8). Rows without an IM sender, and the user's own rows, are
                // ignored.
                if (mMsgEntityList != null) {
                    RoomMessageDataBean.MessageDataBean messageDataBean = mMsgEntityList.get(position);
                    if (messageDataBean != null && messageDataBean.getTXuserId() != null && !messageDataBean.getTXuserId().equals("")) {
                        if ((messageDataBean.getMessageType() == 1||messageDataBean.getMessageType() == 8) && !messageDataBean.getTXuserId().equals(mSelfUserId)) {
                            // A profile opened from chat passes isMessage true, seat 0 and
                            // unmuted, since no seat was tapped.
                            upUserMessageData(true, messageDataBean.getTXuserId(), 0, false);
                        }
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_IM_View.setLayoutManager(layoutManager);
        recy_IM_View.setAdapter(mMsgListAdapter);
        btn_sound.setSelected(true);
        btn_mic.setSelected(false);
        btn_mic.setEnabled(false);

        setUIData();
    }

    /**
     * Creates the nine seat entries and an adapter that redraws every seat from its entity on each
     * notifyDataSetChanged. The bind step sets the label, avatar, charm count, headwear, halo and
     * mute badge. When the seat is this user's own, it also switches the mic button.
     */
    private void setUIData() {
        for (int i = 0; i < 9; i++) {
            VoiceRoomSeatEntity mVoiceRoomSeatEntity = new VoiceRoomSeatEntity();
            mVoiceRoomSeatEntityList.add(mVoiceRoomSeatEntity);

        }
            mVoiceRoomSeatAdapter = new BaseRVAdapter<VoiceRoomSeatEntity>(VoiceRoomNewAudienceActivity.this, mVoiceRoomSeatEntityList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                SimpleDraweeView iv_headImage = holder.getView(R.id.seat_heard_imageview);
                TextView tv_wheatName = holder.getTextView(R.id.tv_seatName);
                ImageView iv_wheatJM = holder.getImageView(R.id.iv_wheatJM);//静麦
                TextView tvMeilizhi = holder.getTextView(R.id.tv_meilizhi);  //魅力
                ImageView iv_HeadHalo = holder.getImageView(R.id.iv_HeadHalo);
                ImageView iv_headFram = holder.getImageView(R.id.iv_headFram);

                // Seat 0 carries the host label and the rest their number; position 3 shows "3号麦".
                // A named occupant overwrites the label further down.
                if (position > 0) {
                    tv_wheatName.setText(position + "号麦");
                } else {
                    tv_wheatName.setText("主持");
                }

                // seatEntity is captured at bind time. The click handler rereads the list at click
                // time, so it sees changes made since the last bind.
                VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(position);
                holder.getView(R.id.rl_seatItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ActivityUiUtil.isFastClick()) {
                            Log.e("=====position==", position + "");
                            // Dispatches by the seat's state at click time. A seat held by this
                            // user offers leaving. A seat held by someone else opens their
                            // profile. A free seat opens management for role 2 and startTakeSeat
                            // for everyone else. A locked seat can only be managed by role 2.
                            VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(position);
                            if (entity.isUsed) {
                                if (mSelfUserId.equals(entity.userId)) {

                                    CommonBottomDialog dialog = new CommonBottomDialog(VoiceRoomNewAudienceActivity.this);
                                    dialog.setButton(new CommonBottomDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(int index, String text) {
                                            // Index 0 is the single leave button. The dialog
                                            // closes whichever button is tapped.
                                            if (index == 0) {
                                                leaveSeat(position);
                                            }
                                            dialog.dismiss();
                                        }
                                    },"下麦");

                                    dialog.show();
                                }else {
                                    // Opens the occupant's profile with this seat and its mute
                                    // flag, which the admin buttons in dialogUser act on.
                                    upUserMessageData(false, entity.userId, position, entity.isMute);

                                }
                            } else {
                                if (!entity.isClose) {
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
                // A locked seat shows the lock picture and label and hides both halo and headwear,
                // whoever was there before.
                if (seatEntity.isClose) {
                    iv_headImage.setImageResource(R.drawable.wheat_suo_icon);
                    iv_HeadHalo.setVisibility(View.GONE);
                    iv_headFram.setVisibility(View.GONE);
                    tv_wheatName.setText("座位已锁定");
                    tv_wheatName.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    // userDefined is parsed only when it contains a brace. Plain text leaves the
                    // bean null, and charm, headwear and name colour then stay as the view already
                    // shows them.
                    UserDefinedSignatureBean definedSignatureBean = null;
                    if (!TextUtils.isEmpty(seatEntity.userDefined)) {
                        Log.e("===seatuserDefined==", seatEntity.userDefined + "==");
                        if (seatEntity.userDefined.contains("{")) {
                            definedSignatureBean = new Gson().fromJson(seatEntity.userDefined, UserDefinedSignatureBean.class);
                        }
                    }
                    // A new halo animation is built and set on every bind, so its running state is
                    // decided again below on each redraw.
                    setHeadHalo(VoiceRoomNewAudienceActivity.this, iv_HeadHalo);
                    HeadFrameAnimation imageAnimation = (HeadFrameAnimation) iv_HeadHalo.getDrawable();
                    // An empty seat shows the default avatar, a charm of 0 and no halo or
                    // headwear.
                    if (!seatEntity.isUsed) {
                        iv_headImage.setImageResource(R.drawable.room_wheat_moren_icon_new);
                        tvMeilizhi.setText("0");
                        iv_HeadHalo.setVisibility(View.GONE);
                        iv_headFram.setVisibility(View.GONE);
                        tv_wheatName.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        iv_HeadHalo.setVisibility(View.VISIBLE);
                        // Without an avatar URL, the default picture shows and the halo is hidden
                        // again.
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
                            // A nobleid of 5 or more turns the name yellow; lower values leave it
                            // white, so 4 gives white and 5 yellow.
                            if (definedSignatureBean.getNobleid() >= 5) {
                                tv_wheatName.setTextColor(Color.parseColor("#ffde00"));
                            } else {
                                tv_wheatName.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                    }
                    // A muted seat shows the badge and stops the halo. On this user's own seat it
                    // also turns the mic button off and disables it.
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
                        // The halo animates only on an unmuted seat whose headHalo is exactly "0".
                        // Only in that case does this user's own seat turn the mic button on and
                        // enable it.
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

        // Private rooms use two columns with a 30dp top margin. Chat rooms use four columns in
        // which seat 0 spans all four, giving one host row above two rows of four.
        if (privateChat) {//私聊房
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recy_SeatView.setLayoutManager(layoutManager);
            RelativeLayout.LayoutParams mRecyGuanLayoutParams = (RelativeLayout.LayoutParams) recy_SeatView.getLayoutParams();
            mRecyGuanLayoutParams.setMargins(0, ActivityUiUtil.dp2px(30), 0, 0);
            recy_SeatView.setLayoutParams(mRecyGuanLayoutParams);
        } else {//聊天房
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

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
            // 0x10001 is the code of every sendEmptyMessageDelayed call here, so this branch
            // handles the periodic refresh and ignores any other message.
            if (msg.what == 0x10001) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(0x10001);
                }
                // Each tick rereads the seat attributes and the online count, then schedules the
                // next tick. onDestroy ends this self-renewing chain by removing all messages.
                getVoiceRoomSeat();
                getRoomOnlineNum();
                handler.sendEmptyMessageDelayed(0x10001, 30000);
             }
            }
    };








    /**
     * 收到  礼物接口人  礼物消息
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRecePtionServerGifsBean messageEvent) {
        if (messageEvent != null) {
            // Only code-20 broadcasts act. For each seat whose occupant receives one of the gifts,
            // the seat's signature is rebuilt and a banner task is queued. The effect file is then
            // played or downloaded, and a gift row is added to chat.
            if (messageEvent.getCode() == 20) {
                for (int po = 0; po < mVoiceRoomSeatEntityList.size(); po++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(po);
                    List<RoomRecePtionServerGifsBean.DataBean> dataList = messageEvent.getData();
                    for (int n = 0; n < dataList.size(); n++) {
                        RoomRecePtionServerGifsBean.DataBean dataBean = dataList.get(n);

                        // An empty seat has a null userId and is skipped, not matched.
                        if (voiceRoomSeatEntity.userId!= null && voiceRoomSeatEntity.userId.equals(dataBean.getShouliUser())) {
                            Log.i("===更新麦位魅力值==", "==44==");
                            // The new signature holds only charm, headwear and halo, and it
                            // replaces whatever JSON the seat had before.
                            UserDefinedSignatureBean userDefinedSignatureBean = new UserDefinedSignatureBean();
                            userDefinedSignatureBean.setCharmNum(dataBean.getCharmNum() + "");
                            userDefinedSignatureBean.setHeadWear("" + dataBean.getHeadWear());
                            userDefinedSignatureBean.setHeadHalo("" + dataBean.getHeadHalo());
                            voiceRoomSeatEntity.userDefined = "" + new Gson().toJson(userDefinedSignatureBean);

                            // Banners go through the task queue with a 6000 duration, so gifts
                            // arriving together are shown one after another rather than on top of
                            // each other.
                            new GiftUITask(dataBean).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();

                            String fileName = dataBean.getGiftTexiao();
                            // Effects are cached under Save_gift_path by file name. A missing file
                            // is downloaded instead of played, so the first gift of a kind shows
                            // no full-screen effect.
                            boolean isThere = FileUtils.fileIsExists(BaseConstants.Save_gift_path + FileUtils.getFileName(fileName));
                            Log.i("===下载地址==", "===" + isThere + "==" + fileName);

                            if (!isThere) {
                                onDownloadGifsFile("" + fileName);
                            } else {
                                // Playing needs the room's gifteffects flag at 1 and the shared
                                // isSvgaShow flag set. Clearing that flag keeps another effect
                                // from starting until it is set again. Removing the view first
                                // means the add never meets a view already in this layout.
                                if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                    Log.e("===", BaseAppLication.isSvgaShow + "==");
                                    if (BaseAppLication.isSvgaShow) {
                                        BaseAppLication.isSvgaShow = false;
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());
                                        getGiftTopViewNew().starShowView(fileName,
                                                BaseConstants.Save_gift_path + FileUtils.getFileName(fileName));
                                    }
                                }
                            }

                            //在聊天列表中显示礼物消息
                            RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                            // The whole gift datum travels as JSON in the text of a local type-13
                            // row. This row is only added here and is not sent to the room.
                            messageDataBean.setMessage("" + new Gson().toJson(dataBean));
                            messageDataBean.setPic("");
                            messageDataBean.setUserid("");
                            messageDataBean.setMessageType(13);
                            messageDataBean.setName("");
                            messageDataBean.setTXuserId("");
                            messageDataBean.setSex("");
                            mMsgEntityList.add(messageDataBean);
                            mMsgListAdapter.notifyDataSetChanged();
                            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                            // Redrawing the seats shows the new charm value taken from the rebuilt
                            // signature.
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 收到头像光圈更新的消息
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRecePtionServerHoalBean messageEvent) {
        if (messageEvent != null) {
            // Code-21 updates change only the halo value inside the matching seat's JSON
            // signature, keeping charm and headwear. Seats whose signature is not JSON are left as
            // they are.
            if (messageEvent.getCode() == 21) {
                for (int po = 0; po < mVoiceRoomSeatEntityList.size(); po++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(po);
                    if (voiceRoomSeatEntity.userId!=null&&voiceRoomSeatEntity.userId.equals(messageEvent.getData().getShouliUser())) {
                        if (voiceRoomSeatEntity.userDefined.contains("{")) {
                            UserDefinedSignatureBean userDefinedSignatureBean = new Gson().fromJson(voiceRoomSeatEntity.userDefined, UserDefinedSignatureBean.class);
                            userDefinedSignatureBean.setHeadHalo("" + messageEvent.getData().getHeadHalo());
                            voiceRoomSeatEntity.userDefined = "" + new Gson().toJson(userDefinedSignatureBean);
                            mVoiceRoomSeatAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 离开这个座位
     */
    private void leaveSeat(int position){
        // Asks the voice room to leave the seat. Only when that fails is the seat cleared directly
        // in the group attributes, with status 0 and an empty user, keeping the seat's mute flag.
        // position must be this user's seat index.
        mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code != 0) {
                    //下麦未成功时  直接更新腾讯群属性中的座位信息
                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(position);

                    TXSeatInfo seatInfo = new TXSeatInfo();
                    seatInfo.status = 0;
                    seatInfo.mute = voiceRoomSeatEntity.isMute;
                    seatInfo.user = "";

                    // getSeatInfoJsonStr turns the seat number and info into the attribute map
                    // that setGroupAttributes writes to the group tengxunCode.
                    HashMap<String, String> jsonObject = IMProtocol.getSeatInfoJsonStr(position, seatInfo);
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, jsonObject, new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            // The toast shows the msg from the failed leave call, not the desc of
                            // this attribute error.
                            ToastshowUtils.showToastSafe("下麦失败:"+msg);
                            Log.i("===下麦失败00==", "====onError===" + code+"==msg==="+desc);
                        }

                        @Override
                        public void onSuccess() {
                            //下麦成功
                            Log.i("===下麦成功00==", "====onSuccess===");
                        }
                    });

                }
            }
        });
    }

    /**
     * 公告
     */
    @OnClick(R.id.ll_roomGongG)
    public void ll_roomGongG(){
        dialogRoomGGRight();
    }

    /**
     * 房间人员列表
     */
    @OnClick(R.id.ll_roomPeople)
    public void ll_roomPeople(){
        // Opens the member list in view mode (isSeat No) and passes the current seat list.
        // dialogAnchorManagement opens the same screen with isSeat Yes and a seat number.
        startActivity(new Intent(this, RoomAdminAllListActivity.class)
                .putExtra(
                        "SeatEntityList",
                        (Serializable) mVoiceRoomSeatEntityList)
                .putExtra("isSeat", "No")
                .putExtra("userRoomId", "" + userRoomId)
                .putExtra("identity","audience"));
    }

    /**
     * 抽奖
     */
    @OnClick(R.id.iv_choujiang)
    public void iv_choujiang(){
        startActivity(new Intent(VoiceRoomNewAudienceActivity.this,
                DrawaLotteryActivity.class).putExtra("identity","audience"));

    }




    /**
     * 关闭和开启其他音频
     */
    @OnClick(R.id.btn_sound)
    public void btn_sound() {
        // Selected means remote audio is heard. Tapping flips the state, and all remote audio is
        // muted whenever the button turns unselected.
        boolean selected = !btn_sound.isSelected();
        btn_sound.setSelected(selected);
        mTRTCVoiceRoom.muteAllRemoteAudio(!selected);
    }



    /**
     * 开关麦克风
     */
    @OnClick(R.id.btn_mic)
    public void btn_mic() {
        // Toggles the local microphone and reports it to the server: 0 when opened, 1 when closed,
        // the same codes refreshView sends. The loading indicator shown here is hidden by the
        // response callbacks in updataSeatOpenOrClose. Closing also stops any sound the audio
        // panel is playing.
        boolean selected = !btn_mic.isSelected();
        btn_mic.setSelected(selected);
        if (selected) {
            //开启麦克风
            mTRTCVoiceRoom.startMicrophone();
            showLoading();
            updataSeatOpenOrClose(0);
        } else {
            //关闭麦克风
            mTRTCVoiceRoom.stopMicrophone();
            //关闭音频
            mAnchorAudioPanel.stopPlay();
            showLoading();
            updataSeatOpenOrClose(1);
        }
    }



    /**
     * 点击发送消息
     */
    @OnClick(R.id.ll_SendImMsg)
    public void ll_SendImMsg() {
        // A chat ban (isjinyan 1) blocks the input dialog. Type-15 messages aimed at this user
        // change that value while they are in the room.
        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getIsjinyan() == 1) {
                ToastUtil.toastLongMessage("你已被禁言！");
                return;
            }
        }
        showInputMsgDialog();
    }

    /**
     * 显示文本输入框
     */
    private void showInputMsgDialog() {
        // Stretches the dialog to the full display width and opens the soft keyboard with it.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = defaultDisplay.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }


    /**
     * 输入框发送文本消息回调
     * @param msg
     */
    @Override
    public void onTextSend(String msg) {
        // Empty text is dropped silently. The limit counts UTF-8 bytes, not characters: 53 Chinese
        // characters take 159 bytes and pass, while 54 take 162 and are refused.
        if (msg.length() == 0) {
            return;
        }
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        //发送文本消息
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage(msg);
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(1);
        if (voiceRoomDataBean != null) {
            messageDataBean.setIsfensi("" + voiceRoomDataBean.getData().getIsfensi());
            messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        messageDataBean.setNobilityPic("" + userDataBean.getMedal());
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setMaiId("");
        String dataMsg = new Gson().toJson(messageDataBean);
        //调用腾讯云 发送聊天室文本消息给聊天室里面的所有人
        mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    // The row appears locally only after the room accepts the message, so a failed
                    // send leaves the list unchanged.
                    showImMsg(messageDataBean);
                } else {
                    Log.e("==发送消息失败==", code + "===1=" + msg);
                    ToastUtils.showShort("消息发送失败!");
                }
            }
        });
    }


    /**
     * 麦位View事件
     */
    @OnClick(R.id.rl_wheatView)
    public void rl_wheatView() {
        // A role-2 user gets the queue popup with owner controls, and isRoomAnchor is set.
        // Everyone else gets the apply or cancel dialog with seat 9, which lies outside the nine
        // seat entries.
        if (ActivityUiUtil.isFastClick()) {
            if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
                isRoomAnchor = true;
                dialogSeatRowwheat();
            }else {
                ApplyforWheat(9);
            }
        }
    }


    /**
     * Queued banner for one gift. doTask adds the floating view to rl_PiaoPingLayout and starts it
     * with the gift data; finishTask removes it. getGiftPiaoPingViewNew is called in both steps,
     * so it must return the same view for the removal to undo the add.
     */
    private class GiftUITask extends BaseITask {

        private RoomRecePtionServerGifsBean.DataBean dataBeanNew;

        public GiftUITask(RoomRecePtionServerGifsBean.DataBean dataBeanNew) {
            this.dataBeanNew = dataBeanNew;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_PiaoPingLayout.addView(getGiftPiaoPingViewNew());
            getGiftPiaoPingViewNew().starView(dataBeanNew);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_PiaoPingLayout.removeView(getGiftPiaoPingViewNew());
        }
    }

    /**
     * 表情
     */
    @OnClick(R.id.btn_emoji)
    public void btn_emoji() {
        // The chat ban blocks emoji just as it blocks text.
        if (voiceRoomDataBean != null) {
            if (voiceRoomDataBean.getData().getIsjinyan() == 1) {
                ToastUtil.toastLongMessage("你已被禁言！");
                return;
            }
        }

        IMSendEmojiFragment fragmentEmoji = new IMSendEmojiFragment();
        fragmentEmoji.show(getSupportFragmentManager());
    }

    /**
     * 点击监听 发送表情消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomEmojiSendEvent messageEvent) {
        if (messageEvent != null) {
            //如果是 骰子 表情
            List<String> touziList = Arrays.asList("touzi_emoji_301", "touzi_emoji_302", "touzi_emoji_303"
                    , "touzi_emoji_304", "touzi_emoji_305", "touzi_emoji_306");
            //如果是 彩幻表情
            List<String> mCaiHuanList = Arrays.asList("damaoxian_emoji_301", "zhengxinhua_emoji_301");
            //如果是 手势表情
            List<String> shouShiList = Arrays.asList("bu_emoji_303", "jiaodao_emoji_303", "shitou_emoji_303");
            //如果是猜数字
            List<String> shuziList = Arrays.asList("shuzi_emoji_301", "shuzi_emoji_302", "shuzi_emoji_303"
                    , "shuzi_emoji_304", "shuzi_emoji_305", "shuzi_emoji_306",
                    "shuzi_emoji_307", "shuzi_emoji_308");
            // Four placeholder names stand for random outcomes. Each is replaced by an entry of
            // its list, picked with nextInt over the list size: emoji_300.gif becomes one of six
            // dice names, since nextInt(6) yields 0 to 5. The pick happens once before sending, so
            // every receiver sees the same result. Other names are sent unchanged.
            if (messageEvent.getFileName().equals("emoji_300.gif")) {
                //如果是 骰子 表情
                messageEvent.setFileName(touziList.get(new Random().nextInt(touziList.size())));
            } else if (messageEvent.getFileName().equals("emoji_301.gif")) {
                //如果是彩幻
                messageEvent.setFileName(mCaiHuanList.get(new Random().nextInt(mCaiHuanList.size())));
            } else if (messageEvent.getFileName().equals("emoji_303.gif")) {
                //如果是 手势表情
                messageEvent.setFileName(shouShiList.get(new Random().nextInt(shouShiList.size())));
            } else if (messageEvent.getFileName().equals("emoji_304.gif")) {
                //如果是 猜字
                messageEvent.setFileName(shuziList.get(new Random().nextInt(shuziList.size())));
            }

            Log.e("====biaoqing==", messageEvent.getFileName() + "==");
            sendEmojiTextMessage(messageEvent.getFileName());
        }
    }

    /**
     * 发送表情消息
     */
    private void sendEmojiTextMessage(String textMsg) {

        // Sends the emoji as a type-8 message whose text is the file name. Like text, it shows
        // locally only after the room accepts it, and tapping it opens the sender's profile.
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage(textMsg + "");
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        messageDataBean.setMessageType(8);
        messageDataBean.setNobilityPic("" + userDataBean.getMedal());
        if (voiceRoomDataBean != null) {
            messageDataBean.setIsfensi("" + voiceRoomDataBean.getData().getIsfensi());
            messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setMaiId("");
        messageDataBean.setSex("" + userDataBean.getSex());

        String dataMsg = new Gson().toJson(messageDataBean);
        //调用腾讯云 发送聊天室文本消息给聊天室里面的所有人
        mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    showImMsg(messageDataBean);
                } else {
                    Log.e("==表情发送失败==", code + "====" + msg);
                    ToastUtils.showShort("表情发送失败!");
                }
            }
        });
    }

    /**
     * 赠送礼物
     */
    @OnClick(R.id.btn_gift)
    public void btn_gift() {
        // The gift panel is created once and given the current seats and room id before each show,
        // so its receivers match the grid.
        if (roomGifDialog == null) {
            roomGifDialog = new IMRoomGiftFragment();
        }
        roomGifDialog.setGiftList(mVoiceRoomSeatEntityList, userRoomId, "audience");
        roomGifDialog.show(getSupportFragmentManager());
    }

    /**
     * 粉丝团按钮事件
     */
    @OnClick(R.id.btn_fansClub)
    public void btn_fansClub() {
        // An isfensi of 1 opens the fan club list and 2 offers joining; any other value does
        // nothing. A successful addFansTuan sets it to 1.
        if (voiceRoomDataBean != null) {
            //粉丝团   1加入   2未加入
            if (voiceRoomDataBean.getData().getIsfensi() == 1) {
                startActivity(new Intent(VoiceRoomNewAudienceActivity.this,
                        RoomFansTuanActivity.class)
                        .putExtra("identity", "audience")
                        .putExtra("userRoomId", "" + userRoomId));
            } else if (voiceRoomDataBean.getData().getIsfensi() == 2) {
                //加入粉丝团
                dialogFansClub();
            }
        }
    }



    /**
     * 更多
     */
    @OnClick(R.id.rl_rommRightMore)
    public void rl_rommRightMore() {
        dialogMoreRight();
    }


    /**
     * TODO 房间管理部分
     */
    private void dialogAnchorManagement(int positionWheat, boolean isClose) {
        // Seat menu for role-2 users, opened only for seats without an occupant, whether open or
        // locked. A locked seat offers only unlocking. An open seat also offers taking it and
        // picking a member for it. The window is dimmed to 0.6 alpha while the popup shows and
        // restored on dismiss, the same pattern every popup here uses.
        inflateWheatManagement = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.room_wheatmangment_layout, null);
        popupWheatManagement = new PopupWindow(inflateWheatManagement, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWheatManagement.setFocusable(true);// 取得焦点
        popupWheatManagement.setOutsideTouchable(true);               //点击外部消失
        popupWheatManagement.setAnimationStyle(R.style.anim_menu_bottombar);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();   //设置窗口的透明度
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        popupWheatManagement.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {   //popupWindow隐藏时窗口恢复透明
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        TextView tvGoWheat = inflateWheatManagement.findViewById(R.id.tv_GoWheat);
        TextView tvHoldupWheat = inflateWheatManagement.findViewById(R.id.tv_HoldupWheat);
        TextView tvFengJMW = inflateWheatManagement.findViewById(R.id.tv_FengJMW);
        if (isClose) { //解禁麦位
            tvHoldupWheat.setVisibility(View.GONE);
            tvGoWheat.setVisibility(View.GONE);
            tvFengJMW.setText("解禁麦位");
        } else { //封禁麦位
            tvHoldupWheat.setVisibility(View.VISIBLE);
            tvGoWheat.setVisibility(View.VISIBLE);
            tvFengJMW.setText("封禁麦位");
        }
        tvGoWheat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seat can fill between opening the menu and the tap. An occupied seat gets a
                // toast, and this return skips the dismiss below, so the menu stays open.
                if (mVoiceRoomSeatEntityList.get(positionWheat).isUsed) {
                    ToastUtils.showShort("该麦位已经有人了！");
                    return;
                } else {
                    // A user who is already seated leaves first and then enters the new seat. If
                    // leaving fails, the target seat's attribute is reset to empty and unmuted,
                    // and entry is tried again once that write succeeds.
                    if (mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) { //上麦区别下麦操作
                        mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int leaveCode, String leaveMsg) {
                                if (leaveCode == 0) {
                                    mTRTCVoiceRoom.enterSeat(positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                                        @Override
                                        public void onCallback(int code, String msg) {
                                            if (code != 0) {
                                                Log.i("===MVP接口失败==", "====code===" + code + "==msg===" + msg);
                                            }
                                        }
                                    });
                                } else {
                                    // 主播恢复
                                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(positionWheat);
                                    // A seat that someone took meanwhile is left to them.
                                    if (voiceRoomSeatEntity.isUsed) {
                                        ToastUtils.showShort("该麦位已经有人了！");
                                        return;
                                    }
                                    TXSeatInfo info = new TXSeatInfo();
                                    info.status = 0;
                                    info.mute = false;
                                    info.user = "";
                                    HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(positionWheat, info);
                                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            Log.i("===底层Api下麦失败==", "====onError===" + code + "==msg===" + desc);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.i("===底层Api下麦成功==", "====onSuccess===");
                                            mTRTCVoiceRoom.enterSeat(positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                                                @Override
                                                public void onCallback(int code, String msg) {
                                                }
                                            });
                                        }
                                    });
                                }

                            }
                        });
                    } else { //观众切换到主播位置
                        mTRTCVoiceRoom.enterSeat(positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code != 0) {
                                    Log.i("===VP接口上麦失败33==", "====code===" + code + "==msg===" + msg);
                                    // On a failed enter, the target seat is forced empty while its
                                    // mute flag is kept, then enterSeat is retried once; the
                                    // retry's result is not checked. A seat that someone took
                                    // meanwhile is left to them.
                                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(positionWheat);
                                    if (voiceRoomSeatEntity.isUsed) {
                                        ToastUtils.showShort("该麦位已经有人了！");
                                        return;
                                    }
                                    TXSeatInfo info = new TXSeatInfo();
                                    info.status = 0;   //二次上麦时，断开音频连接
                                    info.mute = voiceRoomSeatEntity.isMute;
                                    info.user = "";
                                    HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(positionWheat, info);
                                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            Log.i("===底层Api下麦失败33==", "====onError===" + code + "==msg===" + desc);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.i("===底层Api下麦成功33==", "====onSuccess===");
                                            mTRTCVoiceRoom.enterSeat(positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                                                @Override
                                                public void onCallback(int code, String msg) {
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
                // The menu closes as soon as the calls are made. Their results arrive later and
                // are only logged.
                popupWheatManagement.dismiss();
            }

        });
        inflateWheatManagement.findViewById(R.id.tv_FengJMW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking writes status 2 and unlocking status 0, both with an empty user and the
                // seat's current mute flag. The empty user removes nobody, because this menu only
                // opens on seats without an occupant.
                VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(positionWheat);  //以前的状态
                TXSeatInfo info = new TXSeatInfo();
                if (isClose) {
                    info.status = 0;
                } else {
                    info.status = 2;   //2是封禁
                }
                info.mute = voiceRoomSeatEntity.isMute;
                info.user = "";
                HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(positionWheat, info);
                V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.i("===封禁麦位00==", "====onError===" + code + "==msg===" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("==封禁麦位00==", "====onSuccess===");
                    }
                });
                popupWheatManagement.dismiss();
            }
        });
        inflateWheatManagement.findViewById(R.id.tv_HoldupWheat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the member list in pick mode for this seat. A RoomMasterPickSeatEven
                // carrying a seat and a user is handled by the onMessageEvent below.
                startActivity(new Intent(VoiceRoomNewAudienceActivity.this, RoomAdminAllListActivity.class)
                        .putExtra("SeatEntityList", (Serializable) mVoiceRoomSeatEntityList).putExtra("positionWheat", "" + positionWheat)
                        .putExtra("isSeat", "Yes").putExtra("userRoomId", "" + userRoomId).putExtra("identity", "audience"));
                popupWheatManagement.dismiss();
            }
        });
        inflateWheatManagement.findViewById(R.id.tv_WMdismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWheatManagement.dismiss();
            }
        });
        popupWheatManagement.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMasterPickSeatEven pickSeatEvent) {
        // Seats the chosen member directly by writing status 1 with their id and the seat's mute
        // flag, unless the seat is already taken. getPositionWheat must be an index within the
        // nine seats.
        if (pickSeatEvent == null || pickSeatEvent.getInviteUserId() == null) return;
        VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(pickSeatEvent.getPositionWheat());
        if (voiceRoomSeatEntity.isUsed) {
            ToastUtils.showLong("该麦位已经有人了");
        } else {
            TXSeatInfo info = new TXSeatInfo();
            info.status = 1;   //占用麦位
            info.mute = voiceRoomSeatEntity.isMute;
            info.user = pickSeatEvent.getInviteUserId();
            HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(pickSeatEvent.getPositionWheat(), info);
            V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Log.i("===抱人上麦失败==", "====onError===" + code + "==msg===" + desc);
                }

                @Override
                public void onSuccess() {
                    Log.i("===抱人上麦成功==", "====onSuccess===");
                }
            });
        }
    }

    /**
     * EventBus 发布房间消息(5公告,6背景,12礼物特效,15)，发送给其它观众同步展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageDataBean.MessageDataBean messageDataBean) {
        // Relays settings changed on other screens to the whole room as JSON. Types 5 and 6 update
        // this screen only after the send succeeds. Type 12 sets the gift-effect flag before
        // sending, whatever the result. Type 15 is sent and its result only logged. Other types
        // are ignored.
        if (messageDataBean != null) {
            if (messageDataBean.getMessageType() == 5) { //type=5
                String linejson = new Gson().toJson(messageDataBean);
                Log.e("===dataMsg=", "" + linejson);
                mTRTCVoiceRoom.sendRoomTextMsg(linejson, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            // The notice is stored so the notice popup shows it. The row is added
                            // here directly, without going through showImMsg.
                            voiceRoomDataBean.getData().setRoomnotice("" + messageDataBean.getMessage());
                            mMsgEntityList.add(messageDataBean);
                            mMsgListAdapter.notifyDataSetChanged();
                            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
                        } else {
                            Log.e("==消息发送失败==", code + "====" + msg);
                        }
                    }
                });
            } else if (messageDataBean.getMessageType() == 6) { //type=6
                String linejson = new Gson().toJson(messageDataBean);
                Log.e("===dataMsg=", "" + linejson);
                mTRTCVoiceRoom.sendRoomTextMsg(linejson, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            HelperGlide.loadNoErrorImage(VoiceRoomNewAudienceActivity.this, "" + messageDataBean.getMessage(), iv_roonBeijing);
                        } else {
                            Log.e("==消息发送失败==", code + "====" + msg);
                        }
                    }
                });
            } else if (messageDataBean.getMessageType() == 12) { //type=12
                String linejson = new Gson().toJson(messageDataBean);
                // The message text must be a decimal number, because it is parsed straight into
                // the flag that gates full-screen gift effects; 1 lets them play.
                voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(messageDataBean.getMessage()));
                mTRTCVoiceRoom.sendRoomTextMsg(linejson, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            Log.e("==消息发送失败==", code + "====" + msg);
                        }
                    }
                });
            } else if (messageDataBean.getMessageType() == 15) { //type=15
                String linejson = new Gson().toJson(messageDataBean);
                mTRTCVoiceRoom.sendRoomTextMsg(linejson, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        Log.e("==发送消息失败==", "15===" + code + "====" + msg);
                    }
                });
            }
        }

    }

    /**
     * 抱麦列表弹窗
     */
    private void dialogHoldUpWheat() {
        // Popup listing listHoldUpWheat. A tap on any row only closes it.
        inflateHoldUpWheat = View.inflate(this, R.layout.room_wholdupwheat_layout, null);
        popupHoldUpWheat = new PopupWindow(inflateHoldUpWheat, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupHoldUpWheat.setFocusable(true);// 取得焦点
        popupHoldUpWheat.setOutsideTouchable(true);               //点击外部消失
        popupHoldUpWheat.setAnimationStyle(R.style.anim_menu_bottombar);
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();   //设置窗口的透明度
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        popupHoldUpWheat.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {   //popupWindow隐藏时窗口恢复透明
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1.0f;
                getWindow().setAttributes(attributes);
            }
        });
        RecyclerView recy_holdupwheatView = inflateHoldUpWheat.findViewById(R.id.recy_holdupwheatView);
        recy_holdupwheatView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterHoldUpWheat = new BaseRVAdapter(this, listHoldUpWheat) {
            @Override
            public void onBind(BaseViewHolder holder, int i) {

                holder.getTextView(R.id.tv_holdItemWheat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupHoldUpWheat.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId(int i) {
                return R.layout.room_holdupwheat_item;
            }
        };
        recy_holdupwheatView.setAdapter(adapterHoldUpWheat);
        popupHoldUpWheat.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 开始连麦，mNeedRequest 为 true 时申请连麦，否则直接上麦
     */
    private void startTakeSeat(int itemPos) {
        // Applying also needs the owner id delivered by onRoomInfoChange, and it is refused to a
        // user already seated. Direct taking from another seat leaves that seat first; an audience
        // member enters at once.
        if (mNeedRequest) {  //需要申请连麦
            if (mOwnerId == null) {
                ToastUtils.showShort("房间还没准备好!");
                return;
            } else if (mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {
                ToastUtils.showShort("您已经是麦上主播了~");
                return;
            }
            ApplyforWheat(itemPos);    //申请连麦
        } else {  //直接连麦
            if (mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {
                mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            mTRTCVoiceRoom.enterSeat(itemPos, new TRTCVoiceRoomCallback.ActionCallback() {
                                @Override
                                public void onCallback(int code, String msg) {
                                    Log.i("===观众上麦11==", "====code===" + code + "==msg===" + msg);
                                }
                            });
                        } else {
                            // When leaving fails, the target seat's attribute is cleared, keeping
                            // its mute flag. Entry is retried once after that write succeeds, and
                            // the retry's result is ignored.
                            VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(itemPos);
                            // A seat that someone took meanwhile is left to them.
                            if (voiceRoomSeatEntity.isUsed) {
                                ToastUtils.showShort("该麦位已经有人了！");
                                return;
                            }
                            TXSeatInfo info = new TXSeatInfo();
                            info.status = 0;   //二次上麦时，断开音频连接
                            info.mute = voiceRoomSeatEntity.isMute;
                            info.user = "";
                            HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(itemPos, info);
                            V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.i("===下麦失败333==", "====onError===" + code + "==msg===" + desc);
                                }

                                @Override
                                public void onSuccess() {
                                    Log.i("===下麦成功333==", "====onSuccess===");
                                    mTRTCVoiceRoom.enterSeat(itemPos, new TRTCVoiceRoomCallback.ActionCallback() {
                                        @Override
                                        public void onCallback(int code, String msg) {
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            } else {    //观众直接连麦
                mTRTCVoiceRoom.enterSeat(itemPos, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        Log.i("===观众上麦222==", "====code===" + code + "==msg===" + msg);
                    }
                });
            }
        }
    }



    //申请排麦
    private void ApplyforWheat(int itemPos) {
        // Toggles this user's place in the queue by broadcasting a type-2 message. Its text is the
        // apply or cancel word and its MaiId is the seat number, and role-2 receivers build their
        // queue from it. isApplyforWheat flips only after a successful send, so a failed send
        // leaves the dialog offering the same action.
        String textCode = isApplyforWheat ? "申请排麦" : "取消排麦";
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(this);
        commonBottomDialog.setButton(new CommonBottomDialog.OnButtonClickListener() {
            @Override
            public void onClick(int postion, String text) {
                if (postion == 0) {
                    if (isApplyforWheat) {
                        boolean isUsed = itemPos < mVoiceRoomSeatEntityList.size() && mVoiceRoomSeatEntityList.get(itemPos).isUsed;//判断这个麦位有没有人了（9 = 不指定麦位的排麦）
                        // A seat inside the list is checked against the grid. Seat 9 is not below
                        // the size of 9, so it counts as free and the request always goes out.
                        if (isUsed) {
                            ToastshowUtils.showToastSafe("该麦位已经被人占了");
                            return;
                        } else {
                            RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                            messageDataBean.setMessage("上麦");
                            messageDataBean.setPic("" + userDataBean.getPic());
                            messageDataBean.setUserid("" + userDataBean.getUserId());
                            messageDataBean.setMessageType(2);
                            messageDataBean.setName("" + userDataBean.getNick());
                            messageDataBean.setTXuserId("" + mSelfUserId);
                            messageDataBean.setMaiId("" + itemPos);
                            messageDataBean.setSex("" + userDataBean.getSex());

                            String messageContent = new Gson().toJson(messageDataBean);
                            mTRTCVoiceRoom.sendRoomTextMsg(messageContent, new TRTCVoiceRoomCallback.ActionCallback() {
                                @Override
                                public void onCallback(int code, String msg) {
                                    if (code == 0) {
                                        isApplyforWheat = false;
                                        // The queue view stays visible so the user can reopen this
                                        // dialog and cancel.
                                        rl_wheatView.setVisibility(View.VISIBLE);
                                        ToastUtils.showShort("申请已发出，请等待主播处理！");
                                    } else {
                                        Log.e("==消息发送失败==", code + "====" + msg);
                                        ToastUtils.showShort("消息发送失败!");
                                    }
                                }
                            });
                        }

                    } else {
                        //取消排麦
                        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        messageDataBean.setMessage("下麦");
                        messageDataBean.setPic("" + userDataBean.getPic());
                        messageDataBean.setUserid("" + userDataBean.getUserId());
                        messageDataBean.setMessageType(2);
                        messageDataBean.setName("" + userDataBean.getNick());
                        messageDataBean.setTXuserId("" + mSelfUserId);
                        messageDataBean.setMaiId("" + itemPos);
                        messageDataBean.setSex("" + userDataBean.getSex());


                        String messageContent = new Gson().toJson(messageDataBean);
                        mTRTCVoiceRoom.sendRoomTextMsg(messageContent, new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code == 0) {
                                    isApplyforWheat = true;
                                    // After a cancel only role 2 keeps the queue view, because
                                    // that view also opens the owner's queue.
                                    if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
                                        rl_wheatView.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_wheatView.setVisibility(View.GONE);
                                    }
                                    ToastUtils.showShort("申请已取消！");
                                } else {
                                    Log.e("==消息发送失败==", code + "====" + msg);
                                    ToastUtils.showShort("消息发送失败!");
                                }
                            }
                        });
                    }
                    // The dialog closes only when button 0 gets past the checks; the occupied-seat
                    // return above leaves it open.
                    commonBottomDialog.dismiss();
                }
            }
        }, textCode);
        commonBottomDialog.show();
    }


    //上麦申请
    private void dialogSeatRowwheat() {
        // Queue popup built directly over audienceWheatList, so queue changes made elsewhere
        // appear here after notifyDataSetChanged. The owner buttons on each row show only when
        // isRoomAnchor is true, and in that case the apply controls at the bottom are hidden.
        inflateSeatRowwheat = View.inflate(this, R.layout.room_rowwheat_layout, null);
        popupWindowSeatRowwheat = new PopupWindow(inflateSeatRowwheat, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSeatRowwheat.setFocusable(true); // 取得焦点
        //点击外部消失
        popupWindowSeatRowwheat.setOutsideTouchable(true);
        //进入退出的动画
        popupWindowSeatRowwheat.setAnimationStyle(R.style.anim_menu_bottombar);
        //逐渐降低透明度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        popupWindowSeatRowwheat.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });
        tv_PaiMaiTitle = inflateSeatRowwheat.findViewById(R.id.tv_PaiMaiTitle);
        //本场排麦人数
        if (tv_PaiMaiTitle != null) {
            // The count is taken at open time and refreshed when an entry is rejected; an accept
            // while the popup stays open does not update it.
            tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
        }
        //排麦
        RecyclerView recy_wheatapplyforView = inflateSeatRowwheat.findViewById(R.id.recy_wheatapplyforView);
        recy_wheatapplyforView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterRowWhead = new BaseRVAdapter(this, audienceWheatList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // Rows are numbered from 1, so position 0 shows 1.
                holder.getTextView(R.id.tv_itemNum).setText("" + (position + 1));

                LinearLayout ll_isAnchorBt = holder.getView(R.id.ll_isAnchorBt);
                if (isRoomAnchor) {
                    ll_isAnchorBt.setVisibility(View.VISIBLE);
                } else {
                    ll_isAnchorBt.setVisibility(View.GONE);
                }

                TextView tv_consent = holder.getTextView(R.id.tv_consent);

                SimpleDraweeView head_image_mine = holder.getView(R.id.head_image_mine);
                TextView tv_NamePM = holder.getTextView(R.id.tv_NamePM);
                ImageView iv_SexPM = holder.getImageView(R.id.iv_SexPM);
                TextView tv_IDPM = holder.getTextView(R.id.tv_IDPM);
                // The row's buttons act on the applicant it shows, not on whatever entry sits at its
                // old position once the list has changed.
                final RoomMessageDataBean.MessageDataBean applicant = audienceWheatList.get(position);
                HelperGlide.loadHead(VoiceRoomNewAudienceActivity.this, "" + audienceWheatList.get(position).getPic(), head_image_mine);
                tv_NamePM.setText("" + audienceWheatList.get(position).getName());
                tv_IDPM.setText("ID:" + audienceWheatList.get(position).getTXuserId());

                // A null or empty sex shows the default icon, as any other unknown value does.
                if (audienceWheatList.get(position).getSex() != null && !audienceWheatList.get(position).getSex().equals("")) {
                    if (audienceWheatList.get(position).getSex().equals("1")) {
                        iv_SexPM.setImageResource(R.drawable.man_icon);
                    } else if (audienceWheatList.get(position).getSex().equals("2")) {
                        iv_SexPM.setImageResource(R.drawable.girl_icon);
                    } else {
                        iv_SexPM.setImageResource(R.drawable.sex_icon_moren);
                    }
                } else {
                    iv_SexPM.setImageResource(R.drawable.sex_icon_moren);
                }

                holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A reject only drops the entry locally and sends no message to the
                        // applicant. The tv_textPMNum badge and the title show the new count.
                        audienceWheatList.remove(applicant);
                        if (audienceWheatList.size() > 0) {
                            tv_textPMNum.setVisibility(View.VISIBLE);
                            tv_textPMNum.setText("" + audienceWheatList.size());
                        } else {
                            tv_textPMNum.setVisibility(View.GONE);
                        }
                        tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
                        notifyDataSetChanged();
                    }
                });

                //同意排麦上麦
                tv_consent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An applicant already taken off the queue (a second tap) is not seated again.
                        if (!audienceWheatList.contains(applicant)) {
                            return;
                        }
                        // An application for no particular seat carries MaiId 9, which
                        // parseSeatIndex turns into -1 with nine seats. Accepting it only logs,
                        // and the entry stays queued.
                        int seatIndex = parseSeatIndex(applicant.getMaiId());
                        if (seatIndex < 0) {
                            Log.e("==麦位信息无效==", "" + applicant.getMaiId());
                            return;
                        }
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(seatIndex);
                        if (entity.isUsed) {
                            //该麦位已经有人占了
                            ToastUtils.showLong("麦位已经有人了");
                            return;
                        }
                        // Seating writes status 1 with the applicant's IM id and keeps the seat's
                        // mute flag.
                        TXSeatInfo info = new TXSeatInfo();
                        info.status = 1;
                        info.mute = entity.isMute;
                        info.user = applicant.getTXuserId();

                        HashMap<String, String> attributes = IMProtocol.getSeatInfoJsonStr(seatIndex, info);
                        V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, attributes, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                // Runs only after the group attribute write succeeds, so a failed
                                // write leaves the applicant in the queue. The applicant is removed
                                // by entry, as onAnchorEnterSeat may have removed it already.
                                audienceWheatList.remove(applicant);
                                if (audienceWheatList.size() > 0) {
                                    tv_textPMNum.setVisibility(View.VISIBLE);
                                    tv_textPMNum.setText("" + audienceWheatList.size());
                                } else {
                                    tv_textPMNum.setVisibility(View.GONE);
                                }
                                notifyDataSetChanged();
                                Log.i("===抱人上麦成功==", "====onSuccess===");
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===抱人上麦失败==", "====onError===" + code + "==msg===" + desc);
                            }
                        });
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_wheatapplyfor_item;
            }
        };
        recy_wheatapplyforView.setAdapter(adapterRowWhead);
        TextView tv_RowWheat = inflateSeatRowwheat.findViewById(R.id.tv_RowWheat);
        LinearLayout ll_paimaiLayout = inflateSeatRowwheat.findViewById(R.id.ll_paimaiLayout);
        if (isRoomAnchor) {
            tv_RowWheat.setVisibility(View.GONE);
            ll_paimaiLayout.setVisibility(View.GONE);
        }
        popupWindowSeatRowwheat.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    //解析麦位序号，无效时返回 -1
    private int parseSeatIndex(String maiId) {
        // Accepts only a decimal index inside the seat list. With nine seats, "3" gives 3, while
        // "9", "-1", "abc" and null all give -1.
        if (maiId == null || mVoiceRoomSeatEntityList == null) {
            return -1;
        }
        try {
            int index = Integer.parseInt(maiId);
            if (index < 0 || index >= mVoiceRoomSeatEntityList.size()) {
                return -1;
            }
            return index;
        } catch (NumberFormatException e) {
            return -1;
        }
    }//礼物
    /**
     * Profile popup for roomUserDataBean, which upUserMessageData fills just before calling.
     * isMessage says whether it was opened from chat or from a seat, positionWheat and isMute
     * describe that seat, and isAnchor shows the admin row. Every admin action is refused when the
     * target's room role is 1 or 2.
     */
    private void dialogUser(final boolean isMessage,final int positionWheat,final boolean isMute, boolean isAnchor) {//是否显示底部栏
        Log.e("===anchor==",isAnchor+"==");
        inflateFansUser = View.inflate(this, R.layout.room_userseting_layout, null);
        popupWindowUser = new PopupWindow(inflateFansUser, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowUser.setFocusable(true);
        popupWindowUser.setOutsideTouchable(true);
        popupWindowUser.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        popupWindowUser.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        SimpleDraweeView head_image = inflateFansUser.findViewById(R.id.head_image_mine);
        TextView tv_UserName = inflateFansUser.findViewById(R.id.tv_UserName);
        ImageView iv_UserSex = inflateFansUser.findViewById(R.id.iv_UserSex);
        tv_guanzhuAndFans = inflateFansUser.findViewById(R.id.tv_guanzhuAndFans);
        TextView tv_userQianming = inflateFansUser.findViewById(R.id.tv_userQianming);
        tv_ISguanzhu = inflateFansUser.findViewById(R.id.tv_ISguanzhu);
        TextView tv_userZhuYe = inflateFansUser.findViewById(R.id.tv_userZhuYe);
        TextView tv_userSongLI = inflateFansUser.findViewById(R.id.tv_userSongLI);
        TextView tv_UserShiXin = inflateFansUser.findViewById(R.id.tv_UserShiXin);

        HelperGlide.loadHead(VoiceRoomNewAudienceActivity.this, "" + roomUserDataBean.getData().getPic(), head_image);
        tv_UserName.setText("" + roomUserDataBean.getData().getNick());
        // Sex 1 shows the male icon, 2 the female icon, and any other value the default.
        if (roomUserDataBean.getData().getSex()==1){
            iv_UserSex.setImageResource(R.drawable.man_icon);
        }else if (roomUserDataBean.getData().getSex()==2){
            iv_UserSex.setImageResource(R.drawable.girl_icon);
        }else {
            iv_UserSex.setImageResource(R.drawable.sex_icon_moren);
        }
        tv_guanzhuAndFans.setText("粉丝：" + roomUserDataBean.getData().getFansnumall() + " · 关注：" + roomUserDataBean.getData().getGuanzhu());
        if (roomUserDataBean.getData().getMysign() != null) {
            tv_userQianming.setText("" + roomUserDataBean.getData().getMysign());
        }
        // A follow state of 1 means followed, so the button offers unfollowing; 2 offers
        // following; other values keep the layout's text.
        if (roomUserDataBean.getData().getGuanzhuState()==1){//已关注
            tv_ISguanzhu.setText("取消关注");
        }else if(roomUserDataBean.getData().getGuanzhuState()==2){//未关注
            tv_ISguanzhu.setText("关注");
        }
        View rl_jubaoUser = inflateFansUser.findViewById(R.id.rl_jubaoUser);
        rl_jubaoUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceRoomNewAudienceActivity.this, ReportActivity.class);
                intent.putExtra("identity", "audience");
                intent.putExtra("leixing","user");
                intent.putExtra("JubaoID",""+roomUserDataBean.getData().getId());
                startActivity(intent);
                popupWindowUser.dismiss();
            }
        });
        tv_UserShiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUser.dismiss();
                ChatInfo chatInfo = new ChatInfo();
                // Opens a one-to-one IM chat keyed by the target's IM code, with their nick as the
                // title.
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(""+roomUserDataBean.getData().getTengxuncode());
                chatInfo.setChatName(""+roomUserDataBean.getData().getNick());
                Intent intent = new Intent(VoiceRoomNewAudienceActivity.this,ChatActivity.class);
                intent.putExtra("identity", "audience");
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tv_ISguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request asks for the opposite of the current state: leixing 2 to unfollow, 1
                // to follow.
                if (roomUserDataBean.getData().getGuanzhuState() == 1) {//已关注,点击后取消关注
                    userGuanZhu(""+roomUserDataBean.getData().getId(), "2");
                } else if (roomUserDataBean.getData().getGuanzhuState() == 2) {//未关注，点击后进行关注
                    userGuanZhu(""+roomUserDataBean.getData().getId(), "1");
                }
            }
        });
        tv_userZhuYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowUser.dismiss();
                // This user's own profile opens in self mode; anyone else opens by database id.
                if (roomUserDataBean.getData().getId()==userDataBean.getUserId()){
                    startActivity(new Intent(VoiceRoomNewAudienceActivity.this, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("isSelfOrOther","self"));
                }else{
                    startActivity(new Intent(VoiceRoomNewAudienceActivity.this, PersonalDetailsActivity.class).putExtra("identity", "audience").putExtra("userid",""+roomUserDataBean.getData().getId()).putExtra("isSelfOrOther","other"));
                }
            }
        });
        //打开礼物
        tv_userSongLI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imGifDialog == null) {
                    imGifDialog = new IM1V1GiftFragment();
                }
                // One-to-one gift panel, created once and retargeted at this user on each tap.
                imGifDialog.setUserid(null,""+roomUserDataBean.getData().getId(),""+roomUserDataBean.getData().getTengxuncode(),"audience");
                imGifDialog.show(getSupportFragmentManager());
            }
        });
        View ll_isAnchor = inflateFansUser.findViewById(R.id.ll_isAnchor);//禁麦，禁言
        if (isAnchor){
            ll_isAnchor.setVisibility(View.VISIBLE);//显示，禁麦，禁言
        }else{
            ll_isAnchor.setVisibility(View.GONE);//隐藏，禁麦，禁言
        }
        TextView tv_tichuRoom = inflateFansUser.findViewById(R.id.tv_tichuRoom);//踢出房间
        TextView tv_BXiaWheat = inflateFansUser.findViewById(R.id.tv_BXiaWheat);//抱下麦
        TextView tv_JinMai = inflateFansUser.findViewById(R.id.tv_JinMai);//禁麦
        TextView tv_lahei = inflateFansUser.findViewById(R.id.tv_lahei);//拉黑
        TextView tv_JinYanMessage = inflateFansUser.findViewById(R.id.tv_JinYanMessage);//禁言
        if (roomUserDataBean.getData().getIsjinyan()==1){//禁言中
            tv_JinYanMessage.setText("解禁");
        }else if(roomUserDataBean.getData().getIsjinyan()==2){//解禁
            tv_JinYanMessage.setText("禁言");
        }
        Log.i("====禁言==",roomUserDataBean.getData().getIsjinyan()+"==");
        // From chat, only the chat ban shows. From a seat, taking the user off the seat and seat
        // muting show instead. Kick and block are wired in both cases.
        if (isAnchor){
            if (isMessage){//从消息点开：只显示禁言
                tv_JinYanMessage.setVisibility(View.VISIBLE);//禁言
                tv_BXiaWheat.setVisibility(View.GONE);//抱下麦
                tv_JinMai.setVisibility(View.GONE);//禁麦
            }else{//从麦位点开：显示抱下麦和禁麦
                tv_JinYanMessage.setVisibility(View.GONE);//禁言
                tv_BXiaWheat.setVisibility(View.VISIBLE);
                tv_JinMai.setVisibility(View.VISIBLE);
            }
            if (isMute){//正在禁麦
                tv_JinMai.setText("解禁");
            }else{//正常
                tv_JinMai.setText("禁麦");
            }
            //踢出房间
            tv_tichuRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kicking removes the seat occupant through kickSeat and broadcasts a type-7
                    // message naming the target's IM code. The target leaves in onRecvRoomTextMsg
                    // once the code matches its own and the sender passes the role check.
                    if (roomUserDataBean.getData().getRoomrole()!=2&&roomUserDataBean.getData().getRoomrole()!=1){
                        mTRTCVoiceRoom.kickSeat(positionWheat,null);
                        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        messageDataBean.setMessage(""+roomUserDataBean.getData().getTengxuncode());//被踢出人的腾讯Code
                        messageDataBean.setPic(""+userDataBean.getPic());
                        messageDataBean.setUserid(""+userDataBean.getUserId());
                        messageDataBean.setMessageType(7);
                        messageDataBean.setName(""+userDataBean.getNick());
                        messageDataBean.setTXuserId(""+mSelfUserId);
                        messageDataBean.setMaiId("");
                        String jsonMsg = new Gson().toJson(messageDataBean);
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonMsg, new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code == 0) {
                                    popupWindowUser.dismiss();
                                    ToastUtils.showShort(roomUserDataBean.getData().getNick() + "已踢出房间！");
                                } else {
                                    Log.e("==发送消息失败==", code+"=="+"7"+"=="+msg);
                                    ToastUtils.showShort("踢出人员失败!");
                                }
                            }
                        });
                    }else{
                        ToastUtils.showShort("暂无权限!");
                    }
                }
            });
            //注意：房主，管理员，不可反馈房主和管理员
            //抱你下麦
            tv_BXiaWheat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomUserDataBean.getData().getRoomrole()!=2&&roomUserDataBean.getData().getRoomrole()!=1){
                        // Takes the occupant off by writing status 0 with an empty user, keeping
                        // the seat's mute flag.
                        VoiceRoomSeatEntity seat = mVoiceRoomSeatEntityList.get(positionWheat);
                        TXSeatInfo txSeatInfo = new TXSeatInfo();
                        txSeatInfo.status = 0;
                        txSeatInfo.mute = seat.isMute;
                        txSeatInfo.user = "";
                        HashMap<String, String> seatMap = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
                        V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatMap, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===抱Ta下麦==", "====onError===" + code + "==msg===" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                Log.i("===抱Ta下麦00==", "====onSuccess===");
                            }
                        });
                        popupWindowUser.dismiss();
                    }else{
                        ToastUtils.showShort("暂无权限!");
                    }
                }
            });
            //禁言
            tv_JinYanMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomUserDataBean.getData().getRoomrole()!=2&&roomUserDataBean.getData().getRoomrole()!=1){
                        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        messageDataBean.setMessage("" + roomUserDataBean.getData().getId());//被禁言人的数据库id
                        messageDataBean.setPic("" + userDataBean.getPic());
                        messageDataBean.setUserid("" + userDataBean.getUserId());
                        messageDataBean.setMessageType(15);
                        messageDataBean.setName("" + userDataBean.getNick());
                        messageDataBean.setTXuserId("" + mSelfUserId);
                        // MaiId carries the new ban state, 2 to lift and 1 to ban, which the
                        // target stores as its isjinyan. The server is told through setRoomJinyan
                        // only after the broadcast succeeds.
                        if (roomUserDataBean.getData().getIsjinyan() == 1) {//传解禁
                            messageDataBean.setMaiId("2");
                        } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                            messageDataBean.setMaiId("1");
                        }
                        String jsonMsg = new Gson().toJson(messageDataBean);
                        mTRTCVoiceRoom.sendRoomTextMsg(jsonMsg, new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code == 0) {
                                    if (roomUserDataBean.getData().getIsjinyan() == 1) {//解禁
                                        setRoomJinyan(2);
                                    } else if (roomUserDataBean.getData().getIsjinyan() == 2) {
                                        setRoomJinyan(1);
                                    }
                                    popupWindowUser.dismiss();
                                } else {
                                    Log.e("==发送消息失败==", code + "====" + msg);
                                    ToastUtils.showShort("禁言失败!");
                                }
                            }
                        });
                    }else{
                        ToastUtils.showShort("暂无权限!");
                    }
                }
            });
            //禁麦-闭麦
            tv_JinMai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the seat's mute by writing status 1, the opposite of isMute, and the
                    // target's IM code as the user.
                    if (roomUserDataBean.getData().getRoomrole()!=2&&roomUserDataBean.getData().getRoomrole()!=1){
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(positionWheat);
                        TXSeatInfo txSeatInfo = new TXSeatInfo();
                        txSeatInfo.status = 1;
                        txSeatInfo.mute = !isMute;
                        txSeatInfo.user = ""+roomUserDataBean.getData().getTengxuncode();
                        HashMap<String, String> seatMap = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
                        V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatMap, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===抱Ta下麦==", "====onError===" + code + "==msg===" + desc);
                            }
                            @Override
                            public void onSuccess() {
                                Log.i("===抱Ta下麦00==", "====onSuccess===");
                            }
                        });
                        popupWindowUser.dismiss();
                    }else{
                        ToastUtils.showShort("暂无权限!");
                    }
                }
            });
            //拉黑-用户
            tv_lahei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roomUserDataBean.getData().getRoomrole()!=2&&roomUserDataBean.getData().getRoomrole()!=1) {
                        // roomUserLahei also kicks the seat when the profile was opened from a
                        // seat rather than from chat.
                        roomUserLahei(isMessage,""+roomUserDataBean.getData().getId(),positionWheat);
                        popupWindowUser.dismiss();
                    }else{
                        ToastUtils.showShort("暂无权限!");
                    }
                }
            });
        }
        popupWindowUser.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 粉丝团弹框
     */
    private void dialogFansClub() {
        // Join offer showing the host, the member count and the join price from the room details.
        // Joining calls addFansTuan and closes the popup without waiting for the result.
        inflateFansClub = View.inflate(this, R.layout.room_fans_club_layout, null);
        popupWindowFansClub = new PopupWindow(inflateFansClub, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowFansClub.setFocusable(true);
        popupWindowFansClub.setOutsideTouchable(true);
        popupWindowFansClub.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        SimpleDraweeView head_image_mine = inflateFansClub.findViewById(R.id.head_image_mine);
        TextView tv_FenSiTuanNum = inflateFansClub.findViewById(R.id.tv_FenSiTuanNum);
        HelperGlide.loadHead(this,"" + voiceRoomDataBean.getData().getPic(), head_image_mine);
        tv_FenSiTuanNum.setText(voiceRoomDataBean.getData().getNick() + "·" + voiceRoomDataBean.getData().getFensiCount() + "人");
        TextView tv_AddFansClub = inflateFansClub.findViewById(R.id.tv_AddFansClub);
        tv_AddFansClub.setText("加入粉丝团需" + voiceRoomDataBean.getData().getFensituanmoney() + "颜豆");
        popupWindowFansClub.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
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
        popupWindowFansClub.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 更多功能弹框
     */
    private void dialogMoreRight() {
        // More menu. Minimizing posts the float event and moves the task back while staying in the
        // room. Exiting leaves the voice room and finishes. Reporting opens the report screen for
        // this room.
        inflateMoreRight = View.inflate(this, R.layout.room_right_seting_layout, null);
        popupWindowMoreRight = new PopupWindow(inflateMoreRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowMoreRight.setFocusable(true);
        popupWindowMoreRight.setOutsideTouchable(true);
        popupWindowMoreRight.setAnimationStyle(R.style.anim_menu_bottombar);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        popupWindowMoreRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
        inflateMoreRight.findViewById(R.id.tv_zuixiaohua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMoreRight.dismiss();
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
                // The tap checks role 2 again, since type-10 and type-11 messages can change the
                // role while the popup is open.
                if (voiceRoomDataBean.getData().getRoomrole()==2){
                    startActivity(new Intent(VoiceRoomNewAudienceActivity.this, RoomSettingActivity.class).putExtra("identity","audience").putExtra("userRoomId","" + userRoomId));
                    popupWindowMoreRight.dismiss();
                }else{
                    ToastUtils.showLong("暂无权限！");
                }
            }
        });
        popupWindowMoreRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // exitRoom posts the close event, leaves the voice room and finishes. It runs on every
        // destroy, whether or not a kick or the exit button already ran it.
        exitRoom();
        // The shared voice room keeps no reference to this finished screen.
        mTRTCVoiceRoom.setDelegate(null);
        if(handler != null) {
            // Removing all callbacks and messages ends the 30-second refresh chain, which would
            // otherwise keep rescheduling itself.
            handler.removeCallbacks(null);
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        // The panel is released and set to null; onAnchorLeaveSeat checks for null before touching
        // it.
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
        // The owner closing the room makes this screen leave as well, then tell the user.
        exitRoom();
        ToastUtils.showLong("房主已解散房间");
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        // startTakeSeat waits for this owner id before it lets a user apply.
        mOwnerId = roomInfo.ownerId;
    }

    @Override
    public void onSeatListChange(final List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        Log.e("====麦位更新==","=====");
        // Copies each seat's user, occupancy and mute into the grid. It then fetches profiles only
        // for users new to their seat, and fills names, avatars and signatures where the seat
        // still holds that user. Status 0 is free, 1 taken and 2 locked; any other value keeps the
        // old flags.
        List<String> userList = new ArrayList<>();
        for (int i = 0; i < seatInfoList.size(); i++) {
            TRTCVoiceRoomDef.SeatInfo seatInfo = seatInfoList.get(i);
            VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(i);
            //在麦上的用户刷新
            if (seatInfo.userId != null && !seatInfo.userId.equals(seatEntity.userId)) {
                userList.add(seatInfo.userId);
            }
            //状态信息
            seatEntity.userId = seatInfo.userId;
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

        mVoiceRoomSeatAdapter.notifyDataSetChanged();
        //批量拉取用户信息
        mTRTCVoiceRoom.getUserInfoList(userList, new TRTCVoiceRoomCallback.UserListCallback() {
            @Override
            public void onCallback(int code, String msg, List<TRTCVoiceRoomDef.UserInfo> userInfoList) {
                Map<String, TRTCVoiceRoomDef.UserInfo> map = new HashMap<>();
                // Profiles are keyed by IM id, so each seat finds its own with one lookup.
                for (TRTCVoiceRoomDef.UserInfo info : userInfoList) {
                    map.put(info.userId, info);
                }
                for (int i = 0; i < seatInfoList.size(); i++) {
                    TRTCVoiceRoomDef.UserInfo userInfo = map.get(seatInfoList.get(i).userId);
                    if (userInfo != null) {
                        VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(i);
                        // The seat may have changed again while the lookup ran, so a profile is
                        // applied only if the seat still holds that user.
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
                        // The clearing write is status 0 with an empty user and the seat's mute
                        // flag kept, the same write used elsewhere to take someone off a seat.
                        if (item.isUsed&&item.userId.equals(mSelfUserId)) {
                            TXSeatInfo seatInfo = new TXSeatInfo();
                            seatInfo.status = 0;
                            seatInfo.mute = item.isMute;
                            seatInfo.user = "";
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

        mIsSeatInitSuccess = true;
    }

    private void refreshView() {
        // The anchor role enables the mic button and passes 0 to updataSeatOpenOrClose; every
        // other role disables it and passes 1.
        if (mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) {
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

        // Polled every 30 seconds. It reads the group attributes, stops when no room info can be
        // built from them, and looks up IM profiles for every seat user. Only names, avatars and
        // signatures are refreshed; occupancy, lock and mute stay as onSeatListChange left them.
        // The IM self signature is copied into userDefined, the text the seat binder parses as
        // JSON.
        if (tengxunCode==null){
            return;
        }
        V2TIMManager.getGroupManager()
                .getGroupAttributes(tengxunCode, null, new V2TIMValueCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> groupAttrs) {
                        Log.e("===麦位列表==", "onSuccess：");
                        mTXRoomInfo = IMProtocol.getRoomInfoFromAttr(groupAttrs);
                        if (mTXRoomInfo == null) {
                            return;
                        }
                        // The seat count in the room info decides how many seats are read from the
                        // attributes.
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
                                Log.e("===获取最新麦位信息==", "onSuccess：===" + v2TIMUserFullInfos.size());
                                if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() == 0) {
                                    return;
                                }
                                for (int i = 0; i < v2TIMUserFullInfos.size(); i++) {
                                    for (int j = 0; j < mVoiceRoomSeatEntityList.size(); j++) {
                                        VoiceRoomSeatEntity seatEntity = mVoiceRoomSeatEntityList.get(j);

                                        TXUserInfo info = new TXUserInfo();
                                        info.userName = v2TIMUserFullInfos.get(i).getNickName();
                                        info.userId = v2TIMUserFullInfos.get(i).getUserID();
                                        info.avatarURL = v2TIMUserFullInfos.get(i).getFaceUrl();
                                        info.userDefined = v2TIMUserFullInfos.get(i).getSelfSignature();

                                        // Each profile is compared with every seat, so it reaches
                                        // any seat holding that id.
                                        if (info.userId.equals(seatEntity.userId)) {
                                            seatEntity.userName = info.userName;
                                            seatEntity.userAvatar = info.avatarURL;
                                            seatEntity.userDefined = info.userDefined;
                                        }
                                        mVoiceRoomSeatAdapter.notifyDataSetChanged();
                                    }
                                }

                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.e("===获取最新麦位信息==", "onError：===" + code + "====" + desc);
                            }
                        });

                        mIsSeatInitSuccess = true;
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.e("===麦位列表==", "onError：" + code + "==" + desc);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back minimizes instead of leaving: the room stays joined and the main screen opens on
        // top.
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


        // The event carries closeRoomFloat true, roomType 1, the audience flag, both ids and the
        // cover image. exitRoom posts one with closeRoomFloat false and no ids.
        RoomMinimalityEvent roomFloatEvent = new RoomMinimalityEvent();
        roomFloatEvent.setCloseRoomFloat(true);
        roomFloatEvent.setAnchor(false);
        roomFloatEvent.setRoomType(1);
        roomFloatEvent.setTengxunCode(tengxunCode);
        roomFloatEvent.setUserRoomId(userRoomId);
        if (voiceRoomDataBean!=null){
            roomFloatEvent.setRoomImageFM("" + voiceRoomDataBean.getData().getRoomimg());
        }
        EventBus.getDefault().post(roomFloatEvent);
        // moveTaskToBack(true) sends the whole task to the background without finishing this
        // activity, so the voice connection continues.
        moveTaskToBack(true);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (INTENT_EXTRA_TASK_ID > 0) {
            activityManager.moveTaskToFront(INTENT_EXTRA_TASK_ID, 0);
        }

    }





    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        Log.e("====上麦=="+index, user.userId + "==" + mSelfUserId);
        // Removes every queued application from the user who just took a seat. The loop walks
        // backwards so that removals do not shift entries not yet checked. The badge is then
        // updated. When that user is this user, the role becomes anchor, the seat index is stored
        // and the application state resets. refreshView then enables the mic and reports it open.
        if(audienceWheatList.size()>0){
            for (int i=audienceWheatList.size()-1;i>=0;i--){
                if(user.userId.equals(audienceWheatList.get(i).getTXuserId())){
                    audienceWheatList.remove(i);
                }
            }
            if(adapterRowWhead!=null){
                adapterRowWhead.notifyDataSetChanged();
            }

            if(audienceWheatList.size()<=0){
                tv_textPMNum.setVisibility(View.GONE);
            }else{
                tv_textPMNum.setVisibility(View.VISIBLE);
                tv_textPMNum.setText(""+audienceWheatList.size()+"");
            }
        }else{
            tv_textPMNum.setVisibility(View.GONE);
        }
        if (user.userId.equals(mSelfUserId)) {
            isApplyforWheat = true;
            if(voiceRoomDataBean!=null&&voiceRoomDataBean.getData().getRoomrole()==2){
                rl_wheatView.setVisibility(View.VISIBLE);
            }else{
                rl_wheatView.setVisibility(View.GONE);
            }
            mCurrentRole = TRTCCloudDef.TRTCRoleAnchor;
            mSelfSeatIndex = index;
            refreshView();
            BaseAppLication.getInstanceKit().isOnline = true;
        }
    }

    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        Log.e("====下麦=="+index, user.userId + "==" + mSelfUserId);

        // Only this user's own leaving matters here: the role returns to audience and the seat
        // index to -1. The effect panel resets, and refreshView disables the mic and reports it
        // closed. After onDestroy the panel is null, and the refresh is skipped along with it.
        if (user.userId.equals(mSelfUserId)) {
            Log.e("====下麦222=="+index, user.userId + "==" + mSelfUserId);
            isApplyforWheat = true;
            if(voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getRoomrole()==2){
                rl_wheatView.setVisibility(View.VISIBLE);
            }else{
                rl_wheatView.setVisibility(View.GONE);
            }
            mCurrentRole = TRTCCloudDef.TRTCRoleAudience;
            mSelfSeatIndex = -1;
            if(mAnchorAudioPanel!=null){
                mAnchorAudioPanel.reset();
                refreshView();
            }
            BaseAppLication.getInstanceKit().isOnline = false;
        }
    }

    @Override
    public void onSeatMute(int index, boolean isMute) {

        // Only this user's own seat drives the mic button: muting turns it off and disables it,
        // unmuting turns it on and enables it. Seats without a user are ignored. index must lie
        // within the nine seats.
        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(index);
        if (entity.userId == null) {
            return;
        }

        if (!(entity.userId.equals(mSelfUserId))) {
            return;
        }

        if (isMute) {
            //被禁麦了,自己闭麦
            btn_mic.setSelected(false);
            btn_mic.setEnabled(false);
        } else {
            btn_mic.setSelected(true);
            btn_mic.setEnabled(true);
        }

    }

    @Override
    public void onSeatClose(int index, boolean isClose) {
        // Only closing shows a message, with the index as given, so 3 shows "3号位已被封禁"; reopening
        // is silent.
        if (isClose) {
            ToastUtils.showShort(index + "号位已被封禁");
        }
    }


    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        Log.e("==发送消息==", userInfo.userId + "==加入房间=="+mSelfUserId+"==");
        // Reacts only to this user's own arrival. When intoroomstate is 1, a type-3 join notice is
        // broadcast and shown after success, and a join banner is queued. The default mount is
        // then broadcast as type 14 for others to play. Other users' arrivals reach this screen as
        // type-3 messages in onRecvRoomTextMsg.
        if (!userInfo.userId.equals(mSelfUserId)) {
            return;
        }

        if(voiceRoomDataBean!=null){
            if(voiceRoomDataBean.getData().getIntoroomstate()==1){
                final RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                messageDataBean.setMessage("加入直播间");
                messageDataBean.setPic(""+userDataBean.getPic());
                messageDataBean.setUserid(""+userDataBean.getUserId());
                messageDataBean.setMessageType(3);
                messageDataBean.setName(""+userDataBean.getNick());
                messageDataBean.setTXuserId(""+mSelfUserId);
                messageDataBean.setMaiId("");
                if(voiceRoomDataBean!=null){
                    messageDataBean.setIsfensi(""+voiceRoomDataBean.getData().getIsfensi());
                    messageDataBean.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
                }
                messageDataBean.setNobilityPic(""+userDataBean.getMedal());
                messageDataBean.setSex(""+userDataBean.getSex());

                String messageDataBeanToString = new Gson().toJson(messageDataBean);
                mTRTCVoiceRoom.sendRoomTextMsg(messageDataBeanToString, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            showImMsg(messageDataBean);
                        } else {
                            Log.e("==发送消息失败==", code + "==加入房间=3=" + msg);
                        }
                    }
                });
                new JoinRoomUITask(""+userDataBean.getNick()).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();
            }

            final RoomMessageDataBean.MessageDataBean zuoqiDataBean = new RoomMessageDataBean.MessageDataBean();
            zuoqiDataBean.setPic(""+userDataBean.getPic());
            zuoqiDataBean.setUserid(""+userDataBean.getUserId());
            zuoqiDataBean.setMessageType(14);
            zuoqiDataBean.setName(""+userDataBean.getNick());
             zuoqiDataBean.setTXuserId(""+mSelfUserId);
            zuoqiDataBean.setNobilityPic(""+userDataBean.getMedal());
            zuoqiDataBean.setMaiId("");
            if(voiceRoomDataBean!=null){
                zuoqiDataBean.setMessage(""+voiceRoomDataBean.getData().getDefaultzuoqi());
                zuoqiDataBean.setIsfensi(""+voiceRoomDataBean.getData().getIsfensi());
                zuoqiDataBean.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
            }
            zuoqiDataBean.setSex(""+userDataBean.getSex());
            zuoqiDataBean.setName(""+userDataBean.getNick());
            String messageDataBeanToString = new Gson().toJson(zuoqiDataBean);

            // The mount goes out only when it is not empty, and it is not added to this user's own
            // chat list.
            if(voiceRoomDataBean!=null&&!voiceRoomDataBean.getData().getDefaultzuoqi().equals("")){
                mTRTCVoiceRoom.sendRoomTextMsg(messageDataBeanToString, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            Log.e("==发送坐骑失败==", code + "====" + msg);
                        }
                    }
                });
            }

        }


    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        // Every room message is JSON of the chat row type, and its messageType picks the branch.
        // Any parse or runtime error is printed and the message dropped. Types without a branch of
        // their own, such as 1, 3, 5, 8 and 9, reach the chat list through the final else.
        try {
            RoomMessageDataBean.MessageDataBean messageDataBean = new Gson().fromJson(message, RoomMessageDataBean.MessageDataBean.class);
            Log.i("====接收==",message+"===");
            if(messageDataBean!=null){
                // A kick, role or chat-mute notice naming this user takes effect when it comes from
                // the room's owner, or once the server says its sender is an admin.
                int type = messageDataBean.getMessageType();
                // For example, a type-15 ban from an admin naming this user goes to the server and
                // comes back with role 1. It is then applied on the replay, while the same message
                // from an ordinary member is dropped. A message that names someone else skips this
                // check and falls through to its branch, which then ignores it.
                if (!mSenderChecked && (type == 7 || type == 10 || type == 11 || type == 15) && !tengxunCode.equals(userInfo.userId)
                        && (mSelfUserId.equals(messageDataBean.getMessage()) || ("" + userDataBean.getUserId()).equals(messageDataBean.getMessage()))) {
                    checkSenderRole(message, userInfo);
                    return;
                }
                if(messageDataBean.getMessageType()==2){  //接收全麦位上麦的信息
                    // Only role 2 keeps a queue; for anyone else, type-2 messages change nothing.
                    if(voiceRoomDataBean.getData().getRoomrole()==2) {
                        // Only the sender's own entry changes: "上麦" updates its seat or queues it
                        // once, "下麦" removes it.
                        boolean queued = false;
                        for (int i = audienceWheatList.size() - 1; i >= 0; i--) {
                            if (messageDataBean.getTXuserId().equals(audienceWheatList.get(i).getTXuserId())) {
                                if (messageDataBean.getMessage().equals("上麦")) {
                                    audienceWheatList.get(i).setMaiId(messageDataBean.getMaiId());
                                    queued = true;
                                } else {
                                    audienceWheatList.remove(i);
                                }
                            }
                        }
                        // A repeat application from a user already queued only updates the seat,
                        // so one user never fills two rows. Applying for seat 3 and then for seat
                        // 9 leaves a single entry with MaiId 9.
                        if (!queued && messageDataBean.getMessage().equals("上麦")) {
                            audienceWheatList.add(messageDataBean);
                        }

                        if (adapterRowWhead != null) {
                            adapterRowWhead.notifyDataSetChanged();
                        }
                        if(tv_PaiMaiTitle!=null){
                            tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
                        }

                        if (audienceWheatList.size() > 0) {
                            tv_textPMNum.setVisibility(View.VISIBLE);
                            tv_textPMNum.setText("" + audienceWheatList.size() + "");
                        } else {
                            tv_textPMNum.setVisibility(View.GONE);
                        }
                    }
                }else if(messageDataBean.getMessageType()==6){            // 背景图片

                    HelperGlide.loadNoErrorImage(this, ""+messageDataBean.getMessage(), iv_roonBeijing);

                }else if(messageDataBean.getMessageType()==7){            // 踢人

                    // The kick target is compared with this user's IM id. The voice room is left,
                    // the main screen opened, and the activity finished through exitRoom.
                    if(messageDataBean.getMessage().equals(mSelfUserId)){

                        mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {

                            }
                        });
                        ToastshowUtils.showToastSafe("你已被踢出房间！");

                        startActivity(new Intent(this, MainActivity.class));

                        exitRoom();
                    }
                }
                else if(messageDataBean.getMessageType()==10){
                    // Type 10 gives this user role 2 and shows the queue view; type 11 sets role 3
                    // and hides it. Both compare against the database user id, not the IM id.
                    if(messageDataBean.getMessage().equals(""+userDataBean.getUserId())){
                        voiceRoomDataBean.getData().setRoomrole(2);
                        rl_wheatView.setVisibility(View.VISIBLE);
                    }
                }
                else if(messageDataBean.getMessageType()==11){
                    if(messageDataBean.getMessage().equals(""+userDataBean.getUserId())){
                        voiceRoomDataBean.getData().setRoomrole(3);
                        rl_wheatView.setVisibility(View.GONE);
                    }
                }
                //关闭房间收到礼物效果
                else if(messageDataBean.getMessageType()==12){
                    // The text must be a decimal number; 1 enables full-screen gift effects in the
                    // gift handler.
                    voiceRoomDataBean.getData().setGifteffects(Integer.parseInt(messageDataBean.getMessage()));
                }

                //接收送的礼物图片 //展示在礼物布局上
                else if(messageDataBean.getMessageType()==14){

                    if(messageDataBean.getMessage()==null||messageDataBean.getMessage().equals("")){
                        return;
                    }else{
                        String showSvgaPath = messageDataBean.getMessage();

                        boolean fileIsExists = FileUtils.fileIsExists(BaseConstants.Save_gift_path+FileUtils.getFileName(showSvgaPath));
                        Log.i("===坐骑下载地址==","==="+fileIsExists+"=="+showSvgaPath);
                        // A mount effect not yet on disk is downloaded and skipped this time; once
                        // it is cached, later arrivals play it.
                        if(!fileIsExists){
                            onDownloadGifsFile(""+showSvgaPath);
                            return;
                        }
                        rl_svgaLayout.removeView(getGiftTopViewNew());
                        rl_svgaLayout.addView(getGiftTopViewNew());

                        getGiftTopViewNew().starShowView(showSvgaPath,BaseConstants.Save_gift_path+FileUtils.getFileName(showSvgaPath));
                    }
                }

                //禁止发言
                 else if(messageDataBean.getMessageType()==15){
                    Log.i("====接收==",messageDataBean.getMessageType()+"===");
                    if(messageDataBean.getMessage().equals(""+userDataBean.getUserId())){
                        // MaiId becomes this user's chat-ban state: "1" blocks the text and emoji
                        // buttons and "2" lifts the ban.
                        voiceRoomDataBean.getData().setIsjinyan(Integer.parseInt(messageDataBean.getMaiId()));
                    }
                }
                else{

                    if(messageDataBean.getMessageType()==3){
                        // A join notice from another user starts the join animation at once and
                        // also queues a banner task for the same name.
                        getJoinRoomiaoPingViewNew().starJoinRoomAnimation(messageDataBean.getName());

                        new JoinRoomUITask("" + messageDataBean.getName()).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();

                    }

                    if(messageDataBean.getMessageType()==5){        // 公告
                        voiceRoomDataBean.getData().setRoomnotice(""+messageDataBean.getMessage());
                    }
                    showImMsg(messageDataBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    //房主或管理员发出的管理消息才生效
    private void checkSenderRole(final String message, final TRTCVoiceRoomDef.UserInfo userInfo) {
        // Asks the server for the sender's role in this room by IM id. Code 0 with role 1 or 2
        // replays the message with mSenderChecked set. The flag is cleared as soon as the replay
        // returns, so only that one replay skips the check. Errors and other roles drop the
        // message.
        EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo)
                .params("txcode", "" + userInfo.userId)
                .params("roomid", "" + userRoomId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("=====发送者信息=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String response) {
                        RoomUserDataBean sender = new Gson().fromJson(response, RoomUserDataBean.class);
                        if (sender.getCode() == 0 && (sender.getData().getRoomrole() == 1 || sender.getData().getRoomrole() == 2)) {
                            mSenderChecked = true;
                            onRecvRoomTextMsg(message, userInfo);
                            mSenderChecked = false;
                        }
                    }
                });
    }

    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
        // Command "2" is a seat invitation whose content is the seat number; other commands are
        // ignored.
        if (cmd.equals("2")) {
            recvPickSeat(id, content);
        }
    }

    /**
     * Queued join banner. doTask adds the shared join view to rl_joinRoom and starts it with the
     * nick, and finishTask removes it, so queued arrivals show one at a time.
     */
    private class JoinRoomUITask extends BaseITask {

        private String nick;
        public JoinRoomUITask(String nick) {
            this.nick = nick;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
            getJoinRoomiaoPingViewNew().starJoinRoomAnimation(nick);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
        }
    }





    /**
     * Adds a row on the UI thread, so callers on any thread can use it, then scrolls to the end.
     * Past 1000 rows the oldest are dropped down to 900 first: with 1001 rows, 101 go and the new
     * row makes 901.
     */
    private void showImMsg(RoomMessageDataBean.MessageDataBean entity) {
        VoiceRoomNewAudienceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMsgEntityList.size() > 1000) {
                    while (mMsgEntityList.size() > 900) {
                        mMsgEntityList.remove(0);
                    }
                }
                mMsgEntityList.add(entity);
                mMsgListAdapter.notifyDataSetChanged();
                recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
            }
        });
    }


    /**
     * Shows one invitation at a time: a dialog already showing is closed and replaced. content
     * must be a decimal seat number. Accepting and rejecting both answer the voice room with the
     * invitation id; only a failed accept is reported to the user.
     */
    private void recvPickSeat(String id, String content) {

        if (mConfirmDialogFragment != null && mConfirmDialogFragment.isAdded()) {
            mConfirmDialogFragment.dismiss();
        }
        Log.e("====邀请===",id+"==="+content);
        mConfirmDialogFragment = new ConfirmDialogFragment();
        int seatIndex = Integer.parseInt(content);
        mConfirmDialogFragment.setMessage("主播邀请你上"+seatIndex+"号麦");
        mConfirmDialogFragment.setNegativeClickListener(new ConfirmDialogFragment.NegativeClickListener() {
            @Override
            public void onClick() {
                mTRTCVoiceRoom.rejectInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        ToastUtils.showShort("你拒绝上麦申请");
                    }
                });
                mConfirmDialogFragment.dismiss();
            }
        });
        mConfirmDialogFragment.setPositiveClickListener(new ConfirmDialogFragment.PositiveClickListener() {
            @Override
            public void onClick() {
                mTRTCVoiceRoom.acceptInvitation(id, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code != 0) {
                            ToastUtils.showShort("接受请求失败");
                        }
                    }
                });
                mConfirmDialogFragment.dismiss();
            }
        });

        mConfirmDialogFragment.show(getFragmentManager(), "confirm_fragment"+seatIndex);
    }
    /**
     * Leaves the room for good. It posts a RoomMinimalityEvent with closeRoomFloat false, exits
     * the voice room without waiting for its result, marks the IM kit offline and finishes.
     */
    private void exitRoom() {

        RoomMinimalityEvent roomMinimalityEvent = new RoomMinimalityEvent();
        roomMinimalityEvent.setRoomType(1);
        roomMinimalityEvent.setAnchor(false);
        roomMinimalityEvent.setCloseRoomFloat(false);
        EventBus.getDefault().post(roomMinimalityEvent);
        if (mTRTCVoiceRoom != null) {
            mTRTCVoiceRoom.exitRoom(new TRTCVoiceRoomCallback.ActionCallback() {
                @Override
                public void onCallback(int code, String msg) {
                }
            });
        }
        TXAppLication.getInstanceTX().isOnline = false;
        finish();
    }//麦位列表




    @Override
    public void onInviteeAccepted(String id, String inviteeId) {
        Log.e("==被邀请者接受邀请==",id+"==="+inviteeId);
        // Removing the entry means a second acceptance for the same invitation finds nothing and
        // returns.
        Integer seatIndex = mInvitationSeatMap.remove(id);
        if (seatIndex == null) {
            return;
        }
        // A seat taken since the invitation was sent is left alone, and nothing else is tried.
        if (mVoiceRoomSeatEntityList.get(seatIndex).isUsed) {
            return;
        }
        mTRTCVoiceRoom.enterSeat(seatIndex, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {                    
                    Log.i("====被邀请者接受邀请==",code+"==="+msg);
                }
            }
        });
    }

    @Override
    public void onInviteeRejected(String id, String inviteeId) {
        Log.e("===onInviteeRejected==",id+"===="+inviteeId);
        //================================================ 房间流程方法 ================================================

    }

    private void upUserMessageData(boolean isMessage, String txCode, int positionWheat, boolean isMute) {
        // Loads a user's room profile by IM id, then opens dialogUser. Admin buttons show only
        // when this user has role 2 and the target's yinpinzb is not 1. Code 1002 empties the seat
        // in the group attributes, and once that write succeeds it runs startTakeSeat on the seat.
        // Any other error shows the server message.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_txCodelookTinfo)
                .params("txcode", "" + txCode)
                .params("roomid", "" + userRoomId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====用户信息=onError==", e.getMessage() + "==");

                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("=====用户信息=onSuccess==", "======" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                roomUserDataBean = gson.fromJson(response, RoomUserDataBean.class);
                                if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
                                    if (roomUserDataBean.getData().getYinpinzb()==1) {//音频主播
                                        dialogUser(isMessage, positionWheat, isMute, false);
                                    } else {
                                        dialogUser(isMessage, positionWheat, isMute, true);
                                    }

                                } else {
                                    dialogUser(isMessage, positionWheat, isMute, false);
                                }


                            } else {
                                String msg = jsonObject.getString("msg");
                                // Code 1002 clears positionWheat, the seat the profile was opened
                                // from, keeping its mute flag.
                                if (code == 1002) {
                                    /**
                                     * 通知TXIM，清空该麦位
                                     */
                                    VoiceRoomSeatEntity seatItemData = mVoiceRoomSeatEntityList.get(positionWheat);
                                    TXSeatInfo txSeatInfo = new TXSeatInfo();
                                    txSeatInfo.status = 0;
                                    txSeatInfo.mute = seatItemData.isMute;
                                    txSeatInfo.user = "";
                                    HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
                                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                                        @Override
                                        public void onError(int errorCode, String errorInfo) {
                                            Log.i("===下麦失败00==", "====onError===" + errorCode + "==msg===" + errorInfo);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            startTakeSeat(positionWheat);
                                            Log.i("===下麦成功00==", "====onSuccess===");
                                        }
                                    });

                                } else {
                                    ToastUtils.showShort(msg);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getRoomData() {
        // Loads the details everything else reads; a failed request closes the screen. On success
        // the header is filled. A blocked user is then sent to the main screen, a password room
        // asks for its password, and any other room goes straight to joinRoomNext. A non-zero code
        // shows the server message, and 1002 also closes the screen.
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_getRoomDetail)
                .params("roomid", "" + userRoomId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间详情=onError==", e.getMessage() + "==");
                        ToastUtils.showShort("加入房间失败");
                        finish();

                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                voiceRoomDataBean = gson.fromJson(response, VoiceRoomDataBean.class);
                                //房间背景
                                HelperGlide.loadNoErrorImage(VoiceRoomNewAudienceActivity.this, "" + voiceRoomDataBean.getData().getRoombeiimg(), iv_roonBeijing);
                                //设置显示
                                HelperGlide.loadHead(VoiceRoomNewAudienceActivity.this, "" + voiceRoomDataBean.getData().getPic(), room_heard_imageview);
                                tv_room_Name.setText("" + voiceRoomDataBean.getData().getRoomname());
                                tv_RoomID.setText("ID：" + voiceRoomDataBean.getData().getRoomcode());
                                tv_RoomPeopleNum.setText("" + voiceRoomDataBean.getData().getOnlinenum());
                                Log.d("0.0000000000","0.0");

                                if (voiceRoomDataBean.getData().getIslahei() == 1) {
                                    ToastUtils.showShort("你已被房主加入黑名单！");
                                    startActivity(new Intent(VoiceRoomNewAudienceActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    if (voiceRoomDataBean.getData().getPassstate() == 1) {
                                        //进入房间流程
                                        showJoinRoomPassDialog();//显示弹窗
                                    } else {
                                    Log.d("0.0000000000","0.0");
                                        joinRoomNext();
                                    }
                                }


                            } else {
                                if (code == 1002) {
                                    finish();
                                }
                                String msg = jsonObject.getString("msg");
                                ToastUtils.showShort(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    private void showJoinRoomPassDialog() {

        // Password popup. Its dismiss listener finishes the activity unless isClose is true, so
        // cancel, outside taps and back all leave the room. Only a password the server accepts
        // keeps it open.
        inflateRoomPass = View.inflate(VoiceRoomNewAudienceActivity.this, R.layout.joinvideoroom_password_layout, null);
        popupRoomPass = new PopupWindow(inflateRoomPass, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupRoomPass.setFocusable(true);
        popupRoomPass.setOutsideTouchable(true);
        popupRoomPass.setAnimationStyle(R.style.anim_menu_bottombar);//动画
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        EditText et_RoomPass = inflateRoomPass.findViewById(R.id.et_RoomPass);
        popupRoomPass.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
                if (! isClose){
                    finish();
                }

            }
        });
        inflateRoomPass.findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_RoomPass.getText().toString())) {
                    ToastshowUtils.showToastSafe("请输入密码");
                } else {
                    // The server checks the password; the room data does not carry it.
                    EasyHttp.post(BaseNetWorkAllApi.APP_checkRoomPass)
                            .params("roomid", "" + userRoomId)
                            .params("roompass", et_RoomPass.getText().toString())
                            .accessToken(true)
                            .timeStamp(true)
                            .execute(new SimpleCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    ToastshowUtils.showToastSafe(e.getMessage());
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        if (new JSONObject(response).getInt("code") == 0) {
                                            // isClose is set before dismiss because dismiss runs
                                            // the listener that reads it; in the other order the
                                            // screen would finish right after joining.
                                            isClose = true;
                                            joinRoomNext();//进入房间
                                            popupRoomPass.dismiss();
                                        } else {
                                            ToastshowUtils.showToastSafe("密码错误");
                                            // A wrong password clears the field, shows the error
                                            // in red in the hint and keeps the popup open for
                                            // another try.
                                            et_RoomPass.setText("");
                                            et_RoomPass.setHint("密码错误");
                                            et_RoomPass.setHintTextColor(getResources().getColor(R.color.red));

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        inflateRoomPass.findViewById(R.id.tv_quqxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClose = false;
                popupRoomPass.dismiss();

            }
        });

        popupRoomPass.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    private void joinRoomNext() {
        // A roompaimai of 1 lets free seats be taken directly; any other value makes users apply.
        if (voiceRoomDataBean.getData().getRoompaimai() == 1){
            mNeedRequest =false;
        }else {
            mNeedRequest =true;
        }
        if (voiceRoomDataBean.getData().getIscollect() == 1) {
            tv_RoomSC.setText("取消收藏");
        } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
            tv_RoomSC.setText("收藏");
        }


        // A previous room's group is quit unless its code equals this user's IM id parsed as an
        // int, so mSelfUserId must hold a decimal integer.
        if (voiceRoomDataBean.getData().getLastroomtxcode() != Integer.parseInt(mSelfUserId)) {
            V2TIMManager.getInstance().quitGroup("" + voiceRoomDataBean.getData().getLastroomtxcode(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Log.e("===退出该群==", "=onSuccess=");
                }

                @Override
                public void onError(int code, String desc) {
                    Log.e("===退出该群==", "=onError=" + code + "===" + desc);

                }
            });

        }


        if (voiceRoomDataBean.getData().getRoomrole()  == 2 ){
            rl_wheatView.setVisibility(View.VISIBLE);
        }else {
            rl_wheatView.setVisibility(View.GONE);
        }
        // 显示最新的公告
        RoomMessageDataBean.MessageDataBean entity = new RoomMessageDataBean.MessageDataBean();
        entity.setMessage(""+voiceRoomDataBean.getData().getRoomnotice());
        entity.setPic(""+userDataBean.getPic());
        entity.setUserid(""+userDataBean.getUserId());
        entity.setMessageType(5);
        entity.setName(""+userDataBean.getNick());
        entity.setTXuserId(""+mSelfUserId);
        entity.setSex(""+userDataBean.getSex());
        // The room notice becomes the first chat row, as type 5, under this user's own name and
        // avatar.
        mMsgEntityList.add(0,entity);
        mMsgListAdapter.notifyDataSetChanged();

        // Entry comes last, after the seat mode, collect label and queue view are settled.
        joinRoom();//确认进入房间
    }

    @OnClick(R.id.tv_RoomSC)
    public void tv_RoomSC() {
        // A collect state of 1 means collected, so the request sends 2 to remove it; 2 sends 1 to
        // add it; other values send nothing.
        if (voiceRoomDataBean.getData() == null) {
            return;
        } else {
            if (voiceRoomDataBean.getData().getIscollect() == 1) {
                upRoomISSCData("2");
            } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
                upRoomISSCData("1");
            }
        }

    }

    private void upRoomISSCData(String type) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_updateRoomCollect)
                .params("roomid", "" + userRoomId)
                .params("type", type)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("=====房间收藏=onError==", e.getMessage() + "==");

                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("=====房间收藏=onSuccess==", "======" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getInt("code")==0){
                                // The local state and label flip only on code 0; the server
                                // message is shown in both cases.
                                if (voiceRoomDataBean.getData().getIscollect() == 1) {
                                    tv_RoomSC.setText("收藏");
                                    voiceRoomDataBean.getData().setIscollect(2);
                                } else if (voiceRoomDataBean.getData().getIscollect() == 2) {
                                    tv_RoomSC.setText("取消收藏");
                                    voiceRoomDataBean.getData().setIscollect(1);
                                }

                            }

                            ToastUtils.showShort(json.getString("msg"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }
    private void dialogRoomGGRight() {
        // Shows the notice as last stored, either from the details or from a later type-5 message.
        inflateGGRight = View.inflate(this, R.layout.room_gogngao_layout, null);
        popupWindowGGRight = new PopupWindow(inflateGGRight, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowGGRight.setFocusable(true);
        popupWindowGGRight.setOutsideTouchable(true);
        popupWindowGGRight.setAnimationStyle(R.style.anim_menu_bottombar);//动画
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.6f;
        getWindow().setAttributes(attributes);
        TextView tv_RoomGonggao = inflateGGRight.findViewById(R.id.tv_RoomGonggao);
        tv_RoomGonggao.setText("" + voiceRoomDataBean.getData().getRoomnotice());
        popupWindowGGRight.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
        inflateGGRight.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowGGRight.dismiss();
            }
        });

        popupWindowGGRight.showAtLocation((View) findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

 
 
    //添加粉丝团
    private void addFansTuan(){
        // Joins the fan club. On success a type-9 message is broadcast and shown once accepted,
        // and isfensi becomes 1, so the fan club button opens the list next time. The server
        // message is shown in both cases.
        HttpParams params = new HttpParams();
        params.put("roomid",""+userRoomId);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_joinTheFanClub)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====加入粉丝团onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("===加入粉丝团onSuccess==","=="+response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getInt("code")==0){
                                //在房间内发送加入粉丝团的消息
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                String userId = SharedPreferencesUtils.getString(VoiceRoomNewAudienceActivity.this, "logincode", "");
                                messageDataBean.setMessage("");
                                messageDataBean.setPic(""+userDataBean.getPic());
                                messageDataBean.setUserid(""+userDataBean.getUserId());
                                messageDataBean.setMessageType(9);
                                if(voiceRoomDataBean!=null) {
                                    messageDataBean.setIsfensi("" + voiceRoomDataBean.getData().getIsfensi());
                                    messageDataBean.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
                                }
                                messageDataBean.setNobilityPic(""+userDataBean.getMedal());
                                messageDataBean.setName(""+userDataBean.getNick());
                                messageDataBean.setTXuserId(""+userId);
                                messageDataBean.setSex(""+userDataBean.getSex());
                                final String json = new Gson().toJson(messageDataBean);
                                mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(int code, String msg) {
                                        if(code==0){
                                            showImMsg(messageDataBean);
                                        }else{
                                            Log.e("==发送消息失败==",code+"==9=="+msg);
                                            ToastUtils.showShort("消息发送失败!");
                                        }
                                    }
                                });
                                voiceRoomDataBean.getData().setIsfensi(1);
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    
    
    //关注与取消关注
    private void userGuanZhu(String guanzhuId,String state){
        // On success, flips the follow label and adjusts the fan count by one: a followed user
        // with 10 fans shows 9 after unfollowing. The direction is read from roomUserDataBean, not
        // from the state argument.
        HttpParams params = new HttpParams();
        params.put("userid",""+guanzhuId);
        params.put("leixing",""+state);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appguanzhuandfensi)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getInt("code")==0){
                              
                                if(roomUserDataBean.getData().getGuanzhuState()==1) {
                                    tv_ISguanzhu.setText("关注");
                                    int guanzhu = roomUserDataBean.getData().getFansnumall() - 1;
                                    roomUserDataBean.getData().setFansnumall(guanzhu);
                                    tv_guanzhuAndFans.setText("粉丝：" + guanzhu + " · " + "关注：" + roomUserDataBean.getData().getGuanzhu());
                                    roomUserDataBean.getData().setGuanzhuState(2);
                                }else if(roomUserDataBean.getData().getGuanzhuState()==2){
                                    tv_ISguanzhu.setText("取消关注");
                                    int guanzhu = roomUserDataBean.getData().getFansnumall() + 1;
                                    roomUserDataBean.getData().setFansnumall(guanzhu);
                                    tv_guanzhuAndFans.setText("粉丝：" + guanzhu + " · " + "关注：" + roomUserDataBean.getData().getGuanzhu());
                                    roomUserDataBean.getData().setGuanzhuState(1);
                                }
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 更新麦位开启/关闭状态
    private void updataSeatOpenOrClose(int leixing){
        // Reports the mic state to the server, 0 open and 1 closed, and hides the loading
        // indicator btn_mic showed. Only a non-zero code shows a message.
        HttpParams params = new HttpParams();
        params.put("roomid",""+userRoomId);
        params.put("leixing",""+leixing);
        EasyHttp.post(BaseNetWorkAllApi.APP_updateTencentProfileField)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====麦克风onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("====麦克风onSuccess==","=="+response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getInt("code")==0){
                               
                            }else{
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //消息拉黑
    private void roomUserLahei(boolean isMessageLashei,String userId,int positionWheat){
        // Blocks a user in this room. On success, a block started from a seat also kicks that
        // seat, and a type-7 message naming the user's IM code is broadcast to make them leave.
        HttpParams params = new HttpParams();
        params.put("roomid",""+userRoomId);
        params.put("lhuserid",""+userId);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_roomlahei)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("====拉黑onSuccess==","=="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getInt("code")==0) {
                                if(!isMessageLashei){
                                    mTRTCVoiceRoom.kickSeat(positionWheat,null);
                                }
                                //在房间内发送拉黑消息
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                messageDataBean.setMessage(""+roomUserDataBean.getData().getTengxuncode());
                                messageDataBean.setPic(""+userDataBean.getPic());
                                messageDataBean.setUserid(""+userDataBean.getUserId());
                                messageDataBean.setMessageType(7);

                                messageDataBean.setName(""+userDataBean.getNick());
                                messageDataBean.setTXuserId(""+mSelfUserId);
                                messageDataBean.setMaiId("");
                                final String json = new Gson().toJson(messageDataBean);
                                mTRTCVoiceRoom.sendRoomTextMsg(json, new TRTCVoiceRoomCallback.ActionCallback() {
                                    @Override
                                    public void onCallback(int code, String msg) {
                                        if(code==0){
                                        }else {
                                            Log.e("==发送消息失败==", code + "===7=" + msg);
                                        }
                                    }
                                });
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取房间内在线人数
    private void getRoomOnlineNum(){
        // data is read as text and parsed again, and its zaixian value is shown as it is.
        HttpParams params = new HttpParams();
        params.put("roomid",""+userRoomId);

        EasyHttp.post(BaseNetWorkAllApi.APP_getOnlineNumberOfRoom)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====在线人数onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getInt("code")==0){
                                String dataStr = jsonObject.getString("data");
                                JSONObject dataJson = new JSONObject(dataStr);
                                String zaixian = dataJson.getString("zaixian");
                                tv_RoomPeopleNum.setText(""+zaixian);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //房间禁言
    private void setRoomJinyan(int isJinyan){
        // A value of 1 calls the ban endpoint and any other value the lift endpoint, for the user
        // in roomUserDataBean. The response is only parsed, not applied.
        HttpParams params = new HttpParams();
        String url="";
        if(isJinyan==1){
            url=BaseNetWorkAllApi.APP_roomjinyan;
        }else{
            url = BaseNetWorkAllApi.APP_canceljinyan;
        }
        params.put("roomid",""+userRoomId);
        params.put("jyuserid",""+roomUserDataBean.getData().getId());

        EasyHttp.post(url)
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====房间禁言onError==","=="+e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        Log.i("====房间禁言onSuccess==","=="+response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getInt("code")==0){
                                String dataStr = jsonObject.getString("data");
                              
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置头像光环
     * @param context
     * @param imageView
     */
    private  void setHeadHalo(Context context, ImageView imageView){
        //创建逐帧动画的对象
        final HeadFrameAnimation headFrameAnimation = new HeadFrameAnimation();
        //设置动画监听
        headFrameAnimation.setOnFrameAnimationListener(new HeadFrameAnimation.OnFrameAnimationListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onEnd() {
                //播放结束后停在最后一帧
                headFrameAnimation.selectDrawable(headFrameAnimation.getNumberOfFrames()-1);
            }
        });
        // Frames come from mipmap fields looked up by name, each shown for 50 ms. i = 7 looks for
        // shuohua_0007 and i = 12 for shuohua_00012. A name with no field is skipped, so the
        // animation holds only the frames that exist.
        for (int i=0;i<50;i++) {
            int id = 0;
            try {
                Field field = R.mipmap.class.getDeclaredField("shuohua_000"+i);
                id = field.getInt(R.mipmap.class);
                headFrameAnimation.addFrame(context.getResources().getDrawable(id), 50);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        //是否只动画播放一次
        headFrameAnimation.setOneShot(false);
        //把动画设置到头像上
        imageView.setImageDrawable(headFrameAnimation);
    }
    /**
     * These delegate callbacks are left empty, so warnings, debug logs, errors, audience exits,
     * cancelled invitations, volume levels and custom messages change nothing on this screen.
     */
    @Override
    public void onWarning(int warningCode, String warningMsg) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    @Override
    public void onInvitationCancelled(String id, String inviter) {

    }

    @Override
    public void onUserVolumeUpdate(String userId, int volume) {

    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    /**
     * Subscribing with Object matches every event posted on the default bus, and the empty body
     * ignores them all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object msg) {

    }
}
