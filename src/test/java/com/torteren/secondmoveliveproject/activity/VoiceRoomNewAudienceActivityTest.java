/*
 * Robolectric tests for the voice live-room audience screen, in which the test also plays the
 * room's host through a second IM client and a second TRTC instance. live(n) logs in the seeded
 * owner, writes fresh seat attributes and fills two shared lists. heard gets every group text the
 * host receives that parses as JSON, and audio gets each remote user's audio change as the user id
 * followed by the boolean. start() then logs this device in, and open() waits until seat 0 shows
 * hostNick, so live() or a hand-set hostNick must come first. Every screen built through keep() is
 * destroyed after each test, and the static helpers are reused by the video matching tests.
 */
package com.torteren.secondmoveliveproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.imsdk.v2.*;
import com.tencent.trtc.*;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.TXLive.voiceliveroom.impl.room.impl.IMProtocol;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import androidx.recyclerview.widget.RecyclerView;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

public class VoiceRoomNewAudienceActivityTest extends AppTest {
    UserDataBean me;
    String tx, group, hostTx, hostNick, hostId;
    V2TIMManager host;
    final List<JSONObject> heard = new ArrayList<>();
    final List<String> audio = new ArrayList<>();
    MainActivity main;
    VoiceRoomNewAudienceActivity room;

    /** A registered, logged-in user that is not this device's (data of the login answer). */
    static JSONObject account() throws Exception {
        // Each call registers a new phone with the password "secret1" and returns the login
        // answer's data, which the tests read for token, tengxuncode and nick.
        String phone = newPhone();
        register(phone, "secret1");
        return new JSONObject(post("app/login/login", "loginname", phone, "password", "secret1")).getJSONObject("data");
    }

    /** The seeded owner of live room n (group 90000n) on its phone: fresh seats (roomInfo, itself on seat 0), and its audio. */
    void live(int n) throws Exception {
        // Owner accounts are numbered by n: for n = 4 the phone is 18800009004 and the group is
        // 900004.
        JSONObject h = new JSONObject(post("app/login/login", "loginname", "1880000900" + n, "password", "owner123")).getJSONObject("data");
        hostTx = h.getString("tengxuncode");
        hostNick = h.getString("nick");
        hostId = h.getString("id");
        group = "90000" + n;
        host = V2TIMManager.asUser(hostTx);
        // Texts that aren't JSON are dropped, so heard holds only the room's JSON messages, in
        // arrival order.
        host.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            public void onRecvGroupTextMessage(String id, String g, V2TIMGroupMemberInfo s, String text) {
                try { heard.add(new JSONObject(text)); } catch (Exception e) { }
            }
        });
        HashMap<String, String> attrs = new HashMap<>();
        // initGroupAttributes resets the group's attributes, so roomInfo with nine seats replaces
        // whatever an earlier test left in the group.
        attrs.put("roomInfo", "{\"seatSize\":9,\"ownerId\":\"" + group + "\"}");
        host.groupManager().initGroupAttributes(group, attrs, null);
        // The host sits on seat 0 with status 1, the state the tests treat as taken.
        seat(0, 1, false, hostTx);
        TRTCCloud cloud = TRTCCloud.createStandInInstance(RuntimeEnvironment.getApplication());
        cloud.setListener(new TRTCCloudListener() {
            // Records entries such as the user id followed by "true", which tests wait for with
            // audio.contains(tx + true).
            public void onUserAudioAvailable(String userId, boolean on) { audio.add(userId + on); }
        });
        TRTCCloudDef.TRTCParams p = new TRTCCloudDef.TRTCParams();
        // The host enters the TRTC room whose id is the numeric group id, for example 900004.
        p.userId = hostTx; p.userSig = "sig"; p.roomId = Integer.parseInt(group);
        cloud.enterRoom(p, TRTCCloudDef.TRTC_APP_SCENE_VOICE_CHATROOM);
    }

    /**
     * Writes one seat attribute as concatenated JSON, so seat(3, 1, true, tx) stores
     * {"status":1,"mute":true,"user":"<tx>"}. Read from the screen's behaviour in these tests,
     * status 0 frees a seat, 1 holds a user and 2 locks it.
     */
    void seat(int i, int status, boolean mute, String user) {
        HashMap<String, String> m = new HashMap<>();
        m.put("seat" + i, "{\"status\":" + status + ",\"mute\":" + mute + ",\"user\":\"" + user + "\"}");
        host.groupManager().setGroupAttributes(group, m, null);
    }

    void sendAsHost(String json) throws Exception {
        // The idle lets the room's listener handle the message before the caller asserts on the
        // chat list.
        host.sendGroupTextMessage(json, group, 0, null);
        idle();
    }

    /** Logs in on this device and opens the main screen (the IM login included). */
    void start() throws Exception {
        // me survives repeated calls, and a test may set it beforehand to log in as that user (the
        // admin test does); tx is the string form of its IM code.
        if (me == null) me = loggedIn();
        tx = "" + me.getTengxuncode();
        // keep() runs setup(), so MainActivity is created, started and resumed here and destroyed
        // after the test.
        main = keep(Robolectric.buildActivity(MainActivity.class)).get();
        waitFor(() -> tx.equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** Enters live room n from the home tab's emotion-expert entry. */
    VoiceRoomNewAudienceActivity enter(int n) throws Exception {
        // The owner must be live first, because open() waits for the host's name on seat 0.
        live(n);
        // This server call names room n for the emotion-expert entry, so the click below opens
        // that room.
        post("_standin/emotionexpert", "roomid", "" + n);
        start();
        click(main.findViewById(R.id.rl_isOnline));
        return open(started(main, VoiceRoomNewAudienceActivity.class));
    }

    VoiceRoomNewAudienceActivity open(Intent intent) throws Exception {
        // Returns only after seat 0 shows hostNick, so callers must set hostNick beforehand.
        room = keep(Robolectric.buildActivity(VoiceRoomNewAudienceActivity.class, intent)).get();
        waitFor(() -> hostNick.equals(room.mVoiceRoomSeatEntityList.get(0).userName));
        return room;
    }

    static Intent started(Activity from, Class<?> c) throws Exception {
        Intent[] found = new Intent[1];
        // Polls the started-activity queue, discarding intents for other classes, until one for c
        // appears. An intent taken here can't be found by a later call.
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static void idle() throws Exception {
        // The sleep lets HTTP and IM callbacks on other threads post to the main looper; idle()
        // then runs those posted tasks.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tap(String text) throws Exception {
        // Searches the room when one is open, otherwise the main screen.
        tap(room != null ? room : main, text);
    }

    /** Clicks the shown text (latest popup, then latest dialog, then the screen) or its clickable parent. */
    static void tap(Activity screen, String text) throws Exception {
        // Roots are searched in this order, so matching text in the popup wins over the dialog,
        // and both win over the same text on the screen behind them.
        List<View> roots = new ArrayList<>();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView());
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) roots.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        roots.add(screen.getWindow().getDecorView());
        for (View root : roots) {
            // From the matching view it climbs parents until one has a click listener, since a
            // label often sits in a clickable row. The click is followed by idle(), so its
            // handlers have run on return.
            View v = find(root, text);
            while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
            if (v != null) {
                click(v);
                idle();
                return;
            }
        }
        // No root held a shown view with exactly this text.
        fail("no " + text);
    }

    static View find(View v, String text) {
        // Matches the whole text exactly and only on shown views, so hidden duplicates and partial
        // matches are skipped. The search is depth-first and returns the first hit.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The latest popup is there and shows the text (it opens once an HTTP answer arrives). */
    static boolean popupShows(String text) {
        // Unlike tap(), this doesn't check isShowing, so a dismissed popup still counts while it
        // remains the latest.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && find(p.getContentView(), text) != null;
    }

    static View item(RecyclerView r, int i) {
        // Lays the list out on a 1080 by 1900 frame so view holders exist. A position outside that
        // frame has no holder, and the lookup below then throws.
        r.measure(0, 0);
        r.layout(0, 0, 1080, 1900);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    View seatView(int i) {
        return item(room.recy_SeatView, i);
    }

    /** A click that the room's double-click guard lets through. */
    static void press(View v) throws Exception {
        // Calls the guard once and moves the looper clock a second on, so the click below comes a
        // full second after the guard's last call.
        ActivityUiUtil.isFastClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(v);
        idle();
    }

    void tapSeat(int i) throws Exception {
        // The seat's item comes from item(), so position i must fit on the 1900-pixel frame.
        press(seatView(i).findViewById(R.id.rl_seatItem));
    }

    /** The text the room's chat list shows for its message i. */
    String line(int i) {
        RecyclerView.Adapter a = room.mMsgListAdapter;
        // A fresh holder of view type 0 is bound to position i, so the text is read without laying
        // out or scrolling the list.
        RecyclerView.ViewHolder h = a.createViewHolder(room.recy_IM_View, 0);
        a.bindViewHolder(h, i);
        return ((TextView) h.itemView.findViewById(R.id.tv_msgContent)).getText().toString();
    }

    /** The latest toast's text (the utilcode toasts carry it in their own view). */
    static String toast() {
        // The shadow's plain text is used only when the toast has no custom view.
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(android.R.id.message)).getText().toString();
    }

    String lastLine() {
        // Reads the newest chat message.
        return line(room.mMsgEntityList.size() - 1);
    }

    JSONObject lastHeard() {
        return heard.get(heard.size() - 1);
    }

    final List<ActivityController<?>> screens = new ArrayList<>();

    <T extends Activity> ActivityController<T> keep(ActivityController<T> c) {
        // Inserted at the front, so teardown destroys screens in reverse order of creation.
        screens.add(0, c);
        return c.setup();
    }

    /** Lets the banner queue run empty and closes this test's screens (they listen on the app's EventBus). */
    @After
    public void closeScreens() {
        // Thirteen seconds of looper time let pending banner and timer tasks finish before the
        // screens are destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        for (ActivityController<?> c : screens) c.destroy();
    }

    /**
     * Room 1 as seeded: title, room ID and announcement, this user's join line, and the join
     * message (messageType 3 carrying TXuserId) sent to the group. The seat states and names, and
     * a single join banner, are checked too.
     */
    @Test
    public void enteringShowsTheRoomSeatsOnlineCountAndJoinBanner() throws Exception {
        enter(1);
        assertEquals("情感专家·深夜电台", room.tv_room_Name.getText().toString());
        assertEquals("ID：880001", room.tv_RoomID.getText().toString());
        assertEquals("公告：欢迎来到深夜电台，有什么心事都可以和我聊聊～", line(0));
        // Message 0 is the announcement and the newest message is this user's join.
        assertEquals(me.getNick() + " 加入直播间", lastLine());
        waitFor(() -> heard.size() > 0);
        assertEquals(3, lastHeard().getInt("messageType"));
        assertEquals(tx, lastHeard().getString("TXuserId"));
        assertTrue(room.mVoiceRoomSeatEntityList.get(0).isUsed);
        assertFalse(room.mVoiceRoomSeatEntityList.get(1).isUsed);
        assertEquals(hostNick, ((TextView) seatView(0).findViewById(R.id.tv_seatName)).getText().toString());
        // Empty seats show their number, "3号麦" for seat 3.
        assertEquals("3号麦", ((TextView) seatView(3).findViewById(R.id.tv_seatName)).getText().toString());
        assertEquals(1, room.rl_joinRoom.getChildCount());
        // the online count is asked for again every 30 s
        room.tv_RoomPeopleNum.setText("");
        // The count is cleared first so the wait below can only pass on a new answer, which must
        // equal the server's zaixian value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> room.tv_RoomPeopleNum.length() > 0);
        assertEquals(new JSONObject(post("app/tx/getOnlineNumberOfRoom", "token", me.getToken(), "roomid", "1")).getJSONObject("data").getString("zaixian"),
                room.tv_RoomPeopleNum.getText().toString());
    }

    /**
     * Room 4, reached through the "热门畅聊" tab, seats anyone who taps a free seat. The test then
     * checks the host's seat changes, leaving a seat, and a host invitation.
     */
    @Test
    public void takingLeavingAndMutingSeatsAndTheHostsChanges() throws Exception {
        live(4);
        start();
        tap("热门畅聊");
        open(started(main, VoiceRoomNewAudienceActivity.class));
        // free seating in this room: a tap takes the seat, the mic opens and the host hears it
        tapSeat(3);
        // Taking the seat opens the mic at once and the host's TRTC listener sees this user's
        // audio turn on; the mic button then turns it off again.
        waitFor(() -> tx.equals(room.mVoiceRoomSeatEntityList.get(3).userId));
        assertTrue(room.btn_mic.isEnabled() && room.btn_mic.isSelected());
        waitFor(() -> audio.contains(tx + true));
        click(room.btn_mic);
        assertFalse(room.btn_mic.isSelected());
        waitFor(() -> audio.contains(tx + false));
        // the host mutes seat 3 and locks seat 5: both show at once
        seat(3, 1, true, tx);
        // Only attributes change here, and one idle is enough for seat 3's mute icon, the disabled
        // mic button, seat 5's locked label and the toast to appear.
        seat(5, 2, false, "");
        idle();
        assertEquals(View.VISIBLE, seatView(3).findViewById(R.id.iv_wheatJM).getVisibility());
        assertFalse(room.btn_mic.isEnabled());
        assertEquals("座位已锁定", ((TextView) seatView(5).findViewById(R.id.tv_seatName)).getText().toString());
        assertEquals("5号位已被封禁", toast());
        tapSeat(5);
        // Tapping a locked seat is refused with a toast instead of offering a request.
        assertEquals("麦位已锁定，无法申请上麦", toast());
        // leaving: the own seat offers "下麦"
        tapSeat(3);
        // The chosen entry frees seat 3, after which the mic button is disabled again.
        tap("下麦");
        waitFor(() -> !room.mVoiceRoomSeatEntityList.get(3).isUsed);
        assertFalse(room.btn_mic.isEnabled());
        // invited by the host to seat 6: accepting answers the host, who seats the user
        host.sendGroupCustomMessage(IMProtocol.getInvitationMsg("invite", "i1", hostTx, tx, "2", "6"), group, 0, null);
        // The listener is added after the invitation is sent but before idle() lets the room
        // answer, so the reply isn't missed. On "accept" the host seats the sender.
        host.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            public void onRecvGroupCustomMessage(String id, String g, V2TIMGroupMemberInfo s, byte[] data) {
                if ("accept".equals(IMProtocol.parseSignal(data).action)) seat(6, 1, false, s.getUserID());
            }
        });
        idle();
        tap("同意");
        waitFor(() -> tx.equals(room.mVoiceRoomSeatEntityList.get(6).userId));
        // Back on a seat, the mic button is enabled again.
        assertTrue(room.btn_mic.isEnabled());
    }

    /**
     * In room 1 a seat tap offers a queue request instead of the seat. The request and its
     * withdrawal reach the host as messageType 2, with "上麦" or "下麦" and the seat in maiId.
     */
    @Test
    public void micQueueApplyWithdrawAndApplyForAnySeat() throws Exception {
        enter(1);
        tapSeat(4);
        tap("申请排麦");
        waitFor(() -> lastHeard().getInt("messageType") == 2);
        assertEquals("上麦", lastHeard().getString("message"));
        assertEquals("4", lastHeard().getString("maiId"));
        assertEquals("申请已发出，请等待主播处理！", toast());
        assertEquals(View.VISIBLE, room.rl_wheatView.getVisibility());
        // press() gets past the guard on the queue view, whose popup offers withdrawal while a
        // request is pending.
        press(room.rl_wheatView);
        tap("取消排麦");
        waitFor(() -> "下麦".equals(lastHeard().getString("message")));
        assertEquals("申请已取消！", toast());
        assertEquals(View.GONE, room.rl_wheatView.getVisibility());
        // the queue button itself asks for any seat (9)
        press(room.rl_wheatView);
        // With no seat chosen, the request carries maiId "9", one past the highest index of the
        // nine seats 0 to 8.
        tap("申请排麦");
        waitFor(() -> "上麦".equals(lastHeard().getString("message")));
        assertEquals("9", lastHeard().getString("maiId"));
    }

    void say(String text) throws Exception {
        // Opens the input dialog, then sets its text and confirms; the idle lets the send's
        // callbacks run.
        click(room.findViewById(R.id.ll_SendImMsg));
        ((TextView) room.mInputTextMsgDialog.findViewById(R.id.et_input_message)).setText(text);
        click(room.mInputTextMsgDialog.findViewById(R.id.confirm_btn));
        idle();
    }

    /**
     * Room 2: an empty message and one of 61 characters add no chat line. A plain text goes out as
     * messageType 1 and a dice emoji as messageType 8. Messages of types 1, 9 and 5 from the host
     * become lines.
     */
    @Test
    public void roomChatSendsTextAndEmojiAndShowsWhatArrives() throws Exception {
        enter(2);
        waitFor(() -> heard.size() == 1);
        int lines = room.mMsgEntityList.size();
        say("");
        // 61 repetitions of one character; the toast asserted below is the one left after this
        // attempt.
        say(new String(new char[61]).replace("\0", "好"));
        assertEquals("请输入内容", toast());
        say("大家好");
        waitFor(() -> heard.size() == 2);
        assertEquals(1, lastHeard().getInt("messageType"));
        assertEquals("大家好", lastHeard().getString("message"));
        // Exactly one line was added across all three sends, so neither rejected text added one.
        assertEquals(lines + 1, room.mMsgEntityList.size());
        assertEquals(me.getNick() + "：大家好", lastLine());
        click(room.findViewById(R.id.btn_emoji));
        tap("骰子");
        waitFor(() -> heard.size() == 3);
        assertEquals(8, lastHeard().getInt("messageType"));
        // The sent value names one of six dice faces, and the shown line gives 1 to 6 points.
        assertTrue(lastHeard().getString("message").matches("touzi_emoji_30[1-6]"));
        assertTrue(lastLine().matches(me.getNick() + "：\\[骰子 [1-6]点]"));
        // what the others send
        sendAsHost("{\"messageType\":1,\"message\":\"欢迎\",\"name\":\"" + hostNick + "\"}");
        // messageType 1 shows the sender's name and text.
        assertEquals(hostNick + "：欢迎", lastLine());
        sendAsHost("{\"messageType\":9,\"message\":\"\",\"name\":\"小明\"}");
        assertEquals("小明 加入了粉丝团", lastLine());
        sendAsHost("{\"messageType\":5,\"message\":\"今晚十点开播\"}");
        // A messageType 5 message replaces the announcement, and the announcement popup shows the
        // new text.
        assertEquals("公告：今晚十点开播", lastLine());
        click(room.findViewById(R.id.ll_roomGongG));
        assertNotNull(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "今晚十点开播"));
    }

    /**
     * The balance starts at 0, so the first send is refused. After a paid recharge of 10 the gift
     * goes through once, adds to seat 0's charm and shows the banner. The effect file fetched by
     * that gift is played by the next one.
     */
    @Test
    public void giftsToTheHostShowTheBannerEffectAndCharm() throws Exception {
        enter(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the join banner has passed
        click(room.findViewById(R.id.btn_gift));
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额：0颜豆") != null);
        // Picks the host as recipient in the gift panel.
        tap("主持");
        tap("赠送");
        waitFor(() -> "颜豆不足，请先充值".equals(toast()));
        String order = new JSONObject(post("api/wechat/diamondRecharge", "token", me.getToken(), "money", "10")).getJSONObject("data").getString("out_trade_no");
        // The notify call marks the order as paid, which credits the balance.
        post("_standin/paynotify", "out_trade_no", order);
        tap("赠送");
        String gave = me.getNick() + " 送给 " + hostNick + " 小心心 x1";
        waitFor(() -> gave.equals(lastLine()));
        idle();
        // The previous line must differ, so the gift line appears once even though both the local
        // send and the server's push could add it.
        assertNotEquals(gave, line(room.mMsgEntityList.size() - 2)); // once, from the server's push
        assertEquals("赠送成功", toast());
        // Each 小心心 adds 1 to the host's charm on seat 0: 1 after the first gift, 2 after the
        // second.
        assertEquals("1", ((TextView) seatView(0).findViewById(R.id.tv_meilizhi)).getText().toString());
        assertEquals(gave, ((TextView) room.getGiftPiaoPingViewNew().findViewById(R.id.tv_piaoping)).getText().toString());
        // the first gift fetched the effect file; the next one plays it
        waitFor(() -> new java.io.File(com.tencent.RxRetrofitHttp.api.BaseConstants.Save_gift_path + "gift_1.svga").exists());
        // The file exists only after the first gift, so this second gift is the first that can
        // show the effect, named after the file in the top view's first child.
        tap("赠送");
        TextView effect = (TextView) room.getGiftTopViewNew().getChildAt(0);
        waitFor(() -> "gift_1.svga".equals(effect.getText().toString()));
        assertEquals("2", ((TextView) seatView(0).findViewById(R.id.tv_meilizhi)).getText().toString());
    }

    /** Diamonds for another user: a paid recharge order (10 diamonds a yuan). */
    static void pay(String token, String money) throws Exception {
        // The same order-and-notify pair the gift test uses inline, here for any account's token.
        String order = new JSONObject(post("api/wechat/diamondRecharge", "token", token, "money", money)).getJSONObject("data").getString("out_trade_no");
        post("_standin/paynotify", "out_trade_no", order);
    }

    @Test
    public void aPlainRunEntersTheSeededLiveRoomWithItsOwnerOnSeatZero() throws Exception {
        // Without live(), hostNick is set by hand to the seeded owner's nick, because open() waits
        // for that name on seat 0.
        hostNick = "畅聊达人"; // no live(): the room as the stand-ins hold it from the seed
        start();
        tap("热门畅聊");
        open(started(main, VoiceRoomNewAudienceActivity.class));
        // A single tap seats the user, with no queue request in between.
        tapSeat(7);
        waitFor(() -> tx.equals(room.mVoiceRoomSeatEntityList.get(7).userId));
        say("你好");
        assertEquals(me.getNick() + "：你好", lastLine());
        assertFalse(room.isFinishing());
    }

    /**
     * A gift from another account, sent through the server's API, must reach the room as a server
     * push. The chat line, the banner and the host's charm all change without any click here.
     */
    @Test
    public void anotherUsersGiftAndAHaloArriveAsServerPushes() throws Exception {
        enter(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the join banner has passed
        JSONObject a = account();
        pay(a.getString("token"), "1");
        post("app/songli/roomsl", "token", a.getString("token"), "roomid", "4", "giftid", "2", "giftnum", "1", "shouliuser", hostTx);
        String gave = a.getString("nick") + " 送给 " + hostNick + " 棒棒糖 x1";
        waitFor(() -> gave.equals(lastLine()));
        assertEquals(gave, ((TextView) room.getGiftPiaoPingViewNew().findViewById(R.id.tv_piaoping)).getText().toString());
        // One 棒棒糖 raises seat 0's charm to 10.
        assertEquals("10", ((TextView) seatView(0).findViewById(R.id.tv_meilizhi)).getText().toString());
        // code 21: the server changes the owner's halo
        V2TIMManager.asUser(V2TIMManager.ADMIN).sendGroupCustomMessage(("{\"code\":21,\"data\":{\"shouliUser\":\"" + hostTx
                + "\",\"headHalo\":\"halo.png\"}}").getBytes("UTF-8"), group, 0, null);
        // The code-21 push is sent as the IM admin; the seat whose user matches shouliUser gets
        // the new headHalo in its userDefined JSON.
        idle();
        assertTrue(room.mVoiceRoomSeatEntityList.get(0).userDefined.contains("\"headHalo\":\"halo.png\""));
    }

    /**
     * A 跑车 sent in room 1 to user 900001 reaches this device's main screen banner while no room is
     * open.
     */
    @Test
    public void aServerWideGiftShowsItsBannerOnTheMainScreen() throws Exception {
        start();
        idle(); // the official group joined after the IM login
        JSONObject a = account();
        pay(a.getString("token"), "140");
        post("app/songli/roomsl", "token", a.getString("token"), "roomid", "1", "giftid", "5", "giftnum", "1", "shouliuser", "900001");
        TextView banner = main.getGiftPiaoPingMainViewNew().findViewById(R.id.tv_piaoping);
        waitFor(() -> (a.getString("nick") + " 送给 深夜电台主播 跑车 x1").equals(banner.getText().toString()));
    }

    /**
     * The recharge screen opened from the gift panel is told the user is an audience member, and
     * its back button finishes it and starts the room screen again.
     */
    @Test
    public void theGiftPanelsRechargeEntryOpensRechargeAndLeavesBackToTheRoom() throws Exception {
        enter(2);
        click(room.findViewById(R.id.btn_gift));
        tap("充值");
        Intent recharge = started(room, com.torteren.secondmoveliveproject.activity.mine.RechargeActivity.class);
        assertEquals("audience", recharge.getStringExtra("identity"));
        Activity screen = keep(Robolectric.buildActivity(com.torteren.secondmoveliveproject.activity.mine.RechargeActivity.class, recharge)).get();
        click(screen.findViewById(R.id.rl_back));
        assertTrue(screen.isFinishing());
        started(screen, VoiceRoomNewAudienceActivity.class);
    }

    /**
     * Covers, for a plain audience member, the host's card from seat 0 (follow, private chat, home
     * page), the fan club, collecting the room, the announcement and the more menu.
     */
    @Test
    public void hostCardFollowChatPageFanClubCollectAnnouncementAndMoreMenu() throws Exception {
        enter(1);
        tapSeat(0);
        waitFor(() -> popupShows(hostNick));
        tap("关注");
        waitFor(() -> "关注成功".equals(toast()));
        // After following, the same popup offers unfollowing.
        assertNotNull(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "取消关注"));
        tap("私信");
        // The private chat is opened for the host's IM code.
        assertEquals(hostTx, ((com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo) started(room, com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity.class).getSerializableExtra("chatInfo")).getId());
        // The card is opened anew for the home-page entry.
        tapSeat(0);
        idle();
        tap("主页");
        assertEquals(hostId, started(room, PersonalDetailsActivity.class).getStringExtra("userid"));
        // fan club: joining, then the members
        click(room.findViewById(R.id.btn_fansClub));
        // Joining costs 0 颜豆 here, so the empty balance suffices. The group hears messageType 9
        // and the chat shows the join line.
        tap("加入粉丝团需0颜豆");
        waitFor(() -> "加入粉丝团成功".equals(toast()));
        waitFor(() -> lastHeard().getInt("messageType") == 9);
        assertEquals(me.getNick() + " 加入了粉丝团", lastLine());
        click(room.findViewById(R.id.btn_fansClub));
        // Once joined, the same button opens the members screen for room 1.
        assertEquals("1", started(room, com.torteren.secondmoveliveproject.bean.RoomFansTuanActivity.class).getStringExtra("userRoomId"));
        // collecting
        assertEquals("收藏", room.tv_RoomSC.getText().toString());
        click(room.tv_RoomSC);
        // The label flips to "取消收藏" once the server answers.
        waitFor(() -> "取消收藏".equals(room.tv_RoomSC.getText().toString()));
        assertEquals("收藏成功", toast());
        // the announcement and the more menu
        click(room.findViewById(R.id.ll_roomGongG));
        assertNotNull(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "欢迎来到深夜电台，有什么心事都可以和我聊聊～"));
        click(room.findViewById(R.id.rl_rommRightMore));
        // The more menu for an audience member has no room settings entry.
        assertNull(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "房间设置"));
        tap("举报房间");
        // The report screen gets the room id "1" as JubaoID.
        assertEquals("1", started(room, com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity.class).getStringExtra("JubaoID"));
    }

    /**
     * With the user on seat 2 in room 4, minimising returns to the main screen with a floating
     * head, whose click reopens the room with no extras. Exiting then finishes the room, turns
     * this user's audio off for the host, removes it from the group and frees seat 2.
     */
    @Test
    public void minimisingKeepsTheRoomInTheFloatingWindowAndExitingLeavesIt() throws Exception {
        enter(4);
        tapSeat(2);
        waitFor(() -> tx.equals(room.mVoiceRoomSeatEntityList.get(2).userId));
        click(room.findViewById(R.id.rl_rommRightMore));
        tap("最小化");
        started(room, MainActivity.class);
        View head = main.getWindow().getDecorView().findViewById(R.id.iv_floatHead);
        assertTrue(head.isShown());
        click(head);
        assertNull(started(main, VoiceRoomNewAudienceActivity.class).getExtras());
        click(room.findViewById(R.id.rl_rommRightMore));
        tap("退出房间");
        assertTrue(room.isFinishing());
        waitFor(() -> audio.contains(tx + false));
        List<String> members = new ArrayList<>();
        // The member list and seat 2's attribute land in one list. The assertions read the
        // attribute as its last element, where status 0 means free.
        host.groupManager().getGroupMemberList(group, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            public void onSuccess(V2TIMGroupMemberInfoResult r) { for (V2TIMGroupMemberInfo m : r.getMemberInfoList()) members.add(m.getUserID()); }
            public void onError(int c, String d) { }
        });
        host.groupManager().getGroupAttributes(group, null, new V2TIMValueCallback<Map<String, String>>() {
            public void onSuccess(Map<String, String> m) { members.add(m.get("seat2")); }
            public void onError(int c, String d) { }
        });
        waitFor(() -> members.contains(hostTx));
        assertFalse(members.contains(tx));
        assertTrue(members.get(members.size() - 1).contains("\"status\":0"));
        // The floating head is gone from the main screen once the user has left.
        assertNull(main.getWindow().getDecorView().findViewById(R.id.iv_floatHead));
    }

    /**
     * Two failed entries, a mute sent as messageType 15, and kicks sent as messageType 7 from a
     * plain member and from the room's admin.
     */
    @Test
    public void enteringFailuresARefusedMessageAndBeingKicked() throws Exception {
        live(2);
        start();
        // a room whose host is not live in IM, and a room that is gone
        room = keep(Robolectric.buildActivity(VoiceRoomNewAudienceActivity.class, new Intent().putExtra("userRoomId", "3").putExtra("tengxunCode", "900003"))).get();
        // Each screen finishes by itself and leaves its own toast.
        waitFor(() -> room.isFinishing());
        assertEquals("主播未上线", toast());
        room = keep(Robolectric.buildActivity(VoiceRoomNewAudienceActivity.class, new Intent().putExtra("userRoomId", "99").putExtra("tengxunCode", "900099"))).get();
        waitFor(() -> room.isFinishing());
        assertEquals("房间不存在或已关闭", toast());
        // Room 2's group is the one live(2) set up, so this entry succeeds.
        open(new Intent().putExtra("userRoomId", "2").putExtra("tengxunCode", group));
        // muted by the host: nothing can be sent
        sendAsHost("{\"messageType\":15,\"message\":\"" + me.getUserId() + "\",\"maiId\":\"1\"}");
        // A messageType 15 naming this user's id mutes it; the send button then only shows the
        // toast and the input dialog stays closed.
        click(room.findViewById(R.id.ll_SendImMsg));
        assertEquals("你已被禁言！", toast());
        assertFalse(room.mInputTextMsgDialog.isShowing());
        // a plain member's kick is refused; the room's admin (seed: by phone) kicks
        String kick = "{\"messageType\":7,\"message\":\"" + tx + "\"}";
        // The sleep and idles give the ignored kick time to arrive before checking that the room
        // is still open.
        member(account()).sendGroupTextMessage(kick, group, 0, null);
        idle();
        Thread.sleep(300);
        idle();
        assertFalse(room.isFinishing());
        register("18800000002", "secret1");
        // The seeded admin phone is registered and logged in, and the same kick sent from its
        // client closes the room.
        member(new JSONObject(post("app/login/login", "loginname", "18800000002", "password", "secret1")).getJSONObject("data")).sendGroupTextMessage(kick, group, 0, null);
        waitFor(() -> room.isFinishing());
        assertEquals("你已被踢出房间！", toast());
    }

    /**
     * Room 5 asks for a password in a popup. The room detail sent to this user has no roompass, so
     * a wrong password is refused only after the server answers.
     */
    @Test
    public void aLockedRoomLetsInWithThePasswordThatOnlyTheServerChecks() throws Exception {
        live(5);
        start();
        room = keep(Robolectric.buildActivity(VoiceRoomNewAudienceActivity.class, new Intent().putExtra("userRoomId", "5").putExtra("tengxunCode", group))).get();
        waitFor(() -> popupShows("房间已上锁"));
        assertFalse(new JSONObject(post("app/room/getRoomDetail", "token", me.getToken(), "roomid", "5")).getJSONObject("data").has("roompass"));
        TextView pass = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.et_RoomPass);
        // 9999 is refused with "密码错误", while 1234 enters and seat 0 shows the host.
        pass.setText("9999");
        tap("确定");
        waitFor(() -> "密码错误".equals(toast()));
        pass.setText("1234");
        tap("确定");
        waitFor(() -> hostNick.equals(room.mVoiceRoomSeatEntityList.get(0).userName));
        assertFalse(room.isFinishing());
    }

    /** Another member of the room, speaking through its own IM client. */
    V2TIMManager member(JSONObject u) throws Exception {
        // Joins the group with an empty message so this client can send group texts.
        V2TIMManager m = V2TIMManager.asUser(u.getString("tengxuncode"));
        m.joinGroup(group, "", null);
        return m;
    }

    void queue(V2TIMManager m, String upOrDown, String seat) throws Exception {
        // The JSON matches what the room sends for a queue request: messageType 2, "上麦" or "下麦",
        // the sender's IM id and the seat.
        m.sendGroupTextMessage("{\"messageType\":2,\"message\":\"" + upOrDown + "\",\"TXuserId\":\"" + m.getLoginUser() + "\",\"maiId\":\"" + seat + "\"}", group, 0, null);
        idle();
    }

    JSONObject detailOf(JSONObject u) throws Exception {
        // Reads the room 1 detail as user u; its isjinyan and islahei values change with the
        // chat-line actions below.
        return new JSONObject(post("app/room/getRoomDetail", "token", u.getString("token"), "roomid", "1")).getJSONObject("data");
    }

    /**
     * This device logs in as the seeded admin of room 1, who sees the queue view on entry. Queue
     * requests from two members update the count, and seating from the queue handles a taken seat
     * and repeated taps. Seat and chat-line menus then mute, kick, ban, unban and block.
     */
    @Test
    public void adminSeatsTheQueueMutesKicksBansAndBlocks() throws Exception {
        // the room's admin (seed: by phone)
        register("18800000001", "secret1");
        JSONObject data = new JSONObject(post("app/login/login", "loginname", "18800000001", "password", "secret1")).getJSONObject("data");
        // The login data becomes the app's stored user, with states set to 1, so start() keeps
        // this me and the app runs as the admin.
        me = new com.google.gson.Gson().fromJson(data.toString(), UserDataBean.class);
        me.setStates(1);
        com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "USER_DATA_BEAN").getUserDataBeanDao().insertOrReplace(me);
        enter(1);
        assertEquals(View.VISIBLE, room.rl_wheatView.getVisibility());
        JSONObject c = account(), d = account();
        String cTx = c.getString("tengxuncode");
        V2TIMManager cIm = member(c), dIm = member(d);
        queue(cIm, "上麦", "4");
        queue(dIm, "上麦", "5");
        // Each "上麦" adds one and each "下麦" removes one: 2 after two requests, 1 after d withdraws,
        // and d's request is back before the popup opens.
        assertEquals("2", room.tv_textPMNum.getText().toString());
        queue(dIm, "下麦", "5");
        assertEquals("1", room.tv_textPMNum.getText().toString());
        queue(dIm, "上麦", "5");
        // the seat was taken meanwhile, then freed
        seat(4, 1, false, hostTx);
        // Seat 4 now belongs to the host, so consenting to c's request for it is refused with
        // "麦位已经有人了".
        idle();
        press(room.rl_wheatView);
        // The popup lists each request with its user's IM id.
        assertNotNull(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "ID:" + cTx));
        tap("同意");
        assertEquals("麦位已经有人了", toast());
        seat(4, 0, false, "");
        idle();
        // both accepted before the list is laid out again, then a second tap on the first row
        RecyclerView queued = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recy_wheatapplyforView);
        // Both consent buttons come from one layout. After the first is used the list changes, yet
        // the stale first button is clicked again and must leave seat 4 with c and the count
        // hidden.
        View first = item(queued, 0).findViewById(R.id.tv_consent), second = item(queued, 1).findViewById(R.id.tv_consent);
        click(first);
        waitFor(() -> cTx.equals(room.mVoiceRoomSeatEntityList.get(4).userId));
        click(second);
        waitFor(() -> d.getString("tengxuncode").equals(room.mVoiceRoomSeatEntityList.get(5).userId));
        click(first);
        idle();
        assertEquals(cTx, room.mVoiceRoomSeatEntityList.get(4).userId);
        assertEquals(View.GONE, room.tv_textPMNum.getVisibility());
        // from the seat: mute the mic, then kick
        tapSeat(4);
        waitFor(() -> popupShows("禁麦"));
        // After muting, the same seat's popup offers "解禁" in place of "禁麦".
        tap("禁麦");
        waitFor(() -> room.mVoiceRoomSeatEntityList.get(4).isMute);
        tapSeat(4);
        waitFor(() -> popupShows("解禁"));
        tap("踢出房间");
        waitFor(() -> !room.mVoiceRoomSeatEntityList.get(4).isUsed);
        // The kick empties seat 4 and sends messageType 7 naming c's id to the group.
        waitFor(() -> lastHeard().getInt("messageType") == 7);
        assertEquals(cTx, lastHeard().getString("message"));
        // from a chat line: ban, unban, block
        cIm.sendGroupTextMessage("{\"messageType\":1,\"message\":\"hi\",\"TXuserId\":\"" + cTx + "\"}", group, 0, null);
        // c's chat line is the newest, and each round reopens its menu from that line.
        idle();
        String[] actions = {"禁言", "解禁", "拉黑"}, keys = {"isjinyan", "isjinyan", "islahei"};
        for (int i = 0; i < 3; i++) {
            press(item(room.recy_IM_View, room.mMsgEntityList.size() - 1));
            String action = actions[i], key = keys[i];
            waitFor(() -> popupShows(action));
            tap(action);
            // Each action is checked on the server: ban sets isjinyan to 1, unban sets it to 2,
            // and block sets islahei to 1.
            waitFor(() -> detailOf(c).getInt(key) == (action.equals("解禁") ? 2 : 1));
        }
        assertEquals("已将该用户拉黑", toast());
        // The third-newest group text is messageType 15 with maiId "1", the form that muted this
        // device in enteringFailuresARefusedMessageAndBeingKicked.
        assertEquals(15, heard.get(heard.size() - 3).getInt("messageType"));
        assertEquals("1", heard.get(heard.size() - 3).getString("maiId"));
    }
}
