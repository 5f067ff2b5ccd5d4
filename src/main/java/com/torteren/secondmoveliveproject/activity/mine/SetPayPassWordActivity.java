/*
 * Lets the user enter a payment password in a PwdEditText and posts it to the server. initView
 * styles the field, and tv_Commit rejects empty input, shows loading and calls setPayPassWord.
 * Both callbacks hide the loading indicator. On code 0 the screen closes, and the server's msg is
 * shown as a toast.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.torteren.secondmoveliveproject.view.PwdEditText;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import org.json.JSONObject;

/**
 * Describe: 设置支付密码页面
 */

public class SetPayPassWordActivity extends BaseNewActivity {

    @BindView(R.id.et_PwdEditText)
    PwdEditText et_PwdEditText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pass_word;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Sets corner radius, spacing and colours; how these values are applied is up to
        // PwdEditText.
        et_PwdEditText.setRound(30);  //设置圆角大小
        et_PwdEditText.setSpace(10);  //设置间距大小
        et_PwdEditText.setcheckedColorColor(getResources().getColor(R.color.line_main_10_black));  //设置选中颜色
        et_PwdEditText.setdefaultColorColor(getResources().getColor(R.color.line_main_10_black));  //设置默认颜色
    }

    @OnClick(R.id.rl_back)
    public void rl_back(){
        finish();
    }

    @OnClick(R.id.tv_Commit)
    public void tv_Commit(){
        // Empty input shows a toast and sends no request.
        if (TextUtils.isEmpty(et_PwdEditText.getText().toString())){
            ToastshowUtils.showToastSafe("请输入支付密码");
            return;
        }
        // The matching hideLoading calls are in both callbacks of setPayPassWord.
        showLoading();
        setPayPassWord();
    }

    private void setPayPassWord() {
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_savezhifu);
        // The password is sent as typed, under the key "password".
        postRequest.params("password",et_PwdEditText.getText().toString());
        postRequest.accessToken(true);
        postRequest.timeStamp(true);
        postRequest.execute(new SimpleCallBack<String>() {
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
                    if (jsonObject.getInt("code") == 0) {
                        // getString throws if "data" is missing; the catch then skips both finish
                        // and the toast.
                        jsonObject.getString("data");
                        finish();
                    }
                    // Runs for every parsed reply, so the server's msg is shown whether or not the
                    // code was 0.
                    ToastshowUtils.showToastSafe(jsonObject.getString("msg")+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
