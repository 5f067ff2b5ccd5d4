/*
 * Bottom gift panel shared by its subclasses. onCreateDialog builds the view, wires count cycling,
 * gift selection, recharge and send, lets the subclass fill its receiver area, and then fetches
 * the gift list and balance. Sending checks the selection, asks the subclass to validate
 * receivers, and posts the gift id and count plus the subclass's receiver parameters to the
 * subclass's URL; a zero code triggers a reload, which refreshes the balance. mGiftList,
 * mSelectedGift and mNumIndex are shared by the adapter, the count button, loadGifts and sendGift.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.mine.RechargeActivity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板（底部弹出）：礼物列表来自 app/giftnum/gift（data {diamonds, list}），
 * 选礼物和数量后由子类给出收礼人和送礼接口。房间里的飘屏和特效来自服务器推给房间群的 code 20 消息（送礼人自己也收到）
 */
public abstract class BaseGiftFragment extends DialogFragment {
    /**
     * Counts the count button cycles through; after 188 it wraps back to 1.
     */
    private static final int[] GIFT_NUMS = {1, 10, 66, 99, 188};

    /** 一个礼物 */
    static class GiftBean {
        /**
         * Gson fills these by matching the JSON names of each entry in data.list; fields absent
         * from a gift stay 0 or null.
         */
        int id;
        String giftname;
        String giftimg;
        int giftprice;
    }

    private final List<GiftBean> mGiftList = new ArrayList<>();
    /**
     * Index into mGiftList, -1 for none; the adapter marks it and sendGift reads it.
     */
    private int mSelectedGift = -1;
    /**
     * Index into GIFT_NUMS, reset to 0 each time the dialog is created.
     */
    private int mNumIndex;
    /**
     * Only loadGifts updates it, from data.diamonds.
     */
    private long mDiamonds;
    private BaseRVAdapter<GiftBean> mGiftAdapter;
    private TextView tv_giftBalance;
    private TextView tv_giftNum;
    /**
     * Set before initReceivers runs, so subclasses can look up their own views in it.
     */
    protected View mRootView;
    //打开面板的页面，充值页返回时据此回到房间
    protected String mIdentity;

    /**
     * The isAdded check keeps a second call from adding the same fragment again; the tag is the
     * subclass's simple name.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, getClass().getSimpleName());
        }
    }

    /** 收礼人区域（房间礼物显示麦上的人） */
    protected abstract void initReceivers(View root);

    /** 收礼人为空时返回提示，否则返回 null */
    protected abstract String checkReceivers();

    /** 送礼接口 */
    protected abstract String sendUrl();

    /** 送礼接口的收礼人参数 */
    protected abstract void putReceiverParams(HttpParams params);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.RoomBottomDialog);
        mRootView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_room_gift, null);
        tv_giftBalance = mRootView.findViewById(R.id.tv_giftBalance);
        tv_giftNum = mRootView.findViewById(R.id.tv_giftNum);
        mNumIndex = 0;
        tv_giftNum.setText("x" + GIFT_NUMS[mNumIndex]);
        tv_giftNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: index 4, showing x188, becomes (4 + 1) % 5 = 0 and shows x1.
                mNumIndex = (mNumIndex + 1) % GIFT_NUMS.length;
                tv_giftNum.setText("x" + GIFT_NUMS[mNumIndex]);
            }
        });
        RecyclerView recy_giftView = mRootView.findViewById(R.id.recy_giftView);
        recy_giftView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mGiftAdapter = new BaseRVAdapter<GiftBean>(requireContext(), mGiftList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_room_gift;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                GiftBean gift = mGiftList.get(position);
                ImageView iv_giftImg = holder.getImageView(R.id.iv_giftImg);
                HelperGlide.loadImg(requireContext(), gift.giftimg, iv_giftImg);
                holder.getTextView(R.id.tv_giftName).setText(gift.giftname);
                holder.getTextView(R.id.tv_giftPrice).setText(gift.giftprice + "颜豆");
                View item = holder.getView(R.id.ll_giftItem);
                item.setSelected(position == mSelectedGift);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time is stored, and notifyDataSetChanged
                        // rebinds every item so only the new one shows as selected.
                        mSelectedGift = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recy_giftView.setAdapter(mGiftAdapter);
        mRootView.findViewById(R.id.tv_giftRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens recharge with mIdentity, which stays null unless a
                // subclass sets it.
                dismiss();
                startActivity(new Intent(requireContext(), RechargeActivity.class).putExtra("identity", mIdentity));
            }
        });
        mRootView.findViewById(R.id.tv_sendGift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        // Runs after the shared views exist and before the content is attached to the dialog.
        initReceivers(mRootView);
        dialog.setContentView(mRootView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Called on every dialog creation, so reopening the panel fetches a fresh list and
        // balance.
        loadGifts();
        return dialog;
    }

    //礼物列表和余额
    private void loadGifts() {
        // Replaces the gift list and balance from the server, keeping the current selection when
        // it still fits.
        EasyHttp.post(BaseNetWorkAllApi.APP_giftnum_gift)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("=====礼物列表=onError==", e.getMessage() + "==");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                            // A nonzero code shows the server message and leaves list, balance and
                            // selection as they were.
                            if (json.get("code").getAsInt() != 0) {
                                ToastshowUtils.showToastSafe(json.get("msg").getAsString());
                                return;
                            }
                            JsonObject data = json.getAsJsonObject("data");
                            mDiamonds = data.get("diamonds").getAsLong();
                            // Cleared before refilling so repeated loads, such as after each send,
                            // do not duplicate gifts.
                            mGiftList.clear();
                            GiftBean[] gifts = new Gson().fromJson(data.get("list"), GiftBean[].class);
                            for (GiftBean gift : gifts) {
                                mGiftList.add(gift);
                            }
                            // Example: a kept index of 3 with a new list of 2 falls back to 0, and
                            // an empty list gives -1.
                            if (mSelectedGift < 0 || mSelectedGift >= mGiftList.size()) {
                                mSelectedGift = mGiftList.isEmpty() ? -1 : 0;
                            }
                            showBalance();
                            if (mGiftAdapter != null) {
                                mGiftAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any missing or mistyped field ends here and is only logged.
                            Log.i("=====礼物列表==", "" + e);
                        }
                    }
                });
    }

    private void showBalance() {
        if (tv_giftBalance != null) {
            tv_giftBalance.setText("余额：" + mDiamonds + "颜豆");
        }
    }

    private void sendGift() {
        // Checked first, so a missing gift is reported before any receiver problem.
        if (mSelectedGift < 0 || mSelectedGift >= mGiftList.size()) {
            ToastshowUtils.showToastSafe("请选择礼物");
            return;
        }
        String receiverError = checkReceivers();
        if (receiverError != null) {
            ToastshowUtils.showToastSafe(receiverError);
            return;
        }
        GiftBean gift = mGiftList.get(mSelectedGift);
        HttpParams params = new HttpParams();
        params.put("giftid", "" + gift.id);
        // Sent as text of the current count, e.g. index 2 sends "66".
        params.put("giftnum", "" + GIFT_NUMS[mNumIndex]);
        // Receivers are added after the shared gift parameters, into the same params.
        putReceiverParams(params);
        EasyHttp.post(sendUrl())
                .params(params)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastshowUtils.showToastSafe("赠送失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                            // The server message is shown for both success and failure codes.
                            ToastshowUtils.showToastSafe(json.get("msg").getAsString());
                            if (json.get("code").getAsInt() != 0) {
                                return;
                            }
                            // On success only, the list and balance are reloaded so the spent
                            // amount is reflected.
                            loadGifts();
                        } catch (Exception e) {
                            Log.i("=====送礼==", "" + e);
                        }
                    }
                });
    }

    /**
     * Returns the accent color for true and white for false, for subclasses to use.
     */
    protected static int selectedColor(boolean selected) {
        return selected ? Color.parseColor("#8886FC") : Color.WHITE;
    }
}
