/*
 * Tests the fourth tab of MainActivity: the profile summary and daily sign-in, that each entry
 * opens its screen, and that video verification needs real-name verification first. It also covers
 * the return to login after the token expires, and that closing the activity while a profile
 * request is pending does no harm. mine() keeps the ActivityController in a field, so tests can
 * pause and resume it to make the tab fetch the profile again, or destroy it.
 */
package com.torteren.secondmoveliveproject.fragment;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.completedUser;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.dialogWith;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.profile;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.rows;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.started;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.tab;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.FollowersAndFansActivity;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.MyBackpackActivity;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.TaskCenterActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.MyDynamicListActivity;
import com.torteren.secondmoveliveproject.activity.login.LoginActivity;
import com.torteren.secondmoveliveproject.activity.mine.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MineFourFragmentTest extends AppTest {

    /**
     * Set by mine(), which every test calls before using it; JUnit makes a new instance per test,
     * so nothing carries over.
     */
    private ActivityController<MainActivity> controller;

    private MineFourFragment mine(String nick) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab is clicked first so that tab() can find a MineFourFragment.
        click(controller.get().findViewById(R.id.ll_tab4));
        MineFourFragment mine = tab(controller.get(), MineFourFragment.class);
        // The nickname appears only once the profile reply is shown, so nick must be the name the
        // user was created with.
        waitFor(() -> nick.equals(mine.tv_nicheng.getText().toString()));
        return mine;
    }

    @Test
    public void summaryAndDailySignIn() throws Exception {
        UserDataBean user = completedUser("小满");
        MineFourFragment mine = mine("小满");
        assertEquals("ID：" + profile(user).getString("usercode"), mine.tv_usercodeid.getText().toString());
        assertEquals("未认证", mine.tv_shimingrenrz.getText().toString());
        assertEquals("未认证", mine.tv_videoRz.getText().toString());
        assertEquals("开通贵族", mine.tv_guizudengji.getText().toString());
        // Checks which drawable resource the sex icon was made from; a new user gets girl_icon.
        assertEquals(R.drawable.girl_icon, shadowOf(mine.sex_image.getDrawable()).getCreatedFromResId());

        // The first sign-in of the day shows a dialog with 10 coins and raises the server's jinbi
        // to "10". A second sign-in only gives a toast.
        click(mine.getView().findViewById(R.id.ll_signIn));
        Dialog dialog = dialogWith(R.id.tv_title_sign);
        assertEquals("恭喜您获得10金币", text(dialog.findViewById(R.id.tv_title_sign)));
        click(dialog.findViewById(R.id.iv_closeIcon));
        assertTrue(!dialog.isShowing());
        assertEquals("10", profile(user).getString("jinbi"));
        click(mine.getView().findViewById(R.id.ll_signIn));
        waitForToast("今日已签到，明天再来吧");
    }

    @Test
    public void entriesOpenTheirScreensVideoVerificationNeedsRealName() throws Exception {
        UserDataBean user = completedUser("入口");
        MineFourFragment mine = mine("入口");
        // ids and screens are parallel arrays of 17 entries each; the entry at index i must open
        // screens[i], so adding or removing an entry means changing both arrays at the same index.
        int[] ids = {R.id.ll_editData, R.id.rl_guanzhu, R.id.rl_fensi, R.id.rl_dongtaiMine, R.id.rl_RoomShoucang, R.id.ll_mybeibao,
                R.id.ll_guizu, R.id.ll_myWallet, R.id.ll_zhuangbanShop, R.id.ll_autony_shiming, R.id.ll_taskCenter, R.id.ll_yaoqing,
                R.id.ll_myTeam, R.id.ll_myKefu, R.id.ll_blackList, R.id.ll_setting, R.id.ll_xieyi};
        Class<?>[] screens = {PersonalDetailsActivity.class, FollowersAndFansActivity.class, FollowersAndFansActivity.class,
                MyDynamicListActivity.class, MineRoomCollectActivity.class, MyBackpackActivity.class, MineNobilityActivity.class,
                MyWalletActivity.class, DressUpMallActivity.class, AutonymApproveActivity.class, TaskCenterActivity.class,
                InviteFriendsActivity.class, MyTeamActivity.class, CommonWebViewActivity.class, BlacklistActivity.class,
                SettingActivity.class, AgreementSetActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(mine.getView().findViewById(ids[i]));
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // resolveActivity returns null for a component the manifest does not declare, so this
            // catches screens that would fail on a real start.
            assertNotNull(screens[i].getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        }

        // Before real-name verification the video entry only toasts, synchronously.
        click(mine.getView().findViewById(R.id.ll_video_shiming));
        assertEquals("请先实名认证！", ShadowToast.getTextOfLatestToast());
        // Sets the real-name status to "2" on the server; the pause and resume make the tab reload
        // the profile, which then reads 已认证.
        post("_standin/shiming", "token", user.getToken(), "status", "2");
        controller.pause().resume();
        waitFor(() -> "已认证".equals(mine.tv_shimingrenrz.getText().toString()));
        click(mine.getView().findViewById(R.id.ll_autony_shiming));
        assertEquals("已认证！", ShadowToast.getTextOfLatestToast());
        // Once verified, the real-name entry toasts instead of opening, and the video entry opens
        // VideoRenzhengNewActivity.
        click(mine.getView().findViewById(R.id.ll_video_shiming));
        assertEquals(VideoRenzhengNewActivity.class.getName(), started(controller.get()));
    }

    @Test
    public void expiredLoginGoesBackToTheLoginScreenWithTheRowGone() throws Exception {
        UserDataBean user = completedUser("过期");
        MineFourFragment mine = mine("过期");
        post("app/login/login", "loginname", user.getLoginname(), "password", "secret1"); // another device: the stored token expires
        controller.pause().resume();
        // The resume asks for the profile with the stale token; the reply makes the app delete the
        // stored row, start LoginActivity, finish MainActivity and show the expired-login toast.
        waitFor(() -> rows().isEmpty());
        assertEquals(LoginActivity.class.getName(), started(controller.get()));
        assertTrue(controller.get().isFinishing());
        waitForToast("登录已过期，请重新登录");
    }

    @Test
    public void leavingBeforeTheProfileReplyIsHarmless() throws Exception {
        completedUser("离开");
        MineFourFragment mine = mine("离开");
        controller.pause().resume(); // asks for the profile again, then the user leaves before the reply
        controller.pause().stop().destroy();
        // Waits a full second so that a profile reply still pending after destroy has time to
        // arrive. The test passes when nothing throws and the fragment is detached, with
        // getActivity() null.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(mine.getActivity());
    }
}
