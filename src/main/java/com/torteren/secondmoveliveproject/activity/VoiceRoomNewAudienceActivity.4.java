package com.torteren.secondmoveliveproject.activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.base.TXSeatInfo;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.base.VoiceRoomSeatEntity;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.CommonBottomDialog;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.ui.widget.InputTextMsgDialog;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.RoomMessageDataBean;
import com.torteren.secondmoveliveproject.bean.VoiceRoomDataBean;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import java.util.HashMap;
import java.util.List;

public class VoiceRoomNewAudienceActivity extends BaseNewActivity implements TRTCVoiceRoomDelegate, InputTextMsgDialog.OnTextSendListener {

    @BindView(R.id.rl_wheatView)
    RelativeLayout rl_wheatView;
    @BindView(R.id.tv_textPMNum)
    TextView tv_textPMNum;

    protected List<RoomMessageDataBean.MessageDataBean> audienceWheatList;
    protected List<VoiceRoomSeatEntity> mVoiceRoomSeatEntityList;
    private String tengxunCode;
    protected String mSelfUserId;
    protected TRTCVoiceRoom mTRTCVoiceRoom;

    private View inflateSeatRowwheat;
    private PopupWindow popupWindowSeatRowwheat;
    private BaseRVAdapter BaseRVAdapterRowWhead;//排麦适配器
    private TextView tv_PaiMaiTitle;
    private boolean isRoomAnchor = false;//判断自己是否是主播
    private boolean isApplyforWheat = true;//true 时可申请排麦，false 时可取消排麦

    private VoiceRoomDataBean voiceRoomDataBean = new VoiceRoomDataBean();


    //申请排麦
    private void ApplyforWheat(int itemPos) {
        // One dialog serves both actions. isApplyforWheat decides whether the tap sends a queue
        // request or its withdrawal.
        String textCode = isApplyforWheat ? "申请排麦" : "取消排麦";
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(this);
        commonBottomDialog.setButton(new CommonBottomDialog.OnButtonClickListener() {
            @Override
            public void onClick(int postion, String str) {
                // Only button 0 acts; any other position leaves the dialog open.
                if (postion == 0) {
                    if (isApplyforWheat) {
                        // Rejects an apply for a seat already marked used, which saves a message
                        // the anchor could not act on. The cancel branch skips this check because
                        // it does not target a free seat.
                        boolean isUsed = mVoiceRoomSeatEntityList.get(itemPos).isUsed;//判断这个麦位有没有人了
                        if (isUsed) {
                            ToastshowUtils.showToastSafe("该麦位已经被人占了");
                            return;
                        } else {
                            RoomMessageDataBean.MessageDataBean messageDataBean = new RoomMessageDataBean.MessageDataBean();
                            messageDataBean.setMessage("上麦");
                            messageDataBean.setPic("" + userDataBean.getPic());
                            messageDataBean.setUserid("" + userDataBean.getUserId());
                            // Type 2 with the text "上麦" or "下麦" is the queue request or withdrawal
                            // that the anchor side reads. The maiId carries the seat index that
                            // parseSeatIndex later checks.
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
                                        // The flag flips only after the send is confirmed. A
                                        // failed send leaves the dialog offering "apply" again.
                                        isApplyforWheat = false;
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
                                    // After cancelling, the queue button stays visible only for
                                    // room role 2 and hides for everyone else.
                                    isApplyforWheat = true;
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
                    // The dialog closes as soon as the send starts, before its result arrives. The
                    // outcome is shown by toast only.
                    commonBottomDialog.dismiss();
                }
            }
        }, textCode);
        commonBottomDialog.show();
    }


    //上麦申请
    private void dialogSeatRowwheat() {
        // A new view, popup and adapter are built on each call, and each one binds
        // audienceWheatList directly. Changes to that list show after notifyDataSetChanged.
        inflateSeatRowwheat = View.inflate(this, R.layout.room_rowwheat_layout, null);
        popupWindowSeatRowwheat = new PopupWindow(inflateSeatRowwheat, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowSeatRowwheat.setFocusable(true); // 取得焦点
        //点击外部消失
        popupWindowSeatRowwheat.setOutsideTouchable(true);
        //进入退出的动画
        popupWindowSeatRowwheat.setAnimationStyle(R.style.anim_menu_bottombar);
        //逐渐降低透明度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Dims the activity window while the popup is open. The dismiss listener below restores
        // alpha 1.0, so every path that closes the popup must go through dismiss.
        layoutParams.alpha = 0.6f;
        getWindow().setAttributes(layoutParams);
        popupWindowSeatRowwheat.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams2 = getWindow().getAttributes();
                layoutParams2.alpha = 1.0f;
                getWindow().setAttributes(layoutParams2);
            }
        });
        tv_PaiMaiTitle = inflateSeatRowwheat.findViewById(R.id.tv_PaiMaiTitle);
        //本场排麦人数
        if (tv_PaiMaiTitle != null) {
            // The count is taken once at open time and is not updated when entries are accepted or
            // rejected while the popup stays open.
            tv_PaiMaiTitle.setText("当前排麦人数：" + audienceWheatList.size());
        }
        //排麦
        RecyclerView recy_wheatapplyforView = inflateSeatRowwheat.findViewById(R.id.recy_wheatapplyforView);
        recy_wheatapplyforView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BaseRVAdapterRowWhead = new BaseRVAdapter(this, audienceWheatList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                holder.getTextView(R.id.tv_itemNum).setText("" + (position + 1));

                LinearLayout ll_isAnchorBt = (LinearLayout) holder.getView(R.id.ll_isAnchorBt);
                // Only the anchor sees the accept and reject buttons, and only a non-anchor sees
                // the apply area below.
                if (isRoomAnchor) {
                    ll_isAnchorBt.setVisibility(View.VISIBLE);
                } else {
                    ll_isAnchorBt.setVisibility(View.GONE);
                }

                TextView tv_consent = holder.getTextView(R.id.tv_consent);

                SimpleDraweeView head_image_mine = (SimpleDraweeView) holder.getView(R.id.head_image_mine);
                TextView tv_NamePM = holder.getTextView(R.id.tv_NamePM);
                ImageView iv_SexPM = holder.getImageView(R.id.iv_SexPM);
                TextView tv_IDPM = holder.getTextView(R.id.tv_IDPM);
                HelperGlide.loadHead(VoiceRoomNewAudienceActivity.this, "" + audienceWheatList.get(position).getPic(), head_image_mine);
                tv_NamePM.setText("" + audienceWheatList.get(position).getName());
                tv_IDPM.setText("ID:" + audienceWheatList.get(position).getTXuserId());

                // A null or empty sex leaves the icon untouched. Because the view holder is
                // recycled, it may then show the previous row's icon.
                if (audienceWheatList.get(position).getSex() != null && !audienceWheatList.get(position).getSex().equals("")) {
                    if (audienceWheatList.get(position).getSex().equals("1")) {
                        iv_SexPM.setImageResource(R.drawable.man_icon);
                    } else if (audienceWheatList.get(position).getSex().equals("2")) {
                        iv_SexPM.setImageResource(R.drawable.girl_icon);
                    } else {
                        iv_SexPM.setImageResource(R.drawable.sex_icon_moren);
                    }
                }

                holder.getTextView(R.id.tv_jujueShang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A reject only drops the entry locally and sends no message to the
                        // applicant. Unlike the accept path, it does not refresh the tv_textPMNum
                        // badge.
                        audienceWheatList.remove(position);
                        notifyDataSetChanged();
                    }
                });

                //同意排麦上麦
                tv_consent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The seat number comes from the applicant's message text, so it is
                        // range-checked against the local seat list before indexing. For example,
                        // "3" with 8 seats gives 3, while "8", "-1", "abc" or null give -1 and the
                        // tap does nothing.
                        int seatIndex = parseSeatIndex(audienceWheatList.get(position).getMaiId());
                        if (seatIndex < 0) {
                            Log.e("==麦位信息无效==", "" + audienceWheatList.get(position).getMaiId());
                            return;
                        }
                        VoiceRoomSeatEntity entity = mVoiceRoomSeatEntityList.get(seatIndex);
                        // The check runs against the local seat list, which can lag behind the
                        // group state. Another client may still take the seat between this check
                        // and the attribute write.
                        if (entity.isUsed) {
                            //该麦位已经有人占了
                            ToastUtils.showLong("麦位已经有人了");
                            return;
                        }
                        TXSeatInfo info = new TXSeatInfo();
                        info.status = 1;
                        info.mute = entity.isMute;
                        info.user = audienceWheatList.get(position).getTXuserId();

                        // The seat is written as a group attribute with status 1 and the applicant
                        // as its user. The seat's current mute flag is kept, so an anchor-muted
                        // seat stays muted for the new occupant.
                        HashMap<String, String> attributes = IMProtocol.getSeatInfoJsonStr(seatIndex, info);
                        V2TIMManager.getGroupManager().setGroupAttributes(tengxunCode, attributes, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                // Runs only after the group attribute write succeeds, so a failed
                                // write leaves the applicant in the queue. The index captured at
                                // bind time is reused here; if another removal or a rebind shifted
                                // the list before the callback, a different entry is removed.
                                audienceWheatList.remove(position);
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
        recy_wheatapplyforView.setAdapter(BaseRVAdapterRowWhead);
        TextView tv_RowWheat = inflateSeatRowwheat.findViewById(R.id.tv_RowWheat);
        LinearLayout ll_paimaiLayout = inflateSeatRowwheat.findViewById(R.id.ll_paimaiLayout);
        if (isRoomAnchor) {
            tv_RowWheat.setVisibility(View.GONE);
            ll_paimaiLayout.setVisibility(View.GONE);
        }
        popupWindowSeatRowwheat.showAtLocation(findViewById(R.id.rl_AllRoom), Gravity.BOTTOM, 0, 0);
    }

    //解析麦位序号，无效时返回 -1
    private int parseSeatIndex(String maiId) {
        // Returns -1 for a null id, a seat list that is not yet loaded, non-numeric text, or an
        // index outside 0..size-1. Callers treat any negative value as "no valid seat".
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
    }


}
