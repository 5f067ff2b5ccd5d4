/*
 * Tests the recharge screen. Preset amounts and the recharge ratio are loaded from the server, and
 * any typed amount is converted to diamonds at that ratio. The back action returns to a room
 * screen chosen by the identity extra. Payment goes through the WeChat and Alipay SDK entry
 * points, whose test versions record each request and can be set to fail. One test holds a local
 * server's reply behind a latch to check what typing does before the presets arrive.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.profile;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.row;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.started;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.VideoLiveRoomAudienceActivity;
import com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class RechargeActivityTest extends AppTest {

    /**
     * Builds the screen with the given identity extra and waits until all six presets from the
     * backend are shown, so the ratio and the default amount are in place before any check.
     */
    private static RechargeActivity open(String identity) throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, new Intent().putExtra("identity", identity)).setup().get();
        waitFor(() -> activity.recy_money_view.getAdapter().getItemCount() == 6);
        return activity;
    }

    @Test
    public void amountsPresetsTypedAmountsAndBackToTheRoom() throws Exception {
        loggedIn();
        RechargeActivity activity = open("audience");
        // The ratio is 1:10 and the balance 0; the first preset of 6 is filled in by default, so
        // the total shows 6 × 10 = 60.
        assertEquals("充值比例 1：10", activity.tv_chongzhiBL.getText().toString());
        assertEquals("0", activity.tv_zhuanshi.getText().toString());
        assertEquals("6", activity.et_money_shuru.getText().toString());
        assertEquals("60", activity.tv_zhuanshiAll.getText().toString());
        // Row 1 is the 30 preset, shown as 300 diamonds; clicking it fills the field with 30 and
        // the total with 300.
        View preset = row(activity.recy_money_view, 1);
        assertEquals("300", text(preset.findViewById(R.id.tv_zhuanshiNum)));
        click(preset.findViewById(R.id.ll_money_item));
        assertEquals("30", activity.et_money_shuru.getText().toString());
        assertEquals("300", activity.tv_zhuanshiAll.getText().toString());
        // The total is recomputed on each change: 7.5 gives 75, while a lone "." cannot be read as
        // a number and gives 0.
        activity.et_money_shuru.setText("7.5");
        assertEquals("75", activity.tv_zhuanshiAll.getText().toString());
        activity.et_money_shuru.setText(".");
        assertEquals("0", activity.tv_zhuanshiAll.getText().toString());

        // Identity "audience" returns to the voice room screen and finishes this one;
        // "VideoAudience" returns to the video room screen through the hardware back key.
        click(activity.findViewById(R.id.rl_back));
        assertEquals(VoiceRoomNewAudienceActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
        RechargeActivity video = open("VideoAudience");
        video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(VideoLiveRoomAudienceActivity.class.getName(), started(video));
    }

    @Test
    public void typingBeforeThePresetsArriveAndAPresetWithAFraction() throws Exception {
        loggedIn();
        // A server that answers once the user has typed, with one preset of half a unit
        CountDownLatch typed = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try {
                typed.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":{\"rechargeRatio\":10,\"yue\":\"0\",\"list\":[{\"money\":0.5,\"name\":\"0.5元\"}]}}"
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Swaps the static base URL the screen reads; the finally block restores it, releases a
        // handler that may still be blocked, and stops the server.
        String realServer = BaseNetWorkAllApi.baseUrlIP;
        BaseNetWorkAllApi.baseUrlIP = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
            activity.et_money_shuru.setText("5"); // the presets have not arrived yet
            // Before the presets arrive the ratio is still unknown, so typing 5 gives 0 instead of
            // 50.
            assertEquals("0", activity.tv_zhuanshiAll.getText().toString());
            typed.countDown();
            waitFor(() -> activity.recy_money_view.getAdapter().getItemCount() == 1);
            // The 0.5 preset at ratio 10 shows 5 diamonds; on arrival it replaces the typed "5"
            // with "0.5", giving a total of 5.
            assertEquals("5", text(row(activity.recy_money_view, 0).findViewById(R.id.tv_zhuanshiNum)));
            assertEquals("0.5", activity.et_money_shuru.getText().toString());
            assertEquals("5", activity.tv_zhuanshiAll.getText().toString());
        } finally {
            typed.countDown();
            BaseNetWorkAllApi.baseUrlIP = realServer;
            server.stop(0);
        }
    }

    @Test
    public void checksAndOrdersThatAreNotPaid() throws Exception {
        UserDataBean user = loggedIn();
        RechargeActivity activity = open(null);
        View pay = activity.findViewById(R.id.tv_queding);
        // Checks fire in order: empty amount, then no payment method; after WeChat is picked, an
        // amount of 0 is refused by the server.
        activity.et_money_shuru.setText("");
        click(pay);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        activity.et_money_shuru.setText("0");
        click(pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.ll_weixin));
        click(pay);
        waitForToast("请输入正确的充值金额");

        // setSendResult(false) makes WeChat fail to open and show the error toast, but the PayReq
        // is still recorded with a "wx" prepay id and the "Sign=WXPay" package.
        WXAPIFactory.setSendResult(false);
        activity.et_money_shuru.setText("12");
        click(pay);
        waitForToast("无法打开微信支付");
        List<?> sent = WXAPIFactory.sentRequests();
        PayReq req = (PayReq) sent.get(sent.size() - 1);
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", req.packageValue);

        // Choosing Alipay deselects WeChat. The order info given to PayTask holds the URL-encoded
        // total_amount of "12", and the failed payment leaves diamonds at 0 and starts no screen.
        click(activity.findViewById(R.id.ll_zhifubao));
        assertTrue(activity.iv_zhifubaozhifu.isSelected() && !activity.iv_weixinzhifu.isSelected());
        click(pay);
        waitForToast("支付失败");
        assertTrue(PayTask.lastOrderInfo().contains("total_amount%22%3A%2212%22"));
        assertEquals("0", profile(user).getString("diamonds"));
        assertEquals(null, started(activity));
    }
}
