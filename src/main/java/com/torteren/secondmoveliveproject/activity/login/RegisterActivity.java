/*
 * Runs one phone-number form that either registers a new account or, when started with the
 * "zhaohui" boolean extra set to true, resets a password on the same screen. The image captcha
 * comes from the server through Glide with every cache turned off, so each load fetches a new
 * picture. The entered phone number and image code are posted to request an SMS code while a
 * CodeCountDownTimer drives tv_get_code. Submitting checks the phone number, the password and the
 * agreement box. registerApi then posts to the register endpoint or hands off to zhaohuiApi, and a
 * response code of 0 closes the activity.
 */
package com.torteren.secondmoveliveproject.activity.login;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.activity.mine.AgreementYSActivity;
import com.torteren.secondmoveliveproject.utils.CodeCountDownTimer;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseNewActivity {

    @BindView(R.id.tv_goLogin)
    TextView tv_goLogin;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_Code)
    EditText et_Code;
    @BindView(R.id.ed_password)
    EditText ed_password;
    @BindView(R.id.et_image_code)
    EditText et_image_code;
    @BindView(R.id.iv_imageCode)
    ImageView iv_imageCode;
    @BindView(R.id.chckBox)
    CheckBox chckBox;
    /**
     * Stays null until the first accepted tap on tv_get_code and is replaced with a new timer on
     * every later one. onDestroy checks it for null, and the failed-request callback cancels
     * whichever timer the field holds at that moment.
     */
    private CodeCountDownTimer codeCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        // Html.fromHtml builds one two-coloured label: a grey lead-in followed by the login prompt
        // in the accent colour.
        tv_goLogin.setText(Html.fromHtml(
                "<font size='15' color='#999999'>已有账号，</font><font size='15' color='#8886FC'>去登录></font>"));
        //找回密码（登录页的忘记密码）：同一页面，不需勾选协议
        if (getIntent().getBooleanExtra("zhaohui", false)) {
            ((TextView) findViewById(R.id.tv_registerTitle)).setText("找回密码");
            ((TextView) findViewById(R.id.tv_register)).setText("确定");
            findViewById(R.id.ll_agreement).setVisibility(View.GONE);
            // The agreement row is hidden in this mode, so the user can no longer tick the box;
            // pre-checking it lets tv_register get past its checkbox test.
            chckBox.setChecked(true);
        }

    }

    @Override
    protected void initView() {
        // Loads the first captcha picture when the view is set up.
        getImageCode();

    }

    @OnClick(R.id.iv_imageCode)
    public void iv_imageCode() {
        // Tapping the picture fetches it again. Because getImageCode turns off both caches, the
        // same URL goes back to the network instead of showing the cached bitmap.
        getImageCode();
    }

    @OnClick(R.id.rl_back)
    public void rl_back() {
        finish();
    }

    /**
     * Does the same as rl_back: finishing returns to whichever screen started this one.
     */
    @OnClick(R.id.tv_goLogin)
    public void tv_goLogin() {
        finish();
    }

    @OnClick(R.id.tv_yonghu)
    public void tv_yonghu() {
        // tv_yonghu and tv_yinsi open the same AgreementYSActivity and differ only in the "title"
        // extra they pass.
        startActivity(new Intent(RegisterActivity.this, AgreementYSActivity.class).putExtra("title", "用户协议"));
    }

    @OnClick(R.id.tv_yinsi)
    public void tv_yinsi() {
        startActivity(new Intent(RegisterActivity.this, AgreementYSActivity.class).putExtra("title", "隐私协议"));

    }

    @OnClick(R.id.tv_get_code)
    public void tv_get_code() {
        // Only emptiness is checked here, with no 11-character test as in tv_register. The
        // image-code field is sent exactly as typed, even when it is empty.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastshowUtils.showToastSafe("手机号不可为空");
        } else {
            // 获取验证码

            getCode();
            // The countdown starts as soon as the request is sent and is reset if that request
            // fails; it lasts 60000 ms and ticks every 1000 ms, giving 60 one-second ticks.
            codeCountDownTimer = new CodeCountDownTimer(this, 60000L, 1000L, tv_get_code);
            codeCountDownTimer.start();
        }
    }

    @OnClick(R.id.tv_register)
    public void tv_register() {
        // isEmpty looks at the raw text, but the length test uses the trimmed text. Three spaces
        // get past isEmpty, trim to length 0 and are rejected. A 10-digit entry fails, and because
        // there is no upper bound any entry of 11 or more characters passes.
        if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().trim().length() < 11) {
            ToastshowUtils.showToastSafe("请输入正确的手机号");
            return;
        }
        // The password is never trimmed, so spaces count. "12345" is rejected by the next test and
        // "123456" passes.
        if (TextUtils.isEmpty(ed_password.getText().toString())) {
            ToastshowUtils.showToastSafe("请输入密码");
            return;
        }
        if (ed_password.getText().toString().length() < 6) {
            ToastshowUtils.showToastSafe("请输入不少于6位的密码");
            return;
        }
        // In "zhaohui" mode initData has already ticked this box, so that path always reaches
        // registerApi.
        if (chckBox.isChecked()){
            registerApi();
        }else{
            ToastshowUtils.showToastSafe("请先勾选用户和隐私协议");
        }


    }


    /**
     * 获取验证码
     */
    private void getCode() {

        // Each callback below calls hideLoading first, so the indicator is cleared on success and
        // on failure.
        showLoading();
        // The phone number goes out as "loginname" and the typed image captcha as "vercode".
        EasyHttp.post(BaseNetWorkAllApi.APP_GetCode)
                .params("loginname", et_phone.getText().toString())
                .params("vercode", et_image_code.getText().toString())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        // A failure is shown and the countdown is reset, so the user can ask again.
                        Log.i("=====code=onError==", e.getMessage() + "==");
                        ToastshowUtils.showToastSafe(e.getMessage());
                        codeCountDownTimer.cancel();
                        codeCountDownTimer.onFinish();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            // A body that is not JSON, or one missing "code" or "msg", ends up in
                            // the catch. That only prints the stack trace, so no toast appears and
                            // the countdown keeps running.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            // "code" is read as a string, so success means it equals "0".
                            if (code.equals("0")) {
                                String data = jsonObject.getString("data");
                                JSONObject object = new JSONObject(data);

                            }
                            // The server's "msg" is shown whether or not the code was "0".
                            ToastshowUtils.showToastSafe(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * 注册
     */
    private void registerApi() {
        // Password reset uses the same phone, SMS code and password fields but goes to a different
        // endpoint and sends no invitation code.
        if (getIntent().getBooleanExtra("zhaohui", false)) {
            zhaohuiApi();
            return;
        }
        showLoading("注册中");
        //发送请求
        EasyHttp.post(BaseNetWorkAllApi.APP_Register)
                .params("phone", et_phone.getText().toString())
                .params("code", et_Code.getText().toString())
                .params("password", ed_password.getText().toString())
                .params("invitationcode","")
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
                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");
                            if (code.equals("0")) {
                                // finish() only schedules the activity to close, so the "msg"
                                // toast on the next line still appears.
                                finish();
                            }
                            ToastshowUtils.showToastSafe(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 找回密码：手机号、短信验证码和新密码，成功后关闭页面回到登录
     */
    private void zhaohuiApi() {
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_zhaohui_pass)
                .params("phone", et_phone.getText().toString())
                .params("code", et_Code.getText().toString())
                .params("password", ed_password.getText().toString())
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failed reset request only hides the loading indicator; no message is
                        // shown.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt accepts a JSON number 0 and also the string "0", because
                            // org.json converts numeric strings.
                            if (jsonObject.getInt("code") == 0) {
                                finish();
                            }
                            ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps the countdown from ticking on after the activity is gone; the field is
        // null if the code button was never tapped with a phone number.
        if (codeCountDownTimer != null) {
            codeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取验证码图片
     */
    private void getImageCode() {
        // The URL is baseUrlIP joined with APP_vercode. skipMemoryCache(true) and
        // DiskCacheStrategy.NONE make every call download the image again instead of reusing the
        // one cached for that URL.
        Glide.with(this)
                .load(BaseNetWorkAllApi.baseUrlIP + BaseNetWorkAllApi.APP_vercode)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_imageCode);
    }

}
