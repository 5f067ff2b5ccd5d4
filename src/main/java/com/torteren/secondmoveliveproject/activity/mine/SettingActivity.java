/*
 * Runs the settings screen. On start it shows the cache size and draws the gift-reminder and
 * nearby-feature switches from the inherited user bean, whose flags use "1" for the open icon and
 * "2" for the closed one. Tapping a switch posts the opposite value to the server. Only a reply
 * code of 0 flips the bean and changes the icon, so the bean and the icon stay in step. Cache
 * clearing and account cancellation hold a loading dialog on a delayed main-thread post. Logout
 * and two navigation rows are plain click handlers.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.utils.DataCleanManager;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseNewActivity {

    /**
     * Holds the cache size text, set on start and again one second after each clear.
     */
    @BindView(R.id.tv_huancun)
    TextView tv_huancun;
    @BindView(R.id.iv_switch_view)
    ImageView iv_switch_view;
    /**
     * The field name differs from the view id iv_FJswitch; the binder maps the id to this field.
     */
    @BindView(R.id.iv_FJswitch)
    ImageView iv_FJswitchl;

    private boolean isLWSwitch = false;
    private boolean isFJSwitch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {

        // Reading the cache size can throw. A failure is only logged, and the label keeps its
        // layout text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tv_huancun.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null flag or any value other than "1" or "2" leaves the icon as the layout draws it.
        if (userDataBean.getNearfunction() != null) {
            if (userDataBean.getNearfunction().equals("1")) {
                iv_FJswitchl.setImageResource(R.drawable.swicth_open_icon);
            } else if (userDataBean.getNearfunction().equals("2")) {
                iv_FJswitchl.setImageResource(R.drawable.switch_close_icon);
            }
        }

        if (userDataBean.getGiftfunction() != null) {
            if (userDataBean.getGiftfunction().equals("1")) {
                iv_switch_view.setImageResource(R.drawable.swicth_open_icon);
            } else if (userDataBean.getGiftfunction().equals("2")) {
                iv_switch_view.setImageResource(R.drawable.switch_close_icon);
            }
        }
    }

    @Override
    protected void initData() {
        initTitle("设置", "", true);

    }

    //清理缓存
    @OnClick(R.id.ll_clean)
    public void ll_clean() {
        // The cache is cleared right away on the main thread. The one-second post only keeps the
        // dialog up before the new size is read back.
        showLoading("清理中");
        DataCleanManager.clearAllCache(this);
        // A Handler built with no arguments uses the calling thread's looper. Because click
        // handlers run on the main thread, the runnable can update views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                try {
                    String totalCacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                    tv_huancun.setText(totalCacheSize);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1000);
    }

    //注销
    @OnClick(R.id.ll_zhuxiao)
    public void ll_zhuxiao() {
        showLoading("注销中");
        // No request is sent here. After 1600 ms the dialog closes, a toast is shown and logout
        // runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                try {
                    ToastshowUtils.showToastSafe("账号已注销");
                    logout(SettingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1600);
    }

    //礼物提醒开关
    @OnClick(R.id.ll_switch)
    public void ll_switch() {

        // The request asks for the opposite of the current flag: "1" sends "2" and "2" sends "1".
        // A null flag or any other value sends nothing.
        if (userDataBean.getGiftfunction() != null) {
            if (userDataBean.getGiftfunction().equals("1")) {
                upLiWuTXKG("2");
            } else if (userDataBean.getGiftfunction().equals("2")) {
                upLiWuTXKG("1");
            }
        }
    }

    //附近功能开关
    @OnClick(R.id.ll_fujingongneng)
    public void ll_fujingongneng() {
        // Uses the same rule as the gift switch: "1" sends "2" and "2" sends "1", and anything
        // else sends nothing.
        if (userDataBean.getNearfunction() != null) {
            if (userDataBean.getNearfunction().equals("1")) {
                upYHKG("2");
            } else if (userDataBean.getNearfunction().equals("2")) {
                upYHKG("1");
            }
        }
    }

    //账号与安全
    @OnClick(R.id.ll_accountSafety)
    public void ll_accountSafety() {
        startActivity(new Intent(this, AccountSafetyActivity.class));
    }

    //账号
    @OnClick(R.id.ll_account)
    public void ll_account() {
    }

    //帮助与反馈
    @OnClick(R.id.ll_help_feedback)
    public void ll_help_feedback() {
        startActivity(new Intent(this, FeedBackHelpActivity.class));
    }

    //退出登陆
    @OnClick(R.id.tv_exitLogin)
    public void tv_exitLogin() {
        logout(this);
    }

    /**
     * Posts the gift-reminder setting as leixing, with access token and timestamp. On code 0 the
     * bean and icon flip from the bean's current value; the parameter is not read again. The
     * server's msg is toasted whatever the code.
     */
    private void upLiWuTXKG(final String parameter) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appshezhi_liwu)
                .params("leixing", parameter)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only the dialog closes, and the bean and icon keep their old
                        // state.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 0) {
                                String data = object.getString("data");
                                // The bean is the source the request was built from, so a
                                // successful reply after sending "2" moves the flag from "1" to
                                // "2", and the reverse.
                                if (userDataBean.getGiftfunction().equals("1")) {
                                    userDataBean.setGiftfunction("2");
                                    iv_switch_view.setImageResource(R.drawable.switch_close_icon);
                                } else if (userDataBean.getGiftfunction().equals("2")) {
                                    userDataBean.setGiftfunction("1");
                                    iv_switch_view.setImageResource(R.drawable.swicth_open_icon);
                                }

                            }
                            // A reply that is not JSON or has no integer code goes to the catch
                            // before any flip, so the switch stays unchanged.
                            ToastshowUtils.showToastSafe(""+object.getString("msg"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //用户附近功能开关
    private void upYHKG(final String parameter) {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_appshezhi_fujin)
                .params("leixing", parameter)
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
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 0) {
                                String data = object.getString("data");
                                // The icon change follows the new flag: after "1" becomes "2" the
                                // closed icon is drawn, and after "2" becomes "1" the open icon is
                                // drawn.
                                if (userDataBean.getNearfunction().equals("1")) {
                                    userDataBean.setNearfunction("2");
                                    iv_FJswitchl.setImageResource(R.drawable.switch_close_icon);
                                } else if (userDataBean.getNearfunction().equals("2")) {
                                    userDataBean.setNearfunction("1");
                                    iv_FJswitchl.setImageResource(R.drawable.swicth_open_icon);
                                }
                            }
                            ToastshowUtils.showToastSafe(""+object.getString("msg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
