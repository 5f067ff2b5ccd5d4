package com.torteren.secondmoveliveproject.activity;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.emoji.IMSendEmojiFragment;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.activity.videolive.DrawaLotteryActivity;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.adapter.RoomMsgListAdapter;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.bean.RoomEmojiSendEvent;
import com.torteren.secondmoveliveproject.bean.RoomFansTuanActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerGifsBean;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerHoalBean;
import com.torteren.secondmoveliveproject.bean.UserDefinedSignatureBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.fragment.IMRoomGiftFragment;
import com.torteren.secondmoveliveproject.messagequeue.BaseITask;
import com.torteren.secondmoveliveproject.messagequeue.TaskPriority;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;
import com.torteren.secondmoveliveproject.utils.FileUtils;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Audience-side voice room screen.
 */
public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements InputTextMsgDialog.OnTextSendListener, TRTCVoiceRoomDelegate {

    @BindView(R.id.rl_svgaLayout)
    RelativeLayout rl_svgaLayout;

    @BindView(R.id.btn_mic)
    ImageView btn_mic;

    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;

    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;
    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;

    @BindView(R.id.btn_sound)
    ImageView btn_sound;
    /**
     * 礼物视图
     */
    private IMRoomGiftFragment roomGifDialog;
    // 获取输入键盘的管理对象
    protected InputTextMsgDialog mInputTextMsgDialog;

    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected String mSelfUserId;

    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;


    protected RoomMsgListAdapter mMsgListAdapter;


    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;

    private BaseRVAdapter mVoiceRoomSeatAdapter;
    //腾讯云  房间id
    private String tengxunCode;
    private String userRoomId;

    private boolean isRoomAnchor = false;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();

    /**
     * 收到  礼物接口人  礼物消息
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomRecePtionServerGifsBean messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.getCode() == 20) {
                // The outer loop runs over seats and the inner one over gift records, so one
                // record matching two seats is handled twice. Each match queues its own banner,
                // may start a download, and appends its own chat line.
                for (int po = 0; po < mVoiceRoomSeatEntityList.size(); po++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(po);
                    List<RoomRecePtionServerGifsBean.DataBean> dataList = messageEvent.getData();
                    for (int n = 0; n < dataList.size(); n++) {
                        RoomRecePtionServerGifsBean.DataBean dataBean = dataList.get(n);

                        // Seat userId is a String while getShouliUser() is turned into one with
                        // String.valueOf. An empty seat has a null userId and is skipped, not
                        // matched.
                        if (voiceRoomSeatEntity.userId!= null && voiceRoomSeatEntity.userId.equals(String.valueOf(dataBean.getShouliUser()))) {
                            Log.i("===更新麦位魅力值==", "==44==");
                            UserDefinedSignatureBean userDefinedSignatureBean = new UserDefinedSignatureBean();
                            userDefinedSignatureBean.setCharmNum(dataBean.getCharmNum() + "");
                            userDefinedSignatureBean.setHeadWear("" + dataBean.getHeadWear());
                            userDefinedSignatureBean.setHeadHalo("" + dataBean.getHeadHalo());
                            // This replaces the whole userDefined JSON with charm, head wear and
                            // halo. Any other field the seat held before is not carried over.
                            voiceRoomSeatEntity.userDefined = "" + new Gson().toJson(userDefinedSignatureBean);

                            // The banner is queued whether or not the effect file is present. It
                            // runs at DEFAULT priority and holds the banner slot for 6000 ms.
                            new GiftUITask(dataBean).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();

                            String fileName = dataBean.getGiftTexiao();
                            // The local copy is looked up by the file-name part of getGiftTexiao()
                            // under Save_gift_path. A missing file only starts a download and the
                            // effect is not shown for this gift.
                            boolean isThere = FileUtils.fileIsExists(BaseConstants.Save_gift_path + FileUtils.getFileName(fileName));
                            Log.i("===下载地址==", "===" + isThere + "==" + fileName);

                            if (!isThere) {
                                onDownloadGifsFile("" + fileName);
                            } else {
                                // Effects play only when the room's gifteffects flag is 1.
                                if (voiceRoomDataBean.getData().getGifteffects() == 1) {
                                    Log.e("===", BaseAppLication.isSvgaShow + "==");
                                    // BaseAppLication.isSvgaShow gates one effect at a time. It is
                                    // cleared here before the view starts, so a gift that arrives
                                    // while it is false gets no effect at all.
                                    if (BaseAppLication.isSvgaShow) {
                                        BaseAppLication.isSvgaShow = false;
                                        // The top view is removed before it is added again, so it
                                        // is never attached twice when it is reused.
                                        rl_svgaLayout.removeView(getGiftTopViewNew());
                                        rl_svgaLayout.addView(getGiftTopViewNew());
                                        getGiftTopViewNew().starShowView(fileName,
                                                BaseConstants.Save_gift_path + FileUtils.getFileName(fileName));
                                    }
                                }
                            }

                            //在聊天列表中显示礼物消息
                            RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                            messageDataBean.setMessage("" + new Gson().toJson(dataBean));
                            messageDataBean.setPic("");
                            messageDataBean.setUserid("");
                            // Type 13 marks a gift line. The whole gift record is carried as JSON
                            // in the message field, and the sender fields are left empty.
                            messageDataBean.setMessageType(13);
                            messageDataBean.setName("");
                            messageDataBean.setTXuserId("");
                            messageDataBean.setSex("");
                            mMsgEntityList.add(messageDataBean);
                            mMsgListAdapter.notifyDataSetChanged();
                            // Scrolling to getItemCount(), one past the last index, moves the list
                            // to the bottom after the append.
                            recy_IM_View.smoothScrollToPosition(mMsgListAdapter.getItemCount());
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
            if (messageEvent.getCode() == 21) {
                for (int po = 0; po < mVoiceRoomSeatEntityList.size(); po++) {
                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(po);
                    // Only the seat whose user matches the halo update is touched. Other seats and
                    // empty seats are left as they are.
                    if (voiceRoomSeatEntity.userId!=null&&voiceRoomSeatEntity.userId.equals(String.valueOf(messageEvent.getData().getShouliUser()))) {
                        // The halo is merged only when userDefined already looks like JSON.
                        // Otherwise the update is dropped rather than building a new bean.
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
        // leaveSeat only reacts to failure. On success the callback has nothing more to do.
        mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                // When leaving the seat fails, the seat is freed by writing the group attribute
                // directly. Status becomes 0 and the user becomes empty, while the seat's current
                // mute state is kept so it is not reset.
                if (code != 0) {
                    //下麦未成功时  直接更新腾讯群属性中的座位信息
                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(position);

                    TXSeatInfo seatInfo = new TXSeatInfo();
                    seatInfo.status = 0;
                    seatInfo.mute = voiceRoomSeatEntity.isMute;
                    seatInfo.user = "";

                    HashMap<String, String> jsonObject = IMProtocol.getSeatInfoJsonStr(position, seatInfo);
                    V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, jsonObject, new V2TIMCallback() {
                        @Override
                        public void onError(int code, String desc) {
                            // The toast shows msg from the failed leaveSeat call, not desc from
                            // this setGroupAttributes error. desc only goes to the log.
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
        // btn_sound's selected state means remote audio is on. Selecting it passes false to
        // muteAllRemoteAudio, and deselecting passes true.
        boolean selected = !btn_sound.isSelected();
        btn_sound.setSelected(selected);
        mTRTCVoiceRoom.muteAllRemoteAudio(!selected);
    }



    /**
     * 开关麦克风
     */
    @OnClick(R.id.btn_mic)
    public void btn_mic() {
        // btn_mic's selected state tracks the microphone. The seat is updated with 0 when the mic
        // opens and 1 when it closes, and both paths show the loading view first.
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
        // Muted users (isjinyan == 1) cannot open the text input. The same check guards the emoji
        // picker.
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
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // The dialog is stretched to the full display width before it is shown, and the soft
        // keyboard is asked to appear with it.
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
        // An empty string is dropped without a message.
        if (msg.length() == 0) {
            return;
        }
        // The limit is 160 UTF-8 bytes, not characters. For example, 60 CJK characters at 3 bytes
        // each come to 180 bytes and are rejected, while 160 ASCII characters pass.
        if (msg.getBytes(StandardCharsets.UTF_8).length > 160) {
            ToastUtils.showShort("请输入内容");
            return;
        }
        //发送文本消息
        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage(msg);
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        // Type 1 is a plain text chat line. The emoji path uses type 8 and gifts use type 13.
        messageDataBean.setMessageType(1);
        // Fan-club and room-role fields are set only when room data exists. Otherwise they keep
        // the bean's defaults.
        if (voiceRoomDataBean != null) {
            messageDataBean.setIsfensi("" + voiceRoomDataBean.getData().getIsfensi());
            messageDataBean.setRoomrole("" + voiceRoomDataBean.getData().getRoomrole());
        }
        messageDataBean.setNobilityPic("" + userDataBean.getMedal());
        messageDataBean.setName("" + userDataBean.getNick());
        messageDataBean.setTXuserId("" + mSelfUserId);
        messageDataBean.setMaiId("");
        // The whole bean goes out as JSON through the room text channel.
        String dataMsg = new Gson().toJson(messageDataBean);
        //调用腾讯云 发送聊天室文本消息给聊天室里面的所有人
        mTRTCVoiceRoom.sendRoomTextMsg(dataMsg, new TRTCVoiceRoomCallback.ActionCallback() {
            @Override
            public void onCallback(int code, String msg) {
                if (code == 0) {
                    // The local echo is added only after the send succeeds, so a failed message
                    // never shows up in the user's own list.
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
        // The click counts only when isFastClick() returns true.
        if (ActivityUiUtil.isFastClick()) {
            // Room role 2 opens the seat-management dialog and sets isRoomAnchor. Any other role,
            // or missing room data, goes to ApplyforWheat(9).
            if (voiceRoomDataBean != null && voiceRoomDataBean.getData().getRoomrole() == 2) {
                isRoomAnchor = true;
                dialogSeatRowwheat();
            }else {
                ApplyforWheat(9);
            }
        }
    }


    /**
     * Queued by onMessageEvent(RoomRecePtionServerGifsBean) with a 6000 ms duration. doTask adds
     * the shared floating gift view to rl_PiaoPingLayout and finishTask removes that same view, so
     * both must go through getGiftPiaoPingViewNew() or a view would be left attached.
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
            // A placeholder game emoji is swapped for one randomly chosen variant before sending:
            // dice, the two-item set, hand gesture, or number. This way every receiver sees the
            // same result and does not roll its own. For example, emoji_300.gif becomes one of six
            // touzi_emoji_30x names.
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
            // Any other file name is sent unchanged.
            sendEmojiTextMessage(messageEvent.getFileName());
        }
    }

    /**
     * 发送表情消息
     */
    private void sendEmojiTextMessage(String textMsg) {

        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
        messageDataBean.setMessage(textMsg + "");
        messageDataBean.setPic("" + userDataBean.getPic());
        messageDataBean.setUserid("" + userDataBean.getUserId());
        // Type 8 marks an emoji line whose message field holds the file name chosen above.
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
        // The gift fragment is created once and reused. The seat list, room id and role are passed
        // in again on every open so they stay current.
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

}
