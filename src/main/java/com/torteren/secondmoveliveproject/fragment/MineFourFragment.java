/*
 * Renders the signed-in user's profile page and routes its entries to other screens. Each onResume
 * posts a profile request; on success getPersonalMessage copies the reply into the shared
 * userDataBean, writes it to the local database and SharedPreferences, pushes avatar and nickname
 * to the IM SDK, and then calls initSetData, which draws the views from userDataBean. The click
 * handlers read the same userDataBean, so identity-check entries act on whatever the last
 * successful refresh stored. The sign-in entry posts a separate request and shows a reward dialog
 * built from the returned data string.
 */
package com.torteren.secondmoveliveproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.UserInfo;
import com.torteren.secondmoveliveproject.activity.FollowersAndFansActivity;
import com.torteren.secondmoveliveproject.activity.MyBackpackActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.TaskCenterActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.MyDynamicListActivity;
import com.torteren.secondmoveliveproject.activity.login.LoginActivity;
import com.torteren.secondmoveliveproject.activity.mine.AgreementSetActivity;
import com.torteren.secondmoveliveproject.activity.mine.AutonymApproveActivity;
import com.torteren.secondmoveliveproject.activity.mine.BlacklistActivity;
import com.torteren.secondmoveliveproject.activity.mine.CommonWebViewActivity;
import com.torteren.secondmoveliveproject.activity.mine.DressUpMallActivity;
import com.torteren.secondmoveliveproject.activity.mine.InviteFriendsActivity;
import com.torteren.secondmoveliveproject.activity.mine.MineNobilityActivity;
import com.torteren.secondmoveliveproject.activity.mine.MineRoomCollectActivity;
import com.torteren.secondmoveliveproject.activity.mine.MyTeamActivity;
import com.torteren.secondmoveliveproject.activity.mine.MyWalletActivity;
import com.torteren.secondmoveliveproject.activity.mine.SettingActivity;
import com.torteren.secondmoveliveproject.activity.mine.VideoRenzhengNewActivity;
import com.torteren.secondmoveliveproject.base.ActivityCollor;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.bean.MinePersonalBean;
import com.torteren.secondmoveliveproject.dialog.CheckUpDialog;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloudnew.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloudnew.tim.uikit.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *我的
 *
 * */
public class MineFourFragment extends BaseFragment {

    /**
     * ButterKnife fills these fields from the layout returned by getLayoutId. The view ids must
     * exist in that layout, because ButterKnife fails at bind time when a required view is
     * missing.
     */
    @BindView(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @BindView(R.id.tv_fensiadd)
    TextView tv_fensiadd;
    @BindView(R.id.tv_dongtaiadd)
    TextView tv_dongtaiadd;
    //粉丝数量、关注数量、动态数量
    @BindView(R.id.tv_guanzhuNum)
    TextView tv_guanzhuNum;
    @BindView(R.id.tv_fensiNum)
    TextView tv_fensiNum;
    @BindView(R.id.tv_dongtai)
    TextView tv_dongtai;
    //昵称。ID编号、头像、实名认证状态、性别
    @BindView(R.id.tv_nicheng)
    TextView tv_nicheng;
    @BindView(R.id.tv_usercodeid)
    TextView tv_usercodeid;
    @BindView(R.id.head_image_mine)
    SimpleDraweeView head_image_mine;
    @BindView(R.id.tv_shimingrenrz)
    TextView tv_shimingrenrz;
    @BindView(R.id.sex_image)
    ImageView sex_image;
    @BindView(R.id.iv_headFram)
    ImageView iv_headFram;
    //勋章
    @BindView(R.id.iv_GuiZU_image)
    ImageView iv_GuiZU_image;
    //房间收藏数量、视频认证、我的贵族
    @BindView(R.id.tv_RoomSCNum)
    TextView tv_RoomSCNum;
    @BindView(R.id.tv_videoRz)
    TextView tv_videoRz;
    @BindView(R.id.tv_guizudengji)
    TextView tv_guizudengji;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_four;
    }

    /**
     * Left empty: the profile is loaded in onResume instead, so it is fetched again each time the
     * page comes back to the foreground.
     */
    @Override
    protected void initData() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The spinner shown here stays up until the first getPersonalMessage request from onResume
        // reaches either of its callbacks, both of which call hideLoading.
        showLoading();

    }

    /**
     * Reads only userDataBean, so it must run after that object has been filled. In this class it
     * is called only from the profile success path, after the save.
     */
    private void initSetData() {
        //加载头像用的
        HelperGlide.loadHead(getActivity(), "" + userDataBean.getPic(), head_image_mine);
        // Prefixing with "" converts the value to text, so a null nick is shown as the word "null"
        // rather than causing an exception.
        tv_nicheng.setText("" + userDataBean.getNick());
        tv_usercodeid.setText("ID：" + userDataBean.getUsercode());
        tv_guanzhuNum.setText("" + userDataBean.getGuanzhu());
        tv_fensiNum.setText("" + userDataBean.getFansnumall());
        tv_dongtai.setText("" + userDataBean.getDongtaiall());
        tv_RoomSCNum.setText("" + userDataBean.getRoomcollectnum());
        //实名认证
        if (userDataBean.getStatus() == 0) {
            tv_shimingrenrz.setText("未认证");
        } else if (userDataBean.getStatus() == 1) {
            tv_shimingrenrz.setText("认证中");
        } else if (userDataBean.getStatus() == 2) {
            tv_shimingrenrz.setText("已认证");
        }
        // Sex is stored as the text form of the server's number, so 1 becomes "1" and shows the
        // man icon. "0", "null" or any other text falls through to the default icon.
        if (userDataBean.getSex().equals("1")) {
            sex_image.setImageResource(R.drawable.man_icon);
        } else if (userDataBean.getSex().equals("2")) {
            sex_image.setImageResource(R.drawable.girl_icon);
        } else {
            sex_image.setImageResource(R.drawable.sex_icon_moren);
        }
        //头像框
        if (userDataBean.getHeadWear() != null && !userDataBean.getHeadWear().equals("")) {
            HelperGlide.loadNoErrorImage(getActivity(), "" + userDataBean.getHeadWear(), iv_headFram);
        }
        //勋章
        if (userDataBean.getMedal() != null && !userDataBean.getMedal().equals("")) {
            HelperGlide.loadNoErrorImage(getActivity(), "" + userDataBean.getMedal(), iv_GuiZU_image);
        }
        //视频认证
        if (userDataBean.getShipinstate() != null && userDataBean.getShipinstate().equals("0")) {
            // Video state is compared as text ("0", "1", "2"). This matches how the profile reply
            // stores it with "" + value.
            tv_videoRz.setText("未认证");
        } else if (userDataBean.getShipinstate() != null && userDataBean.getShipinstate().equals("1")) {
            tv_videoRz.setText("认证中");
        } else if (userDataBean.getShipinstate() != null && userDataBean.getShipinstate().equals("2")) {
            tv_videoRz.setText("已认证");
        }
        //贵族提示
        if (userDataBean.getIsguizu() == 1) {
            tv_guizudengji.setText("到期时间" + userDataBean.getGuizutime());
        } else {
            tv_guizudengji.setText("开通贵族");
        }
        //根据数值判定贵族 骑士、子爵、伯爵、侯爵、公爵、国王、大帝
        if (userDataBean.getNobleid() == 1) {
            tv_guizudengji.setText("骑士");
        } else if (userDataBean.getNobleid() == 2) {
            tv_guizudengji.setText("子爵");
        } else if (userDataBean.getNobleid() == 3) {
            tv_guizudengji.setText("伯爵");
        } else if (userDataBean.getNobleid() == 4) {
            tv_guizudengji.setText("侯爵");
        } else if (userDataBean.getNobleid() == 5) {
            tv_guizudengji.setText("公爵");
        } else if (userDataBean.getNobleid() == 6) {
            tv_guizudengji.setText("国王");
        } else if (userDataBean.getNobleid() == 7) {
            tv_guizudengji.setText("大帝");
        }else {
            tv_guizudengji.setText("开通贵族");
        }

    }

    /**
     * 编辑资料
     */
    @OnClick(R.id.ll_editData)
    public void ll_editData() {
        // The "self" extra is passed as isSelfOrOther, so the details screen is opened for the
        // current user.
        startActivity(new Intent(getActivity(), PersonalDetailsActivity.class)
                .putExtra("isSelfOrOther", "self"));
    }

    /**
     * 关注
     */
    @OnClick(R.id.rl_guanzhu)
    public void rl_guanzhu() {
        // The same activity serves both lists, and only the isFollowerOrFans extra chooses the
        // list: "Follower" here, "Fans" in rl_fensi.
        startActivity(new Intent(getActivity(), FollowersAndFansActivity.class)
                .putExtra("isFollowerOrFans", "Follower"));
    }

    /**
     * 粉丝
     */
    @OnClick(R.id.rl_fensi)
    public void rl_fensi() {
        startActivity(new Intent(getActivity(), FollowersAndFansActivity.class)
                .putExtra("isFollowerOrFans", "Fans"));
    }

    /**
     * 我的动态
     */
    @OnClick(R.id.rl_dongtaiMine)
    public void rl_dongtaiMine() {
        startActivity(new Intent(getActivity(), MyDynamicListActivity.class));
    }

    /**
     * 房间收藏
     */
    @OnClick(R.id.rl_RoomShoucang)
    public void rl_RoomShoucang() {
        startActivity(new Intent(getActivity(), MineRoomCollectActivity.class));
    }

    /**
     * 背包
     */
    @OnClick(R.id.ll_mybeibao)
    public void ll_mybeibao() {
        startActivity(new Intent(getActivity(), MyBackpackActivity.class));
    }

    /**
     * 我的贵族
     */
    @OnClick(R.id.ll_guizu)
    public void ll_guizu() {
        startActivity(new Intent(getActivity(), MineNobilityActivity.class));
    }

    /**
     * 我的钱包
     */
    @OnClick(R.id.ll_myWallet)
    public void ll_myWallet() {
        startActivity(new Intent(getActivity(), MyWalletActivity.class));
    }

    /**
     * 装扮商城
     */
    @OnClick(R.id.ll_zhuangbanShop)
    public void ll_zhuangbanShop() {
        startActivity(new Intent(getActivity(), DressUpMallActivity.class));
    }

    /**
     * 实名认证
     */
    @OnClick(R.id.ll_autony_shiming)
    public void ll_autony_shiming() {
        // Status 0 opens the application screen, while 1 and 2 only show a toast. Any value above
        // 2 does nothing.
        if (userDataBean.getStatus() == 0) {
            startActivity(new Intent(getActivity(), AutonymApproveActivity.class));
        } else if (userDataBean.getStatus() == 1) {
            ToastUtil.toastLongMessage("已提交认证，不可重复提交！");
        } else if (userDataBean.getStatus() == 2) {
            ToastUtil.toastLongMessage("已认证！");
        }

    }

    /**
     * 任务中心
     */
    @OnClick(R.id.ll_taskCenter)
    public void ll_taskCenter() {
        startActivity(new Intent(getActivity(), TaskCenterActivity.class));
    }

    /**
     * 视频认证
     */
    @OnClick(R.id.ll_video_shiming)
    public void ll_video_shiming() {
        // Video verification is gated on the identity status. Any non-zero status passes the gate,
        // including 1 (still under review), and then the video state decides what happens.
        if (userDataBean.getStatus() == 0) {
            ToastshowUtils.showToastSafe("请先实名认证！");
        } else {
            if (userDataBean.getShipinstate() != null && userDataBean.getShipinstate().equals("0")) {
                startActivity(new Intent(getActivity(), VideoRenzhengNewActivity.class));
            } else if (userDataBean.getShipinstate() != null && userDataBean.getShipinstate().equals("1")) {
                ToastUtil.toastLongMessage("已提交认证，不可重复提交！");
            } else if (userDataBean.getShipinstate() != null && userDataBean.getShipinstate().equals("2")) {
                ToastUtil.toastLongMessage("已认证！");
            }

        }

    }


    /**
     * 邀请
     */
    @OnClick(R.id.ll_yaoqing)
    public void ll_yaoqing() {
        startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
    }

    /**
     * 我的团队
     */
    @OnClick(R.id.ll_myTeam)
    public void ll_myTeam() {
        startActivity(new Intent(getActivity(), MyTeamActivity.class));
    }

    /**
     * 我的客服
     */
    @OnClick(R.id.ll_myKefu)
    public void ll_myKefu() {
        // Opens the support page inside the in-app web view, with 联系客服 as its title, instead of
        // starting an external browser.
        CommonWebViewActivity.start(getActivity(), "联系客服",
                "https://support.example/web/im");
    }

    /**
     * 黑名单
     */
    @OnClick(R.id.ll_blackList)
    public void ll_blackList() {
        startActivity(new Intent(getActivity(), BlacklistActivity.class));
    }

    /**
     * 设置
     */
    @OnClick(R.id.ll_setting)
    public void ll_setting() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    /**
     * 协议设置
     */
    @OnClick(R.id.ll_xieyi)
    public void ll_xieyi() {
        startActivity(new Intent(getActivity(), AgreementSetActivity.class));
    }

    //签到
    @OnClick(R.id.ll_signIn)
    public void ll_signIn() {
        // The spinner shown here is hidden in both the error and success callbacks of AppQiandao,
        // so it is hidden once the request finishes either way.
        showLoading();
        AppQiandao();
    }

    /**
     * Builds the sign-in reward dialog from the server's data string. Only the first run of digits
     * in that string is shown as the coin amount.
     */
    private void showPopSignIn(String num) {
        final CheckUpDialog dialogSryletwo = new CheckUpDialog(getActivity(), R.style.MyDialog);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests after content has been added.
        dialogSryletwo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSryletwo.setContentView(R.layout.activity_signin_dialog);
        // Because the dialog is not cancelable, the back key and outside touches do not close it.
        // Only the two views wired below call dismiss.
        dialogSryletwo.setCancelable(false);
        TextView tv_title_sign = dialogSryletwo.findViewById(R.id.tv_title_sign);
        tv_title_sign.setText("");
        // Example: if num is "获得30金币" or "30", getNumbers returns "30", and the title reads 恭喜您获得
        // followed by 30金币 in red.
        tv_title_sign.setText(Html.fromHtml("<font size='15' color='#000000'>恭喜您获得</font><font size='15' color='#FF4848'>" +
                getNumbers(num) + "金币</font>"));
        dialogSryletwo.findViewById(R.id.iv_closeIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSryletwo.dismiss();
            }
        });
        dialogSryletwo.findViewById(R.id.iv_shouru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSryletwo.dismiss();
            }
        });
        dialogSryletwo.show();
    }

    /**
     * Returns the first run of consecutive digits in content. "a12b34" gives "12", and text with
     * no digits gives an empty string. The Pattern is compiled again on every call.
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again every time the fragment resumes, for example after
        // returning from the edit or verification screens. The page therefore reflects changes
        // made elsewhere.
        getPersonalMessage();
    }

    /**
     * 签到
     */
    private void AppQiandao() {
        // Posts the sign-in request with the same accessToken and timeStamp flags as the profile
        // request. The reply is handled as raw JSON text, not as a typed bean.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_qiandao)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====签到=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("=====签到=onSuccess==", s + "==");

                try {
                    JSONObject jb = new JSONObject(s);
                    int code = jb.getInt("code");
                    // A code of 0 means success, and the "data" field is handed to the dialog as a
                    // string. Any other code shows the server's msg. A JSON parse failure is
                    // caught and only logged, so the user sees nothing.
                    if (code == 0) {
                        String rows = jb.getString("data");
                        showPopSignIn(rows);
                        JSONObject json = new JSONObject(rows);
                    } else {
                        ToastshowUtils.showToastSafe(""+jb.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 个人信息
     */
    private void getPersonalMessage() {
        // Fetches the current user's profile. On code 0 it refreshes storage, the IM profile and
        // the views, in that order. On code 1001 it clears local login state and sends the user to
        // login.
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_getMessage)
                .accessToken(true)
                .timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                Log.i("=====个人信息=onError==", e.getMessage() + "==");
            }

            @Override
            public void onSuccess(String s) {
                hideLoading();
                Log.i("=====个人信息=onSuccess==", s + "==");
                // The user may have left before the reply; a detached fragment has no context.
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONObject jb = new JSONObject(s);
                    int code = jb.getInt("code");
                    if (code == 0) {
                        // The whole reply is parsed a second time with Gson into MinePersonalBean.
                        // Every field below is read from rows.getData().
                        MinePersonalBean rows = new Gson().fromJson(s, MinePersonalBean.class);

                        // A new DAO session is opened on the USER_DATA_BEAN database for each
                        // successful reply. The database is closed again right after the write
                        // below.
                        UserDataBeanDao userDataBeanDao = DaoMaster.newDevSession(getActivity(), "USER_DATA_BEAN").getUserDataBeanDao();

                        userDataBean.setStates(1);//登录标识
                        // String concatenation turns numeric fields into text and turns a null
                        // field into the text "null". Fields set without the "" prefix keep the
                        // server value as it is, including null.
                        userDataBean.setCharmvalue("" + rows.getData().getCharmvalue());
                        userDataBean.setCode(rows.getData().getCode());
                        userDataBean.setCreatetime(rows.getData().getCreatetime());
                        userDataBean.setDiamonds("" + rows.getData().getDiamonds());
                        userDataBean.setDongtai("" + rows.getData().getDongtai());
                        userDataBean.setDongtaiall("" + rows.getData().getDongtaiall());
                        userDataBean.setEndonlinetime("" + rows.getData().getEndonlinetime());
                        userDataBean.setFansnumall("" + rows.getData().getFansnumall());
                        userDataBean.setGiftfunction("" + rows.getData().getGiftfunction());
                        userDataBean.setGuanzhu("" + rows.getData().getGuanzhu());
                        userDataBean.setInvitationcode("" + rows.getData().getInvitationcode());
                        userDataBean.setJinbi("" + rows.getData().getJinbi());
                        userDataBean.setLoginname("" + rows.getData().getLoginname());
                        userDataBean.setMessagealert("" + rows.getData().getMessagealert());
                        userDataBean.setMi("" + rows.getData().getMi());
                        userDataBean.setNearfunction("" + rows.getData().getNearfunction());
                        userDataBean.setOnlinestatus("" + rows.getData().getOnlinestatus());
                        userDataBean.setStatus(rows.getData().getStatus());
                        userDataBean.setPic("" + rows.getData().getPic());
                        userDataBean.setSex("" + rows.getData().getSex());
                        // A null video state is stored as "null", so no branch in
                        // initSetData or ll_video_shiming matches it. The label keeps its previous
                        // text, and tapping the entry does nothing.
                        userDataBean.setShipinstate("" + rows.getData().getShipinstate());
                        userDataBean.setShipinzb("" + rows.getData().getShipinzb());
                        userDataBean.setStates(rows.getData().getStates());
                        userDataBean.setTeenagers("" + rows.getData().getTeenagers());
                        userDataBean.setUsercode("" + rows.getData().getUsercode());
                        userDataBean.setYinpinzb("" + rows.getData().getYinpinzb());
                        userDataBean.setAddress(rows.getData().getAddress());
                        userDataBean.setXingxiang(rows.getData().getXingxiang());
                        userDataBean.setBirthday(rows.getData().getBirthday());
                        userDataBean.setMysign(rows.getData().getMysign());
                        userDataBean.setNick(rows.getData().getNick());
                        userDataBean.setUserId(rows.getData().getId());
                        userDataBean.setTengxuncode(rows.getData().getTengxuncode());
                        userDataBean.setFansnum(rows.getData().getFansnum());
                        userDataBean.setLat(rows.getData().getLat());
                        userDataBean.setLon(rows.getData().getLon());

                        userDataBean.setBiaoqianname(rows.getData().getBiaoqianname());
                        userDataBean.setNianshouru(rows.getData().getNianshouru());
                        userDataBean.setShengao(rows.getData().getShengao());
                        userDataBean.setZhiyename(rows.getData().getZhiyename());
                        userDataBean.setTizhong(rows.getData().getTizhong());

                        userDataBean.setIsguizu(rows.getData().getIsguizu());
                        userDataBean.setMedal(rows.getData().getMedal());
                        userDataBean.setGuizutime(rows.getData().getGuizutime());
                        userDataBean.setNobleid(rows.getData().getNobleid());
                        userDataBean.setHeadWear(rows.getData().getHeadWear());
                        userDataBean.setRoomcollectnum(rows.getData().getRoomcollectnum());//房间收藏数量
                        userDataBean.setIswanshan(rows.getData().getIswanshan());//是否完善个人信息
                        userDataBean.setIssendimg(rows.getData().getIssendimg());//是否开启发图片付费功能
                        userDataBean.setMinimgmoney(rows.getData().getMinimgmoney());//发图片功能费用

                        // These values are also written to SharedPreferences under fixed keys,
                        // separately from the database row. Changing a key name changes where the
                        // value is stored.
                        SharedPreferencesUtils.saveInt(getActivity(), "isSendFile", rows.getData().getIssendimg());
                        SharedPreferencesUtils.saveString(getActivity(), "isSendFileExplain", rows.getData().getMinimgmoney());
                        //保存认证字段
                        SharedPreferencesUtils.saveInt(getActivity(), "Shimingrenzheng", userDataBean.getStatus());
                        //保存性别
                        SharedPreferencesUtils.saveInt(getActivity(), "UserSex", rows.getData().getSex());
                        // insertOrReplace overwrites any stored row with the same key, so repeated
                        // refreshes keep a single profile row instead of adding new ones.
                        userDataBeanDao.insertOrReplace(userDataBean);
                        userDataBeanDao.getDatabase().close();

                        //更新腾讯数据
                        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                        //设置头像
                        if (!TextUtils.isEmpty(rows.getData().getPic())) {
                            // Only a non-empty pic is sent to the IM profile and to UserInfo. An
                            // empty value therefore leaves the previous avatar in place instead of
                            // clearing it.
                            v2TIMUserFullInfo.setFaceUrl(rows.getData().getPic());
                            UserInfo.getInstance().setAvatar(rows.getData().getPic());
                        }
                        //设置昵称
                        if (!TextUtils.isEmpty(rows.getData().getNick()))
                            v2TIMUserFullInfo.setNickname(rows.getData().getNick());
                        // setSelfInfo runs asynchronously. initSetData below does not wait for it,
                        // and if it fails only a log line is written, while the local profile
                        // stays updated.
                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                            @Override
                            public void onError(int code, String desc) {
                                Log.i("===IM==setSelfInfo=更新=", "==onError==" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                // The callback captures rows, so the values read here are from the
                                // same response that was saved above.
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(rows.getData().getPic());
                                TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(rows.getData().getNick());
                            }
                        });

                        // The views are drawn only after userDataBean has been fully filled and
                        // saved, so they show this reply's values.
                        initSetData();

                    } else {
                        // Code 1001 deletes all stored user rows, clears SharedPreferences,
                        // finishes every activity tracked by ActivityCollor and opens
                        // LoginActivity.
                        if (code == 1001) {
                            UserDataBeanDao userDataBeanDao = DaoMaster.newDevSession(getActivity(), "USER_DATA_BEAN").getUserDataBeanDao();
                            userDataBeanDao.deleteAll();

                            SharedPreferencesUtils.SharedPreRemove(getActivity());
                            ActivityCollor.finshAll();
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        // The server's msg is shown for every non-zero code, including 1001 after
                        // the redirect to login.
                        ToastshowUtils.showToastSafe(jb.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
