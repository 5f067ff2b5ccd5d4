/*
 * Shows the user agreement or the privacy agreement, chosen by the title extra. initView posts to
 * the matching endpoint and renders the returned HTML in a TextView, using the view and title that
 * initData has already set.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.text.Html;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议 / 隐私协议（extra title）
 */
public class AgreementYSActivity extends BaseNewActivity {

    private TextView tv_content;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_ys;
    }

    @Override
    protected void initData() {
        tv_content = findViewById(R.id.tv_content);
        title = "" + getIntent().getStringExtra("title");
        initTitle(title, "", true);
    }

    @Override
    protected void initView() {
        // Only the exact title 用户协议 selects the user agreement; any other title, including a
        // missing one, loads the privacy agreement.
        String url = "用户协议".equals(title) ? BaseNetWorkAllApi.APP_yonghuxieyi : BaseNetWorkAllApi.APP_yinsixieyi;
        EasyHttp.post(url)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    // Errors are ignored, and the text view keeps whatever it showed before.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 0) {
                                // data is read as HTML, so tags in the agreement become styled
                                // text; any other code shows the server's msg instead.
                                tv_content.setText(Html.fromHtml(jsonObject.getString("data")));
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
