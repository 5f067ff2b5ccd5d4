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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoom;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomCallback;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.TRTCVoiceRoomDelegate;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.activity.videolive.RoomAdminAllListActivity;
import com.torteren.secondmoveliveproject.adapter.RoomMsgListAdapter;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMasterPickSeatEven;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloudDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    @BindView(R.id.iv_roonBeijing)
    ImageView iv_roonBeijing;
    @BindView(R.id.recy_IM_View)
    RecyclerView recy_IM_View;
    protected boolean mNeedRequest;
    protected List<RoomMessageDataBean.MessageDataBean> mMsgEntityList;
    protected RoomMsgListAdapter mMsgListAdapter;
    protected int mCurrentRole;
    protected TRTCVoiceRoom mTRTCVoiceRoom;
    private String tengxunCode;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();
    private String mOwnerId;
    private String userRoomId;
    private View inflateWheatManagement;
    private PopupWindow popupWheatManagement;
    private List<String> listHoldUpWheat = new ArrayList<>();
    private BaseRVAdapter adapterHoldUpWheat;
    private View inflateHoldUpWheat;
    private PopupWindow popupHoldUpWheat;

    /**
     * TODO 房间管理部分
     */
    private void dialogAnchorManagement(int positionWheat, boolean isClose) {
        // The view and popup are rebuilt on every call, so the listeners below capture this call's
        // positionWheat and isClose.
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
        // A banned seat offers only the unban action; taking or assigning a seat is hidden until
        // it is unbanned.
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
                // The check reads the local seat list, so a seat taken remotely but not yet
                // reflected here passes through and is left to enterSeat to reject.
                if (mVoiceRoomSeatEntityList.get(positionWheat).isUsed) {
                    ToastUtils.showShort("该麦位已经有人了！");
                    return;
                } else {
                    // An anchor already holds a seat, so switching seats means leaving the current
                    // one first; entering directly while seated is a different path from the
                    // audience branch.
                    if (mCurrentRole == TRTCCloudDef.TRTCRoleAnchor) { //上麦区别下麦操作
                        mTRTCVoiceRoom.leaveSeat(new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int notKickedCode, String notKickedMsg) {
                                // The new seat is only entered after leaveSeat reports 0, so the
                                // user never holds two seats at once through this path.
                                if (notKickedCode == 0) {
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
                                    // When leaveSeat fails, the seat at positionWheat is written
                                    // back to empty (status 0, no user) straight through the group
                                    // attributes, and enterSeat is retried only after that write
                                    // succeeds.
                                    TXSeatInfo info = new TXSeatInfo();
                                    info.status = 0;
                                    // Unlike the other reset paths, this one always clears mute
                                    // rather than keeping the seat's previous isMute.
                                    info.mute = false;
                                    info.user = "";
                                    // The attribute map is keyed by seat index, so only this
                                    // seat's entry in the group is overwritten and other seats are
                                    // left as they are.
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
                        // An audience member holds no seat, so enterSeat is tried directly with no
                        // leaveSeat beforehand.
                        mTRTCVoiceRoom.enterSeat(positionWheat, new TRTCVoiceRoomCallback.ActionCallback() {
                            @Override
                            public void onCallback(int code, String msg) {
                                if (code != 0) {
                                    Log.i("===VP接口上麦失败33==", "====code===" + code + "==msg===" + msg);
                                    // On a failed enter, the target seat is forced empty while its
                                    // mute flag is kept, then enterSeat is retried once; the
                                    // retry's result is not checked.
                                    VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(positionWheat);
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
                // Runs right after the async calls are started, so the popup closes before any
                // callback returns.
                popupWheatManagement.dismiss();
            }

        });
        inflateWheatManagement.findViewById(R.id.tv_FengJMW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous seat state is read only to carry its mute flag into the new
                // attribute value; the user is cleared either way.
                VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(positionWheat);  //以前的状态
                TXSeatInfo info = new TXSeatInfo();
                // isClose means the seat is currently banned: unbanning writes status 0 and
                // banning writes status 2, and both drop any occupant.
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
                    public void onError(int i, String s) {
                        Log.i("===封禁麦位00==", "====onError===" + i + "==msg===" + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("==封禁麦位00==", "====onSuccess===");
                    }
                });
                popupWheatManagement.dismiss();
            }
        });
        // The current seat list is passed in the intent as Serializable, so the opened screen sees
        // a snapshot taken when the button was tapped, not live updates.
        inflateWheatManagement.findViewById(R.id.tv_HoldupWheat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // positionWheat and userRoomId are sent as strings, so the receiving screen has to
                // parse them back.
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
        // The popup is anchored to the root layout at the bottom, and the window is dimmed to 0.6
        // alpha until onDismiss restores it to 1.0.
        popupWheatManagement.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMasterPickSeatEven pickSeatEvent) {
        // Events with no invitee are ignored, since there would be no user to place on the seat.
        if (pickSeatEvent == null || pickSeatEvent.getInviteUserId() == null) return;
        // getPositionWheat() indexes the local seat list directly, so it has to be a valid seat
        // index or get() throws.
        VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(pickSeatEvent.getPositionWheat());
        if (voiceRoomSeatEntity.isUsed) {
            ToastUtils.showLong("该麦位已经有人了");
        } else {
            TXSeatInfo info = new TXSeatInfo();
            // Status 1 with info.user set puts the invited user on the seat through the group
            // attributes, without that user calling enterSeat.
            info.status = 1;   //占用麦位
            info.mute = voiceRoomSeatEntity.isMute;
            info.user = pickSeatEvent.getInviteUserId();
            HashMap<String, String> map = IMProtocol.getSeatInfoJsonStr(pickSeatEvent.getPositionWheat(), info);
            V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, map, new V2TIMCallback() {
                @Override
                public void onError(int i, String s) {
                    Log.i("===抱人上麦失败==", "====onError===" + i + "==msg===" + s);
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
        if (messageDataBean != null) {
            // Each type is broadcast as the full serialized message bean; only types 5, 6, 12 and
            // 15 are handled, and anything else is dropped silently.
            if (messageDataBean.getMessageType() == 5) { //type=5
                String linejson = new Gson().toJson(messageDataBean);
                Log.e("===dataMsg=", "" + linejson);
                mTRTCVoiceRoom.sendRoomTextMsg(linejson, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        if (code == 0) {
                            // The notice is stored and echoed into the local message list only
                            // after the send succeeds, so the local view matches what other
                            // members received.
                            voiceRoomDataBean.getData().setRoomnotice("" + messageDataBean.getMessage());
                            mMsgEntityList.add(messageDataBean);
                            mMsgListAdapter.notifyDataSetChanged();
                            // Scrolling to getItemCount() aims one past the last index, which
                            // brings the newly added message into view.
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
                            // The message body carries an image address that is loaded as the room
                            // background, and only once the broadcast went through.
                            HelperGlide.loadNoErrorImage(VoiceRoomNewAudienceActivity.this, "" + messageDataBean.getMessage(), iv_roonBeijing);
                        } else {
                            Log.e("==消息发送失败==", code + "====" + msg);
                        }
                    }
                });
            } else if (messageDataBean.getMessageType() == 12) { //type=12
                String linejson = new Gson().toJson(messageDataBean);
                // Unlike types 5 and 6, the gift-effect setting is stored before sending and is
                // kept even if the send fails. parseInt throws if the message is not a whole
                // number.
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
                        // This logs every result, including code 0, under the failure tag.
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
        // The popup is recreated on each call, and the adapter wraps the shared listHoldUpWheat,
        // so changes to that list show up the next time the popup opens.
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
        // The list holds only strings and onBind fills in no text; tapping an item just closes the
        // popup.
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
        popupHoldUpWheat.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 开始连麦，mNeedRequest 为 true 时申请连麦，否则直接上麦
     */
    private void startTakeSeat(int itemPos) {
        // A null owner id means the room data has not loaded yet, so an application cannot be
        // addressed to anyone.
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
                // Direct seating for an anchor mirrors the seat-switch flow above: leave, then
                // enter; if leaving fails, the target seat is cleared and entering is retried.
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
                            VoiceRoomSeatEntity voiceRoomSeatEntity = mVoiceRoomSeatEntityList.get(itemPos);
                            TXSeatInfo info = new TXSeatInfo();
                            // This clears the target seat at itemPos, not the seat the anchor is
                            // leaving, and keeps its existing mute flag.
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
                // Here the result of enterSeat is only logged; there is no reset-and-retry as in
                // the seat-management popup.
                mTRTCVoiceRoom.enterSeat(itemPos, new TRTCVoiceRoomCallback.ActionCallback() {
                    @Override
                    public void onCallback(int code, String msg) {
                        Log.i("===观众上麦222==", "====code===" + code + "==msg===" + msg);
                    }
                });
            }
        }
    }

}
