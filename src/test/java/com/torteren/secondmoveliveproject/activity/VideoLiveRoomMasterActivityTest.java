/*
 * Tests the video live room from the anchor's side, with other accounts acting as viewers through
 * separate IM sessions and a second TRTC client. goLive logs in, opens the main screen, waits for
 * the IM login, then opens room "6" using the user's IM code as both the group id and the TRTC
 * room number. The tests check viewers' join and chat lines, the join banners and viewer count,
 * each control button and the screens it starts, minimising to and returning from the floating
 * window, closing the live, and opening a seeded account's room from the live tab.
 */
package com.torteren.secondmoveliveproject.activity;

import static com.torteren.secondmoveliveproject.activity.VoiceRoomNewAudienceActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.v2.*;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.*;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.videolive.*;
import com.torteren.secondmoveliveproject.bean.RoomFansTuanActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

public class VideoLiveRoomMasterActivityTest extends AppTest {
    /**
     * The logged-in user's IM code as text; set by goLive and used as the room's group id and,
     * parsed, as its TRTC room id.
     */
    String tx;
    /**
     * Kept so the second test can click the floating head that minimising puts on the main screen.
     */
    MainActivity main;

    /** Logs in, opens the main screen (the IM login included) and goes live in room 6. */
    ActivityController<VideoLiveRoomMasterActivity> goLive() throws Exception {
        tx = "" + loggedIn().getTengxuncode();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Going live needs the IM login that the main screen starts, so the room is only opened
        // once that user is logged in.
        waitFor(() -> tx.equals(V2TIMManager.getInstance().getLoginUser()));
        return Robolectric.buildActivity(VideoLiveRoomMasterActivity.class,
                new Intent().putExtra("userRoomId", "6").putExtra("tengxunCode", tx)).setup();
    }

    @Test
    public void theAnchorSeesItsViewersJoinWriteAndCount() throws Exception {
        ActivityController<VideoLiveRoomMasterActivity> c = goLive();
        VideoLiveRoomMasterActivity a = c.get();
        List<String> expected = new ArrayList<>(), nicks = new ArrayList<>();
        for (String text : new String[]{"我来了", "主播好"}) {
            JSONObject v = account();
            // Each viewer is a separate account with its own IM session; the lines it sends are
            // JSON where messageType 3 is rendered as a join line and 1 as a chat line.
            V2TIMManager viewer = V2TIMManager.asUser(v.getString("tengxuncode"));
            viewer.joinGroup(tx, "", null);
            JSONObject line = new JSONObject().put("name", v.getString("nick")).put("TXuserId", v.getString("tengxuncode"));
            viewer.sendGroupTextMessage(line.put("messageType", 3).put("message", "加入直播间").toString(), tx, 0, null);
            viewer.sendGroupTextMessage(line.put("messageType", 1).put("message", text).toString(), tx, 0, null);
            Collections.addAll(expected, v.getString("nick") + " 加入直播间", v.getString("nick") + "：" + text);
            nicks.add(v.getString("nick"));
        }
        // Two viewers each send a join and a chat line, so the anchor's list should reach 4 items.
        waitFor(() -> a.recy_IM_View.getAdapter().getItemCount() == 4 && "收藏".equals(a.tv_RoomSC.getText().toString()));
        for (int i = 0; i < 4; i++) {
            assertEquals(expected.get(i), ((TextView) item(a.recy_IM_View, i).findViewById(R.id.tv_msgContent)).getText().toString());
        }
        // The viewer count reflects the two accounts that joined the group.
        assertEquals("2", a.tv_RoomPeopleNum.getText().toString());
        // the join banners, one after the other
        for (String nick : nicks) {
            // Join banners are shown one at a time; idling 6 seconds clears the current one and
            // brings in the next, and after both the container is empty.
            assertEquals(1, a.rl_joinRoom.getChildCount());
            assertNotNull(find(a.rl_joinRoom, "欢迎 " + nick + " 进入房间"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        assertEquals(0, a.rl_joinRoom.getChildCount());
        c.pause().stop().destroy();
    }

    @Test
    public void theAnchorGoesLiveAndEachButtonDoesItsJob() throws Exception {
        ActivityController<VideoLiveRoomMasterActivity> c = goLive();
        VideoLiveRoomMasterActivity a = c.get();
        // a viewer: in the room's IM group and its TRTC room
        V2TIMManager viewer = V2TIMManager.asUser(account().getString("tengxuncode"));
        List<JSONObject> heard = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        viewer.setGroupListener(new V2TIMGroupListener() {
            public void onGroupDismissed(String g, V2TIMGroupMemberInfo op) { seen.add("dismissed"); }
        });
        viewer.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            public void onRecvGroupTextMessage(String id, String g, V2TIMGroupMemberInfo s, String text) {
                try { heard.add(new JSONObject(text)); } catch (Exception e) { }
            }
        });
        idle();
        viewer.joinGroup(tx, "", null);
        // A second TRTC client joins as audience so the test can observe what the anchor
        // publishes.
        TRTCCloud cloud = TRTCCloud.createStandInInstance(RuntimeEnvironment.getApplication());
        cloud.setListener(new TRTCCloudListener() {
            public void onUserAudioAvailable(String id, boolean on) { seen.add("audio" + on); }
            public void onUserVideoAvailable(String id, boolean on) { seen.add("video" + on); }
        });
        TRTCCloudDef.TRTCParams p = new TRTCCloudDef.TRTCParams();
        // The room id is tx parsed as an integer, so the anchor's IM code must be numeric.
        p.userId = viewer.getLoginUser(); p.userSig = "sig"; p.roomId = Integer.parseInt(tx); p.role = TRTCCloudDef.TRTCRoleAudience;
        cloud.enterRoom(p, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        // Both video and audio turning available means the anchor is already publishing.
        waitFor(() -> seen.contains("videotrue") && seen.contains("audiotrue"));
        waitFor(() -> "颜值视频直播".equals(((TextView) a.findViewById(R.id.tv_room_Name)).getText().toString()));
        // camera, beauty and audio panels, mic
        TextView camera = (TextView) ((TXCloudVideoView) a.findViewById(R.id.video_view_anchor)).getChildAt(0);
        // The anchor view's first child shows the code and the camera in use; switching flips it
        // from front to back.
        assertEquals(tx + "\n前置摄像头", camera.getText().toString());
        click(a.findViewById(R.id.rl_qiehuanSXT));
        assertEquals(tx + "\n后置摄像头", camera.getText().toString());
        click(a.findViewById(R.id.btn_beauty_before_live));
        assertEquals(View.VISIBLE, a.findViewById(R.id.beauty_panel).getVisibility());
        click(a.findViewById(R.id.btn_beauty_before_live));
        assertEquals(View.GONE, a.findViewById(R.id.beauty_panel).getVisibility());
        click(a.findViewById(R.id.btn_audio_ctrl));
        assertEquals(View.VISIBLE, a.findViewById(R.id.anchor_audio_panel).getVisibility());
        click(a.findViewById(R.id.btn_mic));
        // Turning the mic off is seen by the viewer as audio becoming unavailable.
        waitFor(() -> seen.contains("audiofalse"));
        // messages and emoji, as in the voice room
        for (String text : new String[]{"", new String(new char[61]).replace("\0", "好"), "大家好"}) {
            click(a.findViewById(R.id.ll_SendImMsg));
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message)).setText(text);
            tap(a, "发送");
        }
        assertEquals("请输入内容", toast());
        waitFor(() -> heard.size() == 1);
        assertEquals(1, heard.get(0).getInt("messageType"));
        assertEquals("大家好", heard.get(0).getString("message"));
        click(a.findViewById(R.id.btn_emoji));
        tap(a, "骰子");
        waitFor(() -> heard.size() == 2);
        // The dice emoji is sent as one of six message values, chosen at random, so only the
        // pattern is checked.
        assertTrue(heard.get(1).getString("message").matches("touzi_emoji_30[1-6]"));
        // The anchor's own list holds just the two messages that went out, the text and the dice.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.recy_IM_View)).getAdapter().getItemCount());
        // fan club, people, lottery, announcement
        click(a.findViewById(R.id.btn_fansClub));
        // The fan club and people screens both receive the room id "6" from the intent.
        assertEquals("6", started(a, RoomFansTuanActivity.class).getStringExtra("userRoomId"));
        click(a.findViewById(R.id.ll_roomPeople));
        assertEquals("6", started(a, RoomAdminAllListActivity.class).getStringExtra("userRoomId"));
        click(a.findViewById(R.id.iv_choujiang));
        started(a, DrawaLotteryActivity.class);
        click(a.findViewById(R.id.ll_roomGongG));
        // The announcement opens as a popup whose content includes the room text.
        assertNotNull(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "颜值视频直播间。"));
        // more: minimise into the floating window, which brings the room back; then close the live
        click(a.findViewById(R.id.rl_rommRightMore));
        // Minimising returns to the main screen, and tapping the floating head there starts the
        // master room again.
        tap(a, "最小化");
        started(a, MainActivity.class);
        click(main.getWindow().getDecorView().findViewById(R.id.iv_floatHead));
        started(main, VideoLiveRoomMasterActivity.class);
        click(a.findViewById(R.id.rl_rommRightMore));
        // Closing the live finishes the activity; after destroy the viewer sees video stop and the
        // group dismissed, and the floating head is removed.
        tap(a, "关闭直播");
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        waitFor(() -> seen.contains("videofalse") && seen.contains("dismissed"));
        assertNull(main.getWindow().getDecorView().findViewById(R.id.iv_floatHead));
    }

    @Test
    public void theSeededVideoOwnerOpensItsRoomFromTheLiveTabAndGoesLive() throws Exception {
        // A fixed seeded account whose IM login is expected to be "900006", with two rooms listed
        // on the video live tab.
        loggedIn("18800009006", "owner123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "900006".equals(V2TIMManager.getInstance().getLoginUser()));
        click(main.findViewById(R.id.ll_tab_center));
        androidx.recyclerview.widget.RecyclerView list = MainActivityTest.fragment(MainActivityTest.tab(main, com.torteren.secondmoveliveproject.fragment.HomeLiveFragment.class)
                .getChildFragmentManager().getFragments(), com.torteren.secondmoveliveproject.fragment.VideoRoomLiveFragment.class).getView().findViewById(R.id.recy_videolive_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(MainActivityTest.row(list, 0).findViewById(R.id.rl_videoItem));
        // Opening the first listed room starts the master screen, since the logged-in account owns
        // it.
        VideoLiveRoomMasterActivity a = Robolectric.buildActivity(VideoLiveRoomMasterActivity.class, started(main, VideoLiveRoomMasterActivity.class)).setup().get();
        waitFor(() -> "颜值视频直播".equals(((TextView) a.findViewById(R.id.tv_room_Name)).getText().toString()));
        List<Integer> joined = new ArrayList<>();
        V2TIMManager.asUser(account().getString("tengxuncode")).joinGroup("900006", "", new V2TIMCallback() {
            // Success is recorded as 0 and failures as their error code, so the assertion below
            // distinguishes a join into the room's group from any error.
            public void onSuccess() { joined.add(0); }
            public void onError(int code, String desc) { joined.add(code); }
        });
        waitFor(() -> !joined.isEmpty());
        assertEquals(0, (int) joined.get(0));
    }
}
