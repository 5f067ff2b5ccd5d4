package com.torteren.secondmoveliveproject.activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import java.util.HashMap;
import java.util.List;

/**
 * Audience-side voice room screen; it receives room events as a TRTCVoiceRoomDelegate and text
 * from InputTextMsgDialog.
 */
public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate,
        InputTextMsgDialog.OnTextSendListener {
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    protected String mSelfUserId;

    private PopupWindow popupWindowUser;
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();
    private View inflateFansUser;
    private TextView tv_guanzhuAndFans;
    private TextView tv_ISguanzhu;
    private String tengxunCode;
    /**
     * Created on first gift tap and reused for every later tap, so the same dialog instance is
     * shown again with the new target.
     */
    IM1V1GiftFragment imGifDialog;//礼物
    /**
     * Builds and shows a bottom popup for the user held in roomUserDataBean, which must already
     * hold data; every getData() call below assumes it is non-null. isMessage picks the
     * message-list layout over the seat layout, positionWheat is the seat index used by the seat
     * actions, isMute is that seat's current mute state, and isAnchor decides whether the
     * moderation row is shown at all.
     */
    private void dialogUser(final boolean isMessage,final int positionWheat,final boolean isMute, boolean isAnchor) {//是否显示底部栏
        Log.e("===anchor==",isAnchor+"==");
        inflateFansUser = View.inflate(this, R.layout.room_userseting_layout, null);
        popupWindowUser = new PopupWindow(inflateFansUser, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key close the popup,
        // which also fires the alpha reset.
        popupWindowUser.setFocusable(true);
        popupWindowUser.setOutsideTouchable(true);
        popupWindowUser.setAnimationStyle(R.style.anim_menu_bottombar);
        // Dims the activity window to 0.6 alpha while the popup is open; the dismiss listener
        // below puts it back to 1, so each path that closes the popup must go through dismiss() or
        // the screen stays dimmed.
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
        SimpleDraweeView head_image = (SimpleDraweeView) inflateFansUser.findViewById(R.id.head_image_mine);
        TextView tv_UserName = (TextView) inflateFansUser.findViewById(R.id.tv_UserName);
        ImageView iv_UserSex = (ImageView) inflateFansUser.findViewById(R.id.iv_UserSex);
        tv_guanzhuAndFans = (TextView) inflateFansUser.findViewById(R.id.tv_guanzhuAndFans);
        TextView tv_userQianming = (TextView) inflateFansUser.findViewById(R.id.tv_userQianming);
        tv_ISguanzhu = (TextView) inflateFansUser.findViewById(R.id.tv_ISguanzhu);
        TextView tv_userZhuYe = (TextView) inflateFansUser.findViewById(R.id.tv_userZhuYe);
        TextView tv_userSongLI = (TextView) inflateFansUser.findViewById(R.id.tv_userSongLI);
        TextView tv_UserShiXin = (TextView) inflateFansUser.findViewById(R.id.tv_UserShiXin);

        HelperGlide.loadHead(VoiceRoomNewAudienceActivity.this, "" + roomUserDataBean.getData().getPic(), head_image);
        tv_UserName.setText("" + roomUserDataBean.getData().getNick());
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
        // Only states 1 and 2 set a label; any other value leaves the layout's default text, and
        // the click handler below then does nothing.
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
                // The state values are flipped when sent: followed (1) sends "2" to unfollow, not
                // followed (2) sends "1" to follow.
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
                // Compares the shown user's id with the logged-in user's id so that viewing
                // yourself opens the self profile without passing a userid.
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
                // The first argument is passed as null; the gift goes to this user's id and
                // Tencent code.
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
        TextView tv_tichuRoom = (TextView) inflateFansUser.findViewById(R.id.tv_tichuRoom);//踢出房间
        TextView tv_BXiaWheat = (TextView) inflateFansUser.findViewById(R.id.tv_BXiaWheat);//抱下麦
        TextView tv_JinMai = (TextView) inflateFansUser.findViewById(R.id.tv_JinMai);//禁麦
        TextView tv_lahei = (TextView) inflateFansUser.findViewById(R.id.tv_lahei);//拉黑
        TextView tv_JinYanMessage = (TextView) inflateFansUser.findViewById(R.id.tv_JinYanMessage);//禁言
        // Mute-chat label: 1 means muted so the button offers unmuting, 2 means not muted; other
        // values keep the layout text.
        if (roomUserDataBean.getData().getIsjinyan()==1){//禁言中
            tv_JinYanMessage.setText("解禁");
        }else if(roomUserDataBean.getData().getIsjinyan()==2){//解禁
            tv_JinYanMessage.setText("禁言");
        }
        Log.i("====禁言==",roomUserDataBean.getData().getIsjinyan()+"==");
        // Moderation buttons and their handlers are wired only for the anchor; for others the row
        // is hidden and no listeners are set.
        if (isAnchor){
            // From a chat message there is no seat context, so only the chat-mute action is shown;
            // from a seat, the seat actions are shown instead.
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
                    // Moderation is refused when the target's roomrole is 1 or 2; every moderation
                    // handler below repeats this same check.
                    if (roomUserDataBean.getData().getRoomrole()!=2&&roomUserDataBean.getData().getRoomrole()!=1){
                        // The seat kick is issued before the notice is sent and its callback is
                        // null, so a failed notice still leaves the seat kicked.
                        mTRTCVoiceRoom.kickSeat(positionWheat,null);
                        RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                        // The message field carries the kicked user's Tencent code, and type 7
                        // marks it as a kick notice; receivers rely on this pairing.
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
                                // The popup is closed only when the notice goes out; on failure it
                                // stays open so the action can be tried again.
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
                        // positionWheat must be a valid index into mVoiceRoomSeatEntityList,
                        // otherwise get() throws.
                        VoiceRoomSeatEntity seat = mVoiceRoomSeatEntityList.get(positionWheat);
                        TXSeatInfo txSeatInfo = new TXSeatInfo();
                        // Status 0 with an empty user clears the seat while keeping its current
                        // mute flag, written straight into the group attributes for room
                        // tengxunCode.
                        txSeatInfo.status = 0;
                        txSeatInfo.mute = seat.isMute;
                        txSeatInfo.user = "";
                        HashMap<String, String> seatMap = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
                        V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatMap, new V2TIMCallback() {
                            @Override
                            public void onError(int i, String s) {
                                Log.i("===抱Ta下麦==", "====onError===" + i + "==msg===" + s);
                            }

                            @Override
                            public void onSuccess() {
                                Log.i("===抱Ta下麦00==", "====onSuccess===");
                            }
                        });
                        // Dismissed right after the request is sent without waiting for its
                        // result; errors only reach the log.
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
                        // Unlike the kick notice, the message field here is the database id, and
                        // type 15 marks a chat mute change.
                        messageDataBean.setMessage("" + roomUserDataBean.getData().getId());//被禁言人的数据库id
                        messageDataBean.setPic("" + userDataBean.getPic());
                        messageDataBean.setUserid("" + userDataBean.getUserId());
                        messageDataBean.setMessageType(15);
                        messageDataBean.setName("" + userDataBean.getNick());
                        messageDataBean.setTXuserId("" + mSelfUserId);
                        // MaiId holds the requested new state: "2" to unmute a muted user, "1" to
                        // mute; any other current state leaves it unset.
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
                                    // The local flag is switched only after the notice succeeds,
                                    // using the same 1/2 mapping as the request.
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
                    if (roomUserDataBean.getData().getRoomrole()!=2&&roomUserDataBean.getData().getRoomrole()!=1){
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(positionWheat);
                        TXSeatInfo txSeatInfo = new TXSeatInfo();
                        // Keeps the user seated (status 1) and flips the mute flag from the state
                        // passed in, so the label and the result stay consistent with isMute.
                        txSeatInfo.status = 1;
                        txSeatInfo.mute = !isMute;
                        txSeatInfo.user = ""+roomUserDataBean.getData().getTengxuncode();
                        HashMap<String, String> seatMap = IMProtocol.getSeatInfoJsonStr(positionWheat, txSeatInfo);
                        V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, seatMap, new V2TIMCallback() {
                            @Override
                            public void onError(int i, String s) {
                                Log.i("===抱Ta下麦==", "====onError===" + i + "==msg===" + s);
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
                        // isMessage and the seat index are passed on so the block action knows
                        // where the user was opened from.
                        roomUserLahei(isMessage,""+roomUserDataBean.getData().getId(),positionWheat);
                        popupWindowUser.dismiss();
                    }else{
                        ToastUtils.showShort("暂无权限!");
                    }
                }
            });
        }
        // Anchored to the bottom of the root room layout; R.id.rl_AllRoom must exist in this
        // activity's content view.
        popupWindowUser.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

}
