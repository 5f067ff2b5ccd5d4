package com.torteren.secondmoveliveproject.activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.ConfirmDialogFragment;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.adapter.RoomMsgListAdapter;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.messagequeue.BaseITask;
import com.torteren.secondmoveliveproject.messagequeue.TaskPriority;
import com.torteren.secondmoveliveproject.utils.FileUtils;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.liteav.audiosettingkit.AudioEffectPanel;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    private boolean isApplyforWheat = true ;

    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;

    private BaseRVAdapter BaseRVAdapterRowWhead ;
    private TextView tv_PaiMaiTitle;
    @BindView(R.id.tv_textPMNum)
    TextView tv_textPMNum;
    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;
    protected String mSelfUserId;
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;        //房间背景
    private int mSelfSeatIndex;
    protected int                     mCurrentRole;
    protected ConfirmDialogFragment   mConfirmDialogFragment;

    @BindView(R.id.rl_svgaLayout)       //礼物动画
    RelativeLayout rl_svgaLayout ;      //礼物动画


    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();


    @BindView(R.id.anchor_audio_panel)
    AudioEffectPanel mAnchorAudioPanel;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;
    @BindView(R.id.btn_mic)
    ImageView btn_mic;


    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        Log.e("====上麦=="+index, user.userId + "==" + mSelfUserId);
        if(audienceWheatList.size()>0){
            for (int i=0;i<audienceWheatList.size();i++){
                if(user.userId.equals(audienceWheatList.get(i).getTXuserId())){
                    audienceWheatList.remove(i);
                }
            }
            if(BaseRVAdapterRowWhead!=null){
                BaseRVAdapterRowWhead.notifyDataSetChanged();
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
            mCurrentRole = 20;
            mSelfSeatIndex = index;
            refreshView();
            BaseAppLication.getInstanceKit().isOnline = true;
        }
    }

    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        Log.e("====下麦=="+index, user.userId + "==" + mSelfUserId);

        if (user.userId.equals(mSelfUserId)) {
            Log.e("====下麦222=="+index, user.userId + "==" + mSelfUserId);
            isApplyforWheat = true;
            if(voiceRoomDataBean!=null&&voiceRoomDataBean.getData()!=null&&voiceRoomDataBean.getData().getRoomrole()==2){
                rl_wheatView.setVisibility(View.VISIBLE);
            }else{
                rl_wheatView.setVisibility(View.GONE);
            }
            mCurrentRole = 21;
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
        if (isClose) {
            ToastUtils.showShort(index + "号位已被封禁");
        }
    }


    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        Log.e("==发送消息==", userInfo.userId + "==加入房间=="+mSelfUserId+"==");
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

            final RoomMessageDataBean.MessageDataBean messageDataBean2 = new RoomMessageDataBean.MessageDataBean();
            messageDataBean2.setPic(""+userDataBean.getPic());
            messageDataBean2.setUserid(""+userDataBean.getUserId());
            messageDataBean2.setMessageType(14);
            messageDataBean2.setName(""+userDataBean.getNick());
             messageDataBean2.setTXuserId(""+mSelfUserId);
            messageDataBean2.setNobilityPic(""+userDataBean.getMedal());
            messageDataBean2.setMaiId("");
            if(voiceRoomDataBean!=null){
                messageDataBean2.setMessage(""+voiceRoomDataBean.getData().getDefaultzuoqi());
                messageDataBean2.setIsfensi(""+voiceRoomDataBean.getData().getIsfensi());
                messageDataBean2.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
            }
            messageDataBean2.setSex(""+userDataBean.getSex());
            messageDataBean2.setName(""+userDataBean.getNick());
            String messageDataBeanToString = new Gson().toJson(messageDataBean2);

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
        try {
            RoomMessageDataBean.MessageDataBean messageDataBean = new Gson().fromJson(message, RoomMessageDataBean.MessageDataBean.class);
            Log.i("====接收==",message+"===");
            if(messageDataBean!=null){
                if(messageDataBean.getMessageType()==2){  //接收全麦位上麦的信息
                    if(voiceRoomDataBean.getData().getRoomrole()==2) {
                        if (messageDataBean.getMessage().equals("上麦")) {
                            audienceWheatList.add(messageDataBean);
                        }
                        for (int i = 0; i < audienceWheatList.size(); i++) {

                            if (messageDataBean.getTXuserId().equals(audienceWheatList.get(i).getTXuserId())) {
                                if (messageDataBean.getMessage().equals("上麦")) {
                                    audienceWheatList.get(i).setMaiId(messageDataBean.getMaiId());
                                } else {
                                    audienceWheatList.remove(i);
                                }
                            } else {
                                if (messageDataBean.getMessage().equals("上麦")) {
                                    audienceWheatList.add(messageDataBean);
                                } else {
                                    audienceWheatList.remove(i);
                                }
                            }
                        }

                        if (BaseRVAdapterRowWhead != null) {
                            BaseRVAdapterRowWhead.notifyDataSetChanged();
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
                        voiceRoomDataBean.getData().setIsjinyan(Integer.parseInt(messageDataBean.getMaiId()));
                    }
                }
                else{

                    if(messageDataBean.getMessageType()==3){
                        getJoinRoomiaoPingViewNew().starJoinRoomAnimation(messageDataBean.getName());

                        new JoinRoomUITask("" + messageDataBean.getName()).setDuration(6000).setPriority(TaskPriority.DEFAULT).enqueue();

                    }

                    if(messageDataBean.getMessageType()==5){        // 公告
                        voiceRoomDataBean.getData().setRoomnotice(""+messageDataBean.getMessage());
                    }
                    new Gson().toJson(messageDataBean);
                    showImMsg(messageDataBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
        if (cmd.equals("2")) {
            recvPickSeat(id, content);
        }
    }

    private class JoinRoomUITask extends BaseITask {

        private String Nick ;
        public JoinRoomUITask(String nick) {
            this.Nick = nick;
        }

        @Override
        public void doTask() {
            super.doTask();
            rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
            getJoinRoomiaoPingViewNew().starJoinRoomAnimation(Nick);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
        }
    }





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


    private void recvPickSeat(String id, String content) {

        if (mConfirmDialogFragment != null && mConfirmDialogFragment.isAdded()) {
            mConfirmDialogFragment.dismiss();
        }
        Log.e("====邀请===",id+"==="+content);
        mConfirmDialogFragment = new ConfirmDialogFragment();
        int type = Integer.parseInt(content);
        mConfirmDialogFragment.setMessage("主播邀请你上"+type+"号麦");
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

        mConfirmDialogFragment.show(getFragmentManager(), "confirm_fragment"+type);
    }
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
    }
}
