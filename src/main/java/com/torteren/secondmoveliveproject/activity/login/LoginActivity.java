/*
 * Password login screen. On open, a stored user whose States is 1 goes straight to the main
 * screen. Otherwise the login button checks the phone field, then the password field, then the
 * agreement checkbox, and only then posts the credentials. A code 0 reply replaces the single
 * stored user with the returned one, marked States 1, hands its token to UserInfo and opens the
 * main screen. The other links open the register, agreement and password-recovery screens.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.TXKit.UserInfo;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.mine.AgreementYSActivity;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseNewActivity {

    @BindView(R.id.tv_goZhuche)
    TextView tv_goZhuche;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.chckBox)
    CheckBox chckBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // The two font tags give the prompt and the register link different colors inside one
        // TextView.
        tv_goZhuche.setText(Html.fromHtml(
                "<font size='15' color='#999999'>还没有账号，</font><font size='15' color='#8886FC'>去注册></font>"));
    }

    @Override
    protected void initView() {
        //本地已有登录用户，直接进入首页
        if (userDataBean.getStates() == 1) {
            // States 1 is what loginApi writes on success, so an earlier login reopens straight
            // into the main screen.
            goMain();
        }
    }

    private void goMain() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the main screen
        // does not come back here.
        finish();
    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finish();
    }

    @OnClick(R.id.tv_goZhuche)
    public void tv_goZhuche() {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    @OnClick(R.id.tv_yonghu)
    public void tv_yonghu() {
        startActivity(new Intent(LoginActivity.this, AgreementYSActivity.class).putExtra("title", "用户协议"));
    }

    @OnClick(R.id.tv_yinsi)
    public void tv_yinsi() {
        startActivity(new Intent(LoginActivity.this, AgreementYSActivity.class).putExtra("title", "隐私协议"));
    }

    @OnClick(R.id.tv_forgetPass)
    public void tv_forgetPass() {
        // Recovery reuses RegisterActivity and is told apart only by the zhaohui extra set to
        // true.
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class).putExtra("zhaohui", true));
    }

    @OnClick(R.id.tv_login)
    public void tv_login() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入密码");
            return;
        }
        // The checks run in order and stop at the first failure, so only one toast shows, and the
        // agreement box is checked last.
        if (chckBox.isChecked()) {
            loginApi();
        } else {
            ToastshowUtils.showToastSafe("请先勾选用户和隐私协议");
        }
    }

    /**
     * 密码登录，成功后把用户保存为本地唯一的登录用户（States=1）
     */
    private void loginApi() {
        showLoading("登录中");
        EasyHttp.post(BaseNetWorkAllApi.APP_login)
                .params("loginname", et_phone.getText().toString())
                .params("password", et_password.getText().toString())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        ToastshowUtils.showToastSafe(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {
                                UserDataBean bean = new Gson().fromJson(jsonObject.getString("data"), UserDataBean.class);
                                bean.setStates(1);
                                // deleteAll before insertOrReplace means the table only ever holds
                                // the user who logged in last.
                                UserDataBeanDao userBeanDao = DaoMaster.newDevSession(LoginActivity.this, "USER_DATA_BEAN").getUserDataBeanDao();
                                userBeanDao.deleteAll();
                                userBeanDao.insertOrReplace(bean);
                                // The in-memory user and the UserInfo token are replaced too, not
                                // just the stored row.
                                userDataBean = bean;
                                UserInfo.getInstance().setToken(bean.getToken());
                                goMain();
                            }
                            // msg is shown for every parsed reply; on a nonzero code the user
                            // stays on this screen with the fields intact.
                            ToastshowUtils.showToastSafe(msg);
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or that lacks a field, is only
                            // logged; the spinner is already hidden by then.
                            Log.i("=====login===", "" + e.getMessage());
                        }
                    }
                });
    }
}
