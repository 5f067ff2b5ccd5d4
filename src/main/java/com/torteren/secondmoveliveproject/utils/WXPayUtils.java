/*
 * Starts a WeChat payment from order fields signed elsewhere. The constructor creates the WeChat
 * API with the application context and registers the app id, which must be done before
 * toWXPayNotSign sends its PayReq. When the send fails a toast tells the user WeChat couldn't be
 * opened.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.RxRetrofitHttp.api.BaseConstants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：服务端已签好名，这里只把参数组装成 PayReq 交给微信
 */
public class WXPayUtils {
    private final IWXAPI iwxapi;

    public WXPayUtils(Context context) {
        // The application context keeps this long-lived API object from holding an Activity.
        iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        iwxapi.registerApp(BaseConstants.APP_WXAPPID);
    }

    /**
     * 调起微信支付（签名由服务端生成）；结果由 WXPayEntryActivity 回调
     */
    public void toWXPayNotSign(Context context, String partnerId, String prepayId, String packageValue,
                               String nonceStr, String timeStamp, String sign) {
        // Fields are copied exactly as given; nothing here builds or checks the signature.
        PayReq request = new PayReq();
        request.appId = BaseConstants.APP_WXAPPID;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // sendReq only says whether the request was handed to WeChat, not how the payment ended.
        boolean sent = iwxapi.sendReq(request);
        Log.i("=====微信支付===", "sendReq=" + sent);
        if (!sent) {
            ToastshowUtils.showToastSafe("无法打开微信支付");
        }
    }
}
