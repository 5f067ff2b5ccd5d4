package com.torteren.secondmoveliveproject.activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDef;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.animation.HeadFrameAnimation;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerGifsBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.messagequeue.BaseITask;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 *  语音直播-观众视图类
 */
public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    @BindView(R.id.rl_joinRoom)
    RelativeLayout rl_joinRoom;
    @BindView(R.id.rl_PiaoPingLayout)
    RelativeLayout rl_PiaoPingLayout;
 
    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;

    
    private TextView tv_ISguanzhu;
    private TextView tv_guanzhuAndFans;
    private String userRoomId;
    protected TRTCVoiceRoom mTRTCVoiceRoom;  // SDK 核心类
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();//房主数据
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();//房间主播数据
    protected String mSelfUserId;  // 腾讯云IM的UserId
 
    //添加粉丝团
    private void addFansTuan(){
        // The room id is sent as a string. A null userRoomId becomes the text "null".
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
                            // Code 0 means success. Any other code only shows the server message
                            // below.
                            if(jsonObject.getInt("code")==0){
                                Gson gson = new Gson();
                                //在房间内发送加入粉丝团的消息
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                String UserID = SharedPreferencesUtils.getString(VoiceRoomNewAudienceActivity.this, "logincode", "");
                                messageDataBean.setMessage("");
                                messageDataBean.setPic(""+userDataBean.getPic());
                                messageDataBean.setUserid(""+userDataBean.getUserId());
                                // Type 9 marks a room message announcing that the sender joined
                                // the fan club.
                                messageDataBean.setMessageType(9);
                                if(voiceRoomDataBean!=null) {
                                    messageDataBean.setIsfensi("" + voiceRoomDataBean.getData().getIsfensi());
                                    messageDataBean.setRoomrole(""+voiceRoomDataBean.getData().getRoomrole());
                                }
                                messageDataBean.setNobilityPic(""+userDataBean.getMedal());
                                messageDataBean.setName(""+userDataBean.getNick());
                                messageDataBean.setTXuserId(""+UserID);
                                messageDataBean.setSex(""+userDataBean.getSex());
                                final String json = new Gson().toJson(messageDataBean);
                                // The join notice is added to the local message list only after
                                // the room accepts the send (code 0). On failure the user gets a
                                // toast instead.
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
                                // Marks this viewer as a fan right after the send is started,
                                // without waiting for the callback result. voiceRoomDataBean is
                                // created when the field is declared, but getData() must already
                                // be filled in here.
                                voiceRoomDataBean.getData().setIsfensi(1);
                            }
                            // The server message is shown whether or not the join succeeded.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    
    
    //关注与取消关注
    private void userGuanZhu(String guanzhuId,String state){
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
                            // Code 0 means success. Any other code only shows the server message
                            // below.
                            if(jsonObject.getInt("code")==0){
                                Gson gson = new Gson();
                              
                                // The local follow state is toggled only after the server reports
                                // success. State 1 becomes 2 and the fan count drops by one, for
                                // example from 10 to 9. State 2 becomes 1 and the count rises by
                                // one. Any other state leaves the view unchanged.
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
        // Reports the seat state for this room. The meaning of leixing is left to the server.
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
                            // Success is silent. A toast appears only when the server returns a
                            // non-zero code.
                            if(jsonObject.getInt("code")==0){
                                Gson gson = new Gson();
                               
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
    private void roomUserLahei(boolean isMessageLashei,String userId,int mySeatIndex){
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
                                Gson gson = new Gson();
                                // When the block does not come from the message list, the user is
                                // first removed from the given seat. The block notice is then sent
                                // in both cases.
                                if(!isMessageLashei){
                                    mTRTCVoiceRoom.kickSeat(mySeatIndex,null);
                                }
                                //在房间内发送拉黑消息
                                RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                                // A type 7 message carries the blocked user's Tencent code in its
                                // text field, so receivers can tell who was blocked.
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
        HttpParams params = new HttpParams();
        params.put("roomid",""+userRoomId);

        // No loading indicator is shown for this request, because it is a background refresh of
        // the online count.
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
                                // The data field arrives as JSON and is parsed a second time to
                                // read the online count. The count is shown as the server sends
                                // it, as a string.
                                String dataStr = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(dataStr);
                                String zaixian = jsonObject1.getString("zaixian");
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
        HttpParams params = new HttpParams();
        String url="";
        // A value of 1 calls the mute endpoint. Every other value calls the cancel endpoint.
        if(isJinyan==1){
            url=BaseNetWorkAllApi.APP_roomjinyan;
        }else{
            url = BaseNetWorkAllApi.APP_canceljinyan;
        }
        params.put("roomid",""+userRoomId);
        // The mute target is the user currently loaded in roomUserDataBean, so its data must be
        // loaded before this is called.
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

 

    //加入房间提示
    private class JoinRoomUITask extends BaseITask {
        /**
         * Nickname shown in the join-room banner.
         */
        private String Nick;
        public JoinRoomUITask(String Nick){
            this.Nick=Nick;
        }
        @Override
        public void doTask() {
            super.doTask();
            // The banner view is attached before its animation starts, so the animation runs on a
            // visible view. finishTask removes the same view so the next queued banner can reuse
            // it.
            rl_joinRoom.addView(getJoinRoomiaoPingViewNew());
            getJoinRoomiaoPingViewNew().starJoinRoomAnimation(Nick);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            // Removes the banner once this task's turn in the message queue ends.
            rl_joinRoom.removeView(getJoinRoomiaoPingViewNew());
        }
    }
    //礼物飘屏
    private class GiftUITask extends BaseITask {
        private RoomRecePtionServerGifsBean.DataBean dataBeanNew;

        public GiftUITask(RoomRecePtionServerGifsBean.DataBean dataBeanNew) {
            this.dataBeanNew = dataBeanNew;
        }

        @Override
        public void doTask() {
            super.doTask();
            // The gift banner is attached first and then started with this task's gift data.
            // finishTask detaches it again.
            rl_PiaoPingLayout.addView(getGiftPiaoPingViewNew());
            getGiftPiaoPingViewNew().starView(dataBeanNew);
        }

        @Override
        public void finishTask() {
            super.finishTask();
            // Removes the gift banner once this task's turn in the message queue ends.
            rl_PiaoPingLayout.removeView(getGiftPiaoPingViewNew());
        }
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
        // Builds the speaking halo from up to 50 frames named by plain string concatenation, so i
        // = 3 looks up "shuohua_0003" and i = 12 looks up "shuohua_00012". A name with no matching
        // mipmap field is skipped by the catch below, so the animation holds only the frames that
        // exist. Each frame lasts 50 ms, so a full set of 50 frames gives a 2.5 second cycle.
        for (int i=0;i<50;i++) {
            int id = 0;
            try {
                // Reflection resolves the resource id by name at runtime, so renaming or removing
                // the drawables only drops frames instead of breaking the build.
                Field field2 = R.mipmap.class.getDeclaredField("shuohua_000"+i);
                id = field2.getInt(R.mipmap.class);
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
     * Voice-room callbacks this audience screen does not handle yet. They are left empty only to
     * satisfy TRTCVoiceRoomDelegate.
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
    public void onInvitationCancelled(String inviterId, String data) {

    }

    @Override
    public void onUserVolumeUpdate(String userId, int volume) {

    }

    @Override
    public void onRecvRoomCustomMsg(String userId, String customMsg, TRTCVoiceRoomDef.UserInfo userInfo) {

    }

    /**
     * EventBus delivers these events on the main thread, so the handler may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object msg) {

    }
}
