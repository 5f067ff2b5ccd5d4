/*
 * Friend settings screen for one other user, whose id arrives in the userid extra. The chat-top
 * and do-not-disturb switches live only in a private SharedPreferences file, and each tap inverts
 * the stored flag and redraws its icon. The hide-posts switch starts from the notDongtaiState
 * extra and flips only after the server answers code 0. Blocking is a server call that keeps no
 * local state, while the remark and report rows just open other screens. initData must run before
 * initView, because initView reads the preferences and state that initData fills in.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.activity.mine.SetingRemarkActivity;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;

import org.json.JSONObject;

/**
 * 好友设置（从别人的个人主页进来，带 notDongtaiState 和 userid）：
 * 置顶聊天、消息免打扰两个开关记在本机；不看TA的动态、拉黑走接口；设置备注、举报进对应页面。
 */
public class FriendsSetingActivity extends BaseNewActivity {

    @BindView(R.id.iv_switch_chat)
    ImageView iv_switch_chat;//置顶聊天
    @BindView(R.id.iv_Messageswitch)
    ImageView iv_Messageswitch;//消息免打扰
    @BindView(R.id.iv_NoLookDTswitch)
    ImageView iv_NoLookDTswitch;//不看TA的动态

    private String userid;
    private int notDongtaiState;//1不看TA的动态，2看
    private SharedPreferences preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_seting;
    }

    @Override
    protected void initData() {
        initTitle("好友设置", "", true);
        userid = getIntent().getStringExtra("userid");
        // A missing extra defaults to 2, so the hide-posts switch starts off.
        notDongtaiState = getIntent().getIntExtra("notDongtaiState", 2);
        // One file holds the flags for every friend, and key() keeps them apart.
        preferences = getSharedPreferences("friend_setting", Context.MODE_PRIVATE);
    }

    @Override
    protected void initView() {
        // Flags that were never written read as false, so a new friend starts with both local
        // switches off.
        setSwitch(iv_switch_chat, preferences.getBoolean(key("chatTop"), false));
        setSwitch(iv_Messageswitch, preferences.getBoolean(key("noDisturb"), false));
        setSwitch(iv_NoLookDTswitch, notDongtaiState == 1);
    }

    //本机的开关按 自己id_对方id 记
    private String key(String name) {
        // For example, current user 12 and friend 34 give the key 12_34_chatTop, so another
        // account on the same device keeps its own flags.
        return userDataBean.getUserId() + "_" + userid + "_" + name;
    }

    private void setSwitch(ImageView imageView, boolean open) {
        imageView.setImageResource(open ? R.drawable.swicth_open_icon : R.drawable.switch_close_icon);
    }

    //置顶聊天
    @OnClick(R.id.ll_switch_chat)
    public void ll_switch_chat() {
        // The stored value, not the icon, decides the new state. apply() updates the in-memory
        // value at once and writes to disk in the background, so the icon can be redrawn right
        // away.
        boolean open = !preferences.getBoolean(key("chatTop"), false);
        preferences.edit().putBoolean(key("chatTop"), open).apply();
        setSwitch(iv_switch_chat, open);
    }

    //消息免打扰
    @OnClick(R.id.ll_message_switch)
    public void ll_message_switch() {
        boolean open = !preferences.getBoolean(key("noDisturb"), false);
        preferences.edit().putBoolean(key("noDisturb"), open).apply();
        setSwitch(iv_Messageswitch, open);
    }

    //不看TA的动态
    @OnClick(R.id.ll_fujingongneng)
    public void ll_fujingongneng() {
        // Any state other than 1 counts as currently showing, so this tap asks to hide and picks
        // the hide endpoint; state 1 picks the cancel endpoint.
        final boolean hide = notDongtaiState != 1;
        showLoading();
        EasyHttp.post(hide ? BaseNetWorkAllApi.APP_noLookUdongtai : BaseNetWorkAllApi.APP_quxiaoNoLookUdongtai)
                .params("lhuserid", "" + userid)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On a network error only the spinner goes away; the state and icon stay
                        // as they were.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 0) {
                                // The state and icon change only on code 0, so a refused request
                                // leaves the switch where it was.
                                notDongtaiState = hide ? 1 : 2;
                                setSwitch(iv_NoLookDTswitch, hide);
                            } else if (jsonObject.getInt("code") == 1001) {
                                logout(FriendsSetingActivity.this);
                            }
                            // The server's msg is shown for every parsed reply, whether it
                            // succeeded or not.
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //拉黑
    @OnClick(R.id.ll_laheiPeople)
    public void ll_laheiPeople() {
        showLoading();
        // The result is reported only through the msg toast, and code 1001 logs out.
        EasyHttp.post(BaseNetWorkAllApi.APP_applaheit_userlahei)
                .params("lhuserid", "" + userid)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("code") == 1001) {
                                logout(FriendsSetingActivity.this);
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //设置备注
    @OnClick(R.id.ll_setRemark)
    public void ll_setRemark() {
        startActivity(new Intent(this, SetingRemarkActivity.class).putExtra("userid", userid));
    }

    //举报
    @OnClick(R.id.ll_report)
    public void ll_report() {
        // The report screen gets the type user and this friend's id as text.
        startActivity(new Intent(this, ReportActivity.class).putExtra("leixing", "user").putExtra("JubaoID", "" + userid));
    }
}
