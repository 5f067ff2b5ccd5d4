// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). There is no Alipay app here: payV2
// records the order string (lastOrderInfo()) and answers resultStatus "6001" (the user cancelled,
// not paid). Only a test's own setResultStatus(...) changes that answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Runs the payment for the signed order string (call it off the main thread) and answers the
     * result map: resultStatus, result, memo.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // The isShowPayLoading flag and the activity are ignored here, while the Alipay SDK uses
        // them to show its own loading view during payment.
        lastOrderInfo = orderInfo;
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }

    /**
     * Test hook: the resultStatus payV2 answers from now on ("9000" paid, "6001" cancelled).
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * The order string of the last payV2 call, or null.
     */
    public static String lastOrderInfo() {
        return lastOrderInfo;
    }
}
