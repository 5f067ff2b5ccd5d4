/*
 * Shows a grid of preset recharge amounts from the server, lets the user pick one or type an
 * amount, shows the diamonds that amount buys at the server's ratio, and starts a payment by the
 * chosen method. getRechargeJewelData fills dataBeanList and bili and then selects the first
 * preset. The grid taps and the input watcher share positionNUm and keep the input, the highlight
 * and the total in step. tv_queding checks that an amount and a method are set; getLingQuJL then
 * posts the amount to the endpoint for moneyPayType and hands the reply either to WXPayUtils (type
 * 2) or to Alipay's PayTask on a worker thread, whose result comes back through mHandler.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomAudienceActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomMasterActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.AlipayDataBean;
import com.torteren.secondmoveliveproject.bean.JewelListDataBean;
import com.torteren.secondmoveliveproject.bean.WXPayBean;
import com.torteren.secondmoveliveproject.bean.WxPayEvent;
import com.torteren.secondmoveliveproject.utils.PayResult;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.utils.WXPayUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 充值界面
 */

public class RechargeActivity extends BaseNewActivity {

    @BindView(R.id.recy_money_view)
    RecyclerView recy_money_view;

    /**
     * Wraps dataBeanList itself, so adding to that list and calling notifyDataSetChanged is how
     * the grid gets refreshed.
     */
    private BaseRVAdapter baseRVAdapter;
    /**
     * Index of the highlighted preset. It starts at 0 so the first preset is selected once data
     * loads, becomes -1 when a typed amount is below the selected preset, and returns to 0 when
     * the input is cleared.
     */
    private int positionNUm = 0;
    /**
     * 0 means no method has been chosen yet; tv_queding refuses to pay until ll_weixin or
     * ll_zhifubao sets it.
     */
    private int moneyPayType = 0;     // 2：微信 1：支付宝
    /**
     * Filled only by getRechargeJewelData through addAll; the shown code never clears it.
     */
    private List<JewelListDataBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    /**
     * Balance text from the server, shown as is in tv_zhuanshi.
     */
    private String ZuanShiNum;
    /**
     * Diamonds per unit of money. It stays 0 until the preset list loads, so any total computed
     * before then is 0.
     */
    private int bili = 0;
    @BindView(R.id.tv_zhuanshiAll)
    TextView tv_zhuanshiAll;
    @BindView(R.id.et_money_shuru)
    EditText et_money_shuru;
    @BindView(R.id.iv_weixinzhifu)
    ImageView iv_weixinzhifu;
    @BindView(R.id.iv_zhifubaozhifu)
    ImageView iv_zhifubaozhifu;
    @BindView(R.id.tv_chongzhiBL)
    TextView tv_chongzhiBL;
    private WXPayUtils wxPayUtils;
    private String identity;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zhuanshi)
    TextView tv_zhuanshi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        tv_title.setText("充值");

        // May be null, in which case finishExit only closes this screen.
        identity = getIntent().getStringExtra("identity");

        // Created here because the success path of getLingQuJL needs it for payment type 2.
        wxPayUtils = new WXPayUtils(this);
    }

    /**
     * Tags the message that carries the Alipay result, so mHandler can tell it from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 10001;

    @Override
    protected void initView() {
        // Presets are laid out three per row.
        recy_money_view.setLayoutManager(new GridLayoutManager(this, 3));

        baseRVAdapter = new BaseRVAdapter(this, dataBeanList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_recharge_money_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int pos) {
                TextView tv_zhuanshiNum = holder.getTextView(R.id.tv_zhuanshiNum);
                TextView tv_money = holder.getTextView(R.id.tv_money);
                LinearLayout ll_money_item = (LinearLayout) holder.getView(R.id.ll_money_item);

                // "#.#" keeps at most one decimal, so an amount of 6.0 formats as "6" and 6.5 as
                // "6.5", the text a tap puts into the input field.
                NumberFormat numberFormat = new DecimalFormat("#.#");

                String s = numberFormat.format(dataBeanList.get(pos).getMoney());
                // Diamonds shown per preset are amount times bili truncated to a whole number, as
                // for a typed amount, e.g. amount 6 with bili 10 shows 60 and 0.5 shows 5.
                tv_zhuanshiNum.setText((long) (Double.parseDouble(s) * bili) + "");
                tv_money.setText(dataBeanList.get(pos).getName() + "");

                // Only the cell whose index equals positionNUm gets the outlined background and
                // the coloured amount; while positionNUm is -1, no cell matches.
                if (positionNUm == pos) {
                    ll_money_item.setBackground(getResources().getDrawable(R.drawable.money_item_bg_line));
                    tv_zhuanshiNum.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
                    tv_money.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
                } else {
                    ll_money_item.setBackground(getResources().getDrawable(R.drawable.ling_10dp_bg));
                    tv_zhuanshiNum.setTextColor(getResources().getColor(R.color.money_xuanzhong_text));
                    tv_money.setTextColor(getResources().getColor(R.color.black));
                }

                ll_money_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positionNUm = pos;
                        String s = numberFormat.format(dataBeanList.get(positionNUm).getMoney());
                        et_money_shuru.setText(s);
                        tv_zhuanshiAll.setText(numberFormat.format(dataBeanList.get(positionNUm).getMoney() * bili) + "");
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recy_money_view.setAdapter(baseRVAdapter);
        // Keeps the selection and the diamond total in step with the typed text.
        et_money_shuru.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input selects the first preset again and leaves the total at its
                // last value. The redraw is posted to a later turn of the message loop rather than
                // run inside the text callback.
                if (s.toString().length() == 0) {
                    positionNUm = 0;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            baseRVAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Typing less than the selected preset's amount clears the selection (-1); a
                    // larger amount leaves it highlighted. Before the presets arrive there is none
                    // to compare. The leading "0" makes a lone "." read as 0.
                    if (positionNUm >= 0 && positionNUm < dataBeanList.size()) {
                        if (dataBeanList.get(positionNUm).getMoney() > Double.parseDouble("0" + s.toString())) {
                            positionNUm = -1;
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    baseRVAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                    // Total diamonds truncated to a whole number, e.g. 6.5 × 10 = 65; a lone "."
                    // gives 0.
                    long zuanshiAll = (long) (Double.parseDouble("0" + et_money_shuru.getText().toString()) * bili);
                    tv_zhuanshiAll.setText(zuanshiAll + "");
                }
            }
        });
        // Runs last, because its success path writes into the input and refreshes the adapter, and
        // both must already be set up.
        getRechargeJewelData();
    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finishExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit path as the back button, so the return screen chosen by
        // identity also applies here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishExit();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //关闭当前界面
    private void finishExit() {
        // "audience", "master" and "VideoAudience" each start their matching room screen before
        // this one finishes; any other value, or null, only finishes.
        if (identity != null) {
            if (identity.equals("audience")) {
                startActivity(new Intent(this, VoiceRoomNewAudienceActivity.class));
            } else if (identity.equals("master")) {
                startActivity(new Intent(this, VoiceRoomMasterActivity.class));
            } else if (identity.equals("VideoAudience")) {
                startActivity(new Intent(this, VideoLiveRoomAudienceActivity.class));
            }
        }
        finish();
    }

    @OnClick(R.id.ll_weixin)
    public void ll_weixin() {
        // Marks this method's icon as selected and clears the other one, so only one shows as
        // chosen.
        moneyPayType = 2;
        iv_weixinzhifu.setSelected(true);
        iv_zhifubaozhifu.setSelected(false);
    }

    @OnClick(R.id.ll_zhifubao)
    public void ll_zhifubao() {
        moneyPayType = 1;
        iv_weixinzhifu.setSelected(false);
        iv_zhifubaozhifu.setSelected(true);
    }

    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        // The amount is checked before the method, so an empty amount is reported first.
        if (TextUtils.isEmpty(et_money_shuru.getText().toString())) {
            ToastUtil.toastLongMessage("请输入充值金额");
            return;
        }
        if (moneyPayType == 0) {
            ToastUtil.toastLongMessage("请选择支付方式");
            return;
        }
        getLingQuJL();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WxPayEvent(WxPayEvent wxPayEvent) {
        Log.e("====WxPayEvent==", wxPayEvent.isResult() + "===");
    }

    private void getLingQuJL() {
        HttpParams httpParams = new HttpParams();
        String URL = null;
        // tv_queding has already rejected type 0, so one of the two endpoints is always chosen.
        if (moneyPayType == 2) {
            URL = BaseNetWorkAllApi.APP_diamondRecharge;
        } else if (moneyPayType == 1) {
            URL = BaseNetWorkAllApi.APP_alipay_diamondRecharge;
        }
        // The amount is sent exactly as typed, not the preset value.
        httpParams.put("money", et_money_shuru.getText().toString());
        Log.i("=====支付==", moneyPayType + "==" + httpParams.toString());

        // Each callback below calls hideLoading, so the indicator closes on both success and
        // error.
        showLoading();
        PostRequest postRequest = EasyHttp.post(URL);
        postRequest.params(httpParams);
        postRequest.accessToken(true);
        postRequest.timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Log.i("=====支付=onError==", e.getMessage() + "==");
                hideLoading();
                ToastshowUtils.showToastSafe(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.i("=====支付=onSuccess==", response + "==");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A code of 0 means the order was created; any other code shows the server's
                    // msg.
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        if (moneyPayType == 2) {
                            WXPayBean wxPayBean = gson.fromJson(response, WXPayBean.class);
                            // Passes the order fields that the server signed on to WXPayUtils,
                            // each turned into a string.
                            wxPayUtils.toWXPayNotSign(RechargeActivity.this,
                                    wxPayBean.getData().getPartnerid() + "",
                                    wxPayBean.getData().getPrepayid() + "",
                                    wxPayBean.getData().getPackageX() + "",
                                    wxPayBean.getData().getNoncestr() + "",
                                    wxPayBean.getData().getTimestamp() + "",
                                    wxPayBean.getData().getSign() + "");
                        } else if (moneyPayType == 1) {
                            AlipayDataBean alipayDataBean = gson.fromJson(response, AlipayDataBean.class);
                            // payV2 blocks until the payment flow ends, so it runs on a new
                            // thread. Its result map is sent to mHandler to be handled on the main
                            // thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(RechargeActivity.this);
                                    Map<String, String> result = alipay.payV2(alipayDataBean.getMsg() + "", true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg") + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastshowUtils.showToastSafe("支付失败");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Created as a field while the activity is built, so it is bound to the main looper and
     * handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A successful payment is only logged; any other status also shows a failure
                    // toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("===支付成功===", "==");
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Log.e("===支付失败===", "==" + payResult.toString());
                        ToastUtil.toastLongMessage("支付失败");
                    }
                    break;
                }
            }
        }
    };


    private void getRechargeJewelData() {
        // Fetches the preset amounts, the ratio and the balance in a single request.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getRechargeAmountList);
        postRequest.accessToken(true);
        postRequest.timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // On error the grid stays empty and bili stays 0.
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.i("=====颜豆列表=onSuccess==", "======"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("code") == 0) {
                        Gson gson = new Gson();
                        JewelListDataBean jewelListDataBean = gson.fromJson(response, JewelListDataBean.class);
                        List<JewelListDataBean.DataBean.ListBean> data = jewelListDataBean.getData().getList();
                        dataBeanList.addAll(data);

                        NumberFormat numberFormat = new DecimalFormat("#.#");
                        String s = numberFormat.format(jewelListDataBean.getData().getRechargeRatio());
                        // The ratio is formatted with "#.#" and then parsed as a whole number; for
                        // example, 10.0 becomes "10" and then 10.
                        bili = Integer.parseInt(s);
                        ZuanShiNum = jewelListDataBean.getData().getYue();

                        tv_zhuanshi.setText(ZuanShiNum+"");
                        tv_chongzhiBL.setText("充值比例 "+"1："+s);
                        // Selects the preset at positionNUm, which is 0 on the first load. Writing
                        // its amount into the input runs the watcher, and the next line then sets
                        // the total.
                        String s1 = numberFormat.format(dataBeanList.get(positionNUm).getMoney());
                        et_money_shuru.setText(s1);
                        tv_zhuanshiAll.setText(numberFormat.format(dataBeanList.get(positionNUm).getMoney() * bili) + "");

                        // Redraws the grid with the new presets and the new bili.
                        baseRVAdapter.notifyDataSetChanged();
                    } else {
                        ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued messages, so a late Alipay result is not handled after the screen is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

}
