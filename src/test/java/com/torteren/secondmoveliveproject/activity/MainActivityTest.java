/*
 * Checks the home screen against the backend and IM. It covers IM login and joining the official
 * group, the stored profile row and the unread badge. It also covers the completion and update
 * screens, tab switching, the video room list on the center tab, the floating room window, the
 * double back press and the kicked-offline logout. The static helpers at the top build users and
 * read the local user table, dialogs, started screens, fragments and list rows. Most results are
 * awaited with waitFor, since HTTP and IM answers arrive on other threads.
 */
package com.torteren.secondmoveliveproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.TXLive.ProfileManager;
import com.torteren.secondmoveliveproject.activity.login.LoginActivity;
import com.torteren.secondmoveliveproject.activity.login.PerfecttheinformationActivity;
import com.torteren.secondmoveliveproject.activity.mine.SettingActivity;
import com.torteren.secondmoveliveproject.base.ActivityCollor;
import com.torteren.secondmoveliveproject.bean.RoomMinimalityEvent;
import com.torteren.secondmoveliveproject.fragment.DynamicTwoFragment;
import com.torteren.secondmoveliveproject.fragment.HomeLiveFragment;
import com.torteren.secondmoveliveproject.fragment.HomePageOneFragment;
import com.torteren.secondmoveliveproject.fragment.MessageThreeFragment;
import com.torteren.secondmoveliveproject.fragment.MineFourFragment;
import com.torteren.secondmoveliveproject.fragment.VideoRoomLiveFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloudnew.tim.uikit.base.TXAppLication;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MainActivityTest extends AppTest {

    /** A new logged-in user whose profile the backend has completed (the stored row still says iswanshan 2). */
    public static UserDataBean completedUser(String nick) throws Exception {
        UserDataBean user = loggedIn();
        // Completion goes as a multipart form whose picture is a one-byte part typed image/png,
        // and the answer is closed unread.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", user.getToken())
                .addFormDataPart("nicheng", nick).addFormDataPart("sex", "2").addFormDataPart("shengri", "")
                .addFormDataPart("yaoqingma", "")
                .addFormDataPart("image", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1}))
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("app.server") + "app/login/completeMaterial")
                .post(body).build()).execute().close();
        return user;
    }

    public static JSONObject profile(UserDataBean user) throws Exception {
        return new JSONObject(post("app/usermessage/getMessage", "token", user.getToken())).getJSONObject("data");
    }

    public static List<UserDataBean> rows() {
        // Opens a new DAO session on the same database that loggedIn writes to and that the app
        // updates.
        return DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "USER_DATA_BEAN").getUserDataBeanDao().loadAll();
    }

    public static void clearRows() {
        DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "USER_DATA_BEAN").getUserDataBeanDao().deleteAll();
    }

    /** Waits for the newest dialog to be the one holding that view. */
    public static Dialog dialogWith(int viewId) throws Exception {
        // Both checks are needed because an earlier dialog may still be the newest while the
        // wanted one is on its way.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and null once none are left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The shown view of a list's row (laid out again first). */
    public static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter updates lay out the rows, and a position with no bound
        // holder makes this throw NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        return fragment(main.getSupportFragmentManager().getFragments(), type);
    }

    @Test
    public void startLogsInJoinsTheOfficialGroupStoresTheProfileAndCountsUnread() throws Exception {
        // Lists the official group's members as admin, to see that the user joined.
        V2TIMManager admin = V2TIMManager.asUser(V2TIMManager.ADMIN);
        UserDataBean user = completedUser("小满");
        String me = String.valueOf(user.getTengxuncode());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored row takes the backend's nickname, and iswanshan goes from 2 to 1.
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser()) && "小满".equals(rows().get(0).getNick()));
        assertEquals(1, rows().get(0).getIswanshan());
        assertEquals(me, ProfileManager.getInstance().getUserModel().userId);
        List<String> members = new ArrayList<>();
        admin.groupManager().getGroupMemberList("@TGS#official_notice", 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo m : result.getMemberInfoList()) members.add(m.getUserID());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> members.contains(me));
        // With a completed profile the home screen starts no other screen.
        assertNull(started(main));

        // The badge is hidden at zero unread and shows 1 after one message. Once 100 messages are
        // unread it reads 99+.
        assertEquals(View.GONE, main.tv_MessageNum.getVisibility());
        V2TIMManager peer = V2TIMManager.asUser("peer-" + me);
        peer.sendC2CTextMessage("hi", me, null);
        waitFor(() -> main.tv_MessageNum.getVisibility() == View.VISIBLE);
        assertEquals("1", main.tv_MessageNum.getText().toString());
        for (int i = 0; i < 99; i++) peer.sendC2CTextMessage("hi", me, null);
        waitFor(() -> "99+".equals(main.tv_MessageNum.getText().toString()));
    }

    @Test
    public void incompleteProfileOpensTheCompletionScreen() throws Exception {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A user who only logged in, without completing the profile, is sent to the completion
        // screen, and that start comes after an answer, hence the wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PerfecttheinformationActivity.class.getName(), started(main));
    }

    @Test
    public void updateDialogWhenTheServerAsks() throws Exception {
        completedUser("小新");
        // Makes the backend offer version 2 with updatestate 1, and the finally block restores
        // version 1 so later tests see no update dialog.
        post("_standin/appversion", "verint", "2", "vername", "2.0", "content", "新版本", "url", "http://dl.example/app.apk", "updatestate", "1");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog dialog = dialogWith(R.id.tv_versionText);
            assertEquals("新版本", text(dialog.findViewById(R.id.tv_versionText)));
            assertEquals("V2.0", text(dialog.findViewById(R.id.tv_versionsss)));
            // With updatestate 1 the close control is invisible and the dialog can't be cancelled,
            // and the update button opens the url in a view intent.
            assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_close).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
            click(dialog.findViewById(R.id.tv_versionSJ));
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://dl.example/app.apk", view.getDataString());

            // updatestate 2 with an empty url gives a dialog that can be cancelled and closed.
            post("_standin/appversion", "verint", "2", "vername", "2.0", "content", "可选更新", "url", "", "updatestate", "2");
            Robolectric.buildActivity(MainActivity.class).setup();
            Dialog optional = dialogWith(R.id.tv_versionText);
            assertEquals("可选更新", text(optional.findViewById(R.id.tv_versionText)));
            assertTrue(shadowOf(optional).isCancelable());
            click(optional.findViewById(R.id.tv_close));
            assertFalse(optional.isShowing());
        } finally {
            post("_standin/appversion", "verint", "1", "vername", "1.0.0", "content", "", "url", "", "updatestate", "2");
        }
    }

    @Test
    public void tabsSwitchTheCenterTabListsVideoRoomsBackTwiceExits() throws Exception {
        completedUser("小艾");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tab click hides the shown fragment and shows its own, and the same fragment
        // instances stay in the manager.
        HomePageOneFragment home = tab(main, HomePageOneFragment.class);
        click(main.findViewById(R.id.ll_tab2));
        assertTrue(home.isHidden());
        assertFalse(tab(main, DynamicTwoFragment.class).isHidden());
        click(main.findViewById(R.id.ll_tab3));
        assertFalse(tab(main, MessageThreeFragment.class).isHidden());
        click(main.findViewById(R.id.ll_tab4));
        assertFalse(tab(main, MineFourFragment.class).isHidden());
        assertTrue(main.iv_tab4.isSelected());
        click(main.findViewById(R.id.ll_tab1));
        assertFalse(home.isHidden());
        assertTrue(tab(main, MineFourFragment.class).isHidden());

        // center tab: the video rooms of every category, most people first; load-more finds no more; a row enters the room
        click(main.findViewById(R.id.ll_tab_center));
        HomeLiveFragment live = tab(main, HomeLiveFragment.class);
        assertFalse(live.isHidden());
        VideoRoomLiveFragment rooms = fragment(live.getChildFragmentManager().getFragments(), VideoRoomLiveFragment.class);
        RecyclerView list = rooms.getView().findViewById(R.id.recy_videolive_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        SmartRefreshLayout refresh = rooms.getView().findViewById(R.id.refresh);
        // autoLoadMore starts loading page 2 here. Once that page comes back empty it refuses, and
        // the list keeps its two rows.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore()); // page 2 was empty
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("颜值视频直播", text(first.findViewById(R.id.tv_VideoRoomName)));
        click(first.findViewById(R.id.rl_videoItem));
        Intent enter = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoLiveRoomAudienceActivity.class.getName(), enter.getComponent().getClassName());
        // The room id travels as a string extra.
        assertEquals("6", enter.getStringExtra("userRoomId"));
        // a page that answers after the list's views were unbound, its rows still held
        refresh.setEnableRefresh(true);
        assertTrue(refresh.autoRefresh());
        // The room fragment is removed while the refresh is in flight. The sleep lets the answer
        // arrive, and an error in handling it would surface during this idle.
        live.getChildFragmentManager().beginTransaction().remove(rooms).commitNow();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // The first back press only warns, and a second one right after finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void roomMinimalityEventShowsAndClosesTheFloatingWindow() throws Exception {
        completedUser("小溪");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoomMinimalityEvent show = new RoomMinimalityEvent();
        // closeRoomFloat true with room type 1 shows the floating head, and clicking it returns to
        // the voice room audience screen.
        show.setCloseRoomFloat(true);
        show.setRoomType(1);
        EventBus.getDefault().post(show);
        waitFor(() -> main.findViewById(R.id.iv_floatHead) != null);
        assertTrue(main.findViewById(R.id.iv_floatHead).isShown());
        click(main.findViewById(R.id.iv_floatHead));
        assertEquals(VoiceRoomNewAudienceActivity.class.getName(), started(main));

        // A default event closes the window, sets roomFloatView to null and clears the online flag
        // set just before.
        RoomMinimalityEvent close = new RoomMinimalityEvent();
        TXAppLication.getInstanceTX().isOnline = true;
        EventBus.getDefault().post(close);
        waitFor(() -> main.roomFloatView == null);
        assertNull(main.findViewById(R.id.iv_floatHead));
        assertFalse(TXAppLication.getInstanceTX().isOnline);
    }

    @Test
    public void kickedOfflineLogsOutOnceAndClosesEveryScreen() throws Exception {
        ActivityCollor.finshAll(); // screens left open by earlier tests
        UserDataBean user = completedUser("小踢");
        String me = String.valueOf(user.getTengxuncode());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser()));
        // A second screen is opened to check that every screen closes.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        while (started(main) != null) ;
        V2TIMManager.asUser(me); // the same account logs in on another device
        // The stored user rows are emptied on the kick.
        waitFor(() -> rows().isEmpty());
        int logins = 0;
        // Counts login screen starts among all queued starts, and there is exactly one even with
        // two screens open.
        for (String s; (s = started(main)) != null; ) if (LoginActivity.class.getName().equals(s)) logins++;
        assertEquals(1, logins);
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }
}
