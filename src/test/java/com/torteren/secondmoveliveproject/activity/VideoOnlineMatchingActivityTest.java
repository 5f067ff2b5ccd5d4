/*
 * Robolectric tests for the one-to-one video matching screen, with a second account played through
 * the app server's matching action and its own IM and TRTC clients. openMatching logs this device
 * in once per test instance, keeps the resulting MainActivity in main, and opens the matching
 * screen from the intent the home tab starts. Later launches are read with calls() or started().
 * Every scenario first calls assertNobodyWaits so the server's queue is empty. A peer is enqueued
 * with match(peer, "1") before the device opens its screen, so the device's own request finds that
 * peer.
 */
package com.torteren.secondmoveliveproject.activity;

import static com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.imsdk.v2.*;
import com.tencent.liteav.login.UserModel;
import com.tencent.liteav.trtcvideocalldemo.ui.TRTCVideoCallActivity;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.*;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

public class VideoOnlineMatchingActivityTest extends AppTest {
    String tx;
    MainActivity main;

    /**
     * Posts the token and leixing to the matching action and returns only the answer's code. The
     * tests read code 2 after leixing "1" as being put in the queue with nobody to pair, and send
     * leixing "2" to take a user out again.
     */
    static int match(JSONObject u, String leixing) throws Exception {
        return new JSONObject(post("app/yiduiyishipin/action", "token", u.getString("token"), "leixing", leixing)).getInt("code");
    }

    /** A user matching now finds nobody waiting (it leaves the queue again). */
    static void assertNobodyWaits() throws Exception {
        // The pause and idle let requests from screens that just closed reach the server, and
        // their answers run, before the queue is probed.
        Thread.sleep(300);
        idle();
        JSONObject x = account();
        // A fresh account is used, so nothing left from this device's user can pair with the
        // probe.
        assertEquals(2, match(x, "1"));
        // Takes the probe account back out, so the next step starts from the same empty queue.
        match(x, "2");
    }

    static boolean calls(VideoOnlineMatchingActivity m) {
        // Drains every intent started so far, so a second call on the same screen only sees
        // launches made after the first.
        for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(TRTCVideoCallActivity.class.getName())) return true;
        }
        return false;
    }

    /** The home tab's online-video entry opens the matching screen, which starts matching. */
    VideoOnlineMatchingActivity openMatching() throws Exception {
        // Built once per test instance; later calls reuse main and only click the entry again.
        if (main == null) {
            tx = "" + loggedIn().getTengxuncode();
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until the IM SDK's logged-in user equals this device's code, so later steps
            // don't race the login.
            waitFor(() -> tx.equals(V2TIMManager.getInstance().getLoginUser()));
        }
        click(main.findViewById(R.id.rl_OnlineVideo));
        // The matching screen is built from the intent MainActivity started, which consumes it
        // from main's started-activity queue.
        return Robolectric.buildActivity(VideoOnlineMatchingActivity.class, started(main, VideoOnlineMatchingActivity.class)).setup().get();
    }

    /**
     * The peer enqueues first, so the device's match pairs with it. The device invites the peer,
     * and the peer's listener accepts and joins the TRTC room named in the invitation's data. The
     * test then follows the call from the call screen through hang-up.
     */
    @Test
    public void aMatchCallsThePeerAndTheCallRunsUntilHangUp() throws Exception {
        assertNobodyWaits();
        JSONObject peer = account();
        String peerTx = peer.getString("tengxuncode");
        assertEquals(2, match(peer, "1"));
        // the peer's device answers the invitation and joins the call with its camera
        V2TIMManager peerIm = V2TIMManager.asUser(peerTx);
        // The peer's own TRTCCloud records which users leave the room, which is how the device's
        // hang-up is seen from the other side.
        TRTCCloud peerCloud = TRTCCloud.createStandInInstance(RuntimeEnvironment.getApplication());
        List<String> peerSaw = new ArrayList<>();
        peerCloud.setListener(new TRTCCloudListener() {
            public void onRemoteUserLeaveRoom(String id, int reason) { peerSaw.add(id); }
        });
        peerIm.signalingManager().addSignalingListener(new V2TIMSignalingListener() {
            public void onReceiveNewInvitation(String id, String inviter, String g, List<String> invitees, String data) {
                peerIm.signalingManager().accept(id, null, null);
                TRTCCloudDef.TRTCParams p = new TRTCCloudDef.TRTCParams();
                p.userId = peerTx; p.userSig = "sig";
                // If room_id is missing, the exception is swallowed and the peer enters with the
                // params' default room id.
                try { p.roomId = new JSONObject(data).getInt("room_id"); } catch (Exception e) { }
                peerCloud.enterRoom(p, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
                peerCloud.startLocalPreview(true, new TXCloudVideoView(RuntimeEnvironment.getApplication()));
            }
        });
        // Permissions are granted before the screen opens; the second test shows that without them
        // a match starts no call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoOnlineMatchingActivity matching = openMatching();
        Intent call = started(matching, TRTCVideoCallActivity.class);
        assertTrue(matching.isFinishing());
        assertTrue(call.getBooleanExtra(TRTCVideoCallActivity.PARAM_IS_MATCH, false));
        // The first user in the PARAM_USER list is the matched peer, identified by its IM code.
        assertEquals(peerTx, ((List<UserModel>) call.getSerializableExtra(TRTCVideoCallActivity.PARAM_USER)).get(0).userId);
        // the call screen
        ActivityController<TRTCVideoCallActivity> c = Robolectric.buildActivity(TRTCVideoCallActivity.class, call).setup();
        assertEquals(peerTx, ((TextView) c.get().findViewById(R.id.tv_call_user)).getText().toString());
        TXCloudVideoView remote = c.get().findViewById(R.id.video_remote);
        waitFor(() -> peerTx.equals(remote.getStreamUserId()));
        // A status starting with "通话中 00:0" means the timer shows under ten seconds, so the call
        // is running and has just begun.
        assertTrue(((TextView) c.get().findViewById(R.id.tv_call_status)).getText().toString().startsWith("通话中 00:0"));
        click(c.get().findViewById(R.id.btn_hangup));
        assertTrue(c.get().isFinishing());
        // After the full lifecycle teardown, the peer's listener must record this device's id as
        // having left, and the app's isOnlineVideo flag must be cleared.
        c.pause().stop().destroy();
        waitFor(() -> peerSaw.contains(tx));
        assertFalse(TXAppLication.getInstanceTX().isOnlineVideo);
    }

    /**
     * Each exit path (cancel button, close button, back key) must finish the screen and leave the
     * queue. Three matched cases must then start no call: no camera and microphone permission, the
     * user still marked as in a live room, and the back key pressed before the matching request's
     * answer.
     */
    @Test
    public void cancellingClosingGoingBackAndTheChecksBeforeACall() throws Exception {
        assertNobodyWaits();
        // nobody waits: the user waits, then each way out leaves the queue
        VideoOnlineMatchingActivity m = openMatching();
        // With nobody waiting the screen stays open and shows the waiting toast, and isOnlineVideo
        // is set while it waits.
        waitForToast("正在为您匹配，请稍候…");
        assertTrue(TXAppLication.getInstanceTX().isOnlineVideo);
        click(m.findViewById(R.id.tv_quxiaopipei));
        assertTrue(m.isFinishing());
        assertNobodyWaits();
        m = openMatching();
        click(m.findViewById(R.id.rl_close));
        assertTrue(m.isFinishing());
        assertNobodyWaits();
        m = openMatching();
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(m.isFinishing());
        assertFalse(TXAppLication.getInstanceTX().isOnlineVideo);
        assertNobodyWaits();
        // matched without camera and microphone permission: no call
        assertEquals(2, match(account(), "1"));
        // A fresh account waits, so this open does pair. Permissions are not granted yet, so the
        // screen must neither start the call screen nor finish.
        m = openMatching();
        idle();
        Thread.sleep(300);
        idle();
        assertFalse(calls(m));
        assertFalse(m.isFinishing());
        // matched while in a live room: no call either
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // isOnline is set by hand to mark the user as in a live room, and reset afterwards so the
        // last case only tests the early back press.
        TXAppLication.getInstanceTX().isOnline = true;
        assertEquals(2, match(account(), "1"));
        m = openMatching();
        waitForToast("请先退出直播房间！");
        assertFalse(calls(m));
        TXAppLication.getInstanceTX().isOnline = false;
        // gone back before the start request's answer: the late match opens no call
        assertEquals(2, match(account(), "1"));
        // The back press is posted to the main looper before setup(), so it runs as soon as
        // setup() first lets the looper run, before the test waits for any HTTP answer.
        click(main.findViewById(R.id.rl_OnlineVideo));
        ActivityController<VideoOnlineMatchingActivity> early = Robolectric.buildActivity(VideoOnlineMatchingActivity.class, started(main, VideoOnlineMatchingActivity.class));
        new Handler(Looper.getMainLooper()).post(() -> early.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        m = early.setup().get();
        // The sleep and idle give a late answer time to arrive; no call screen may appear and the
        // flag must stay cleared.
        Thread.sleep(300);
        idle();
        assertFalse(calls(m));
        assertFalse(TXAppLication.getInstanceTX().isOnlineVideo);
    }
}
