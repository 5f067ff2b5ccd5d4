package com.torteren.secondmoveliveproject.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.adapter.RoomMsgListAdapter;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.RoomUserDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听众页面
 */
public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    protected RoomMsgListAdapter mMsgListAdapter;
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;//弹幕列表
    protected boolean mNeedRequest;//是否需要申请上麦
    private Map<String, Integer> mInvitationSeatMap;
    protected String mSelfUserId;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;//麦位列表

    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;
    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.room_heard_imageview)
    SimpleDraweeView room_heard_imageview;
    @BindView(R.id.tv_room_Name)
    TextView tv_room_Name;
    @BindView(R.id.tv_RoomID)
    TextView tv_RoomID;
    @BindView(R.id.tv_RoomPeopleNum)
    TextView tv_RoomPeopleNum;
    @BindView(R.id.tv_RoomSC)
    TextView tv_RoomSC;

    private String tengxunCode;
    private String userRoomId;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();//房间信息
    private RoomUserDataBean roomUserDataBean = new RoomUserDataBean();//用户房间身份

    private PopupWindow popupRoomPass;
    private View inflateRoomPass;
    private boolean isClose = false;//房间密码是否正常关闭



    @Override
    public void onInviteeAccepted(String inviterId, String inviteeId) {
        Log.e("==被邀请者接受邀请==",inviterId+"==="+inviteeId);
        Integer seatIndex = mInvitationSeatMap.remove(inviterId);
        if (seatIndex == null) {
            return;
        }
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
    public void onInviteeRejected(String inviterId, String inviteeId) {
        Log.e("===onInviteeRejected==",inviterId+"===="+inviteeId);
        //================================================ 房间流程方法 ================================================

    }

    private void upUserMessageData(boolean isMessage, String txCode, int positionWheat, boolean isMute) {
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
                                RoomUserDataBean userDataBean = gson.fromJson(response, RoomUserDataBean.class);
                                roomUserDataBean = userDataBean;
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
                                VoiceRoomDataBean userDataBean = gson.fromJson(response, VoiceRoomDataBean.class);
                                voiceRoomDataBean = userDataBean;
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
                    if (et_RoomPass.getText().toString().equals("" + voiceRoomDataBean.getData().getRoompass())) {
                        isClose = true;
                        joinRoomNext();//进入房间
                        popupRoomPass.dismiss();
                    } else {
                        ToastshowUtils.showToastSafe("密码错误");
                        et_RoomPass.setText("");
                        et_RoomPass.setHint("密码错误");
                        et_RoomPass.setHintTextColor(getResources().getColor(R.color.red));

                    }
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

        popupRoomPass.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }

    private void joinRoomNext() {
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
        mMsgEntityList.add(0,entity);
        mMsgListAdapter.notifyDataSetChanged();

        joinRoom();//确认进入房间
    }

    @OnClick(R.id.tv_RoomSC)
    public void tv_RoomSC() {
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
                                Gson gson = new Gson();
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

    private PopupWindow popupWindowGGRight;
    private View inflateGGRight;
    private void dialogRoomGGRight() {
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

        popupWindowGGRight.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.CENTER, 0, 0);
    }


}
