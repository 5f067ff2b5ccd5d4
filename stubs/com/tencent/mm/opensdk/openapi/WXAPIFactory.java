// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk.openapi.WXAPIFactory). There is no WeChat
// app here: sendReq records each request (sentRequests()) and answers false (not sent, so nothing
// is shared or paid). Only a test's own setSendResult(true) makes it answer "sent"; a payment
// result would still only come from a test posting it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());
    private static volatile boolean sendResult = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && !id.isEmpty();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return sendResult;
            }
        };
    }

    /**
     * Every request handed to sendReq so far, oldest first.
     */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /**
     * Test hook: what sendReq answers from now on (default false) and forgets the recorded requests.
     */
    public static void setSendResult(boolean sent) {
        sendResult = sent;
        SENT.clear();
    }
}
