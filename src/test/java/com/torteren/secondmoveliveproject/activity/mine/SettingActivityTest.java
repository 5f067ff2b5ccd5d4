/*
 * Tests the settings screen. It checks that the cache size is shown and then cleared, and that the
 * gift and nearby switches change both their icon and a profile field on the server. It also
 * checks that exit-login and account deletion empty the local user rows and start the login
 * screen; exit-login also clears the stored login code and the IM session.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.profile;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.rows;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.started;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.login.LoginActivity;
import com.tencent.RxRetrofitHttp.shardpreferences.SharedPreferencesUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

public class SettingActivityTest extends AppTest {

    /**
     * Returns the resource id that the view's current drawable was made from, so a switch's state
     * can be checked by its icon resource.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cacheSizeAndCleanGiftAndNearbySwitches() throws Exception {
        UserDataBean user = loggedIn();
        // Writes 300 KB into the cache directory so the size label is in KB; cleaning it and
        // idling one second of looper time brings the label to "0K".
        try (FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getCacheDir() + "/big.bin")) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", text(activity.findViewById(R.id.tv_title)));
        assertTrue(activity.tv_huancun.getText().toString().endsWith("KB"));
        click(activity.findViewById(R.id.ll_clean));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0K", activity.tv_huancun.getText().toString());

        // The gift switch starts open; the first click sets giftfunction to "2" with the closed
        // icon, and the second sets it back to "1".
        assertEquals(R.drawable.swicth_open_icon, icon(activity.iv_switch_view));
        click(activity.findViewById(R.id.ll_switch));
        waitForToast("已关闭");
        assertEquals(R.drawable.switch_close_icon, icon(activity.iv_switch_view));
        assertEquals("2", profile(user).getString("giftfunction"));
        click(activity.findViewById(R.id.ll_switch));
        waitForToast("已开启");
        assertEquals(R.drawable.swicth_open_icon, icon(activity.iv_switch_view));
        assertEquals("1", profile(user).getString("giftfunction"));

        // The nearby switch follows the same pattern through the nearfunction field.
        assertEquals(R.drawable.swicth_open_icon, icon(activity.iv_FJswitchl));
        click(activity.findViewById(R.id.ll_fujingongneng));
        waitForToast("已关闭");
        assertEquals(R.drawable.switch_close_icon, icon(activity.iv_FJswitchl));
        assertEquals("2", profile(user).getString("nearfunction"));
    }

    @Test
    public void exitLoginForgetsTheUserAndTheEntriesOpenTheirScreens() throws Exception {
        loggedIn();
        // Logs into IM and stores a logincode first, so the exit can be seen to clear both.
        V2TIMManager.getInstance().login("exit-user", "sig", null);
        SharedPreferencesUtils.saveString(RuntimeEnvironment.getApplication(), "logincode", "exit-user");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity.findViewById(R.id.ll_accountSafety));
        assertEquals(AccountSafetyActivity.class.getName(), started(activity));
        click(activity.findViewById(R.id.ll_help_feedback));
        assertEquals(FeedBackHelpActivity.class.getName(), started(activity));

        // Exit starts the login screen, empties the local user rows and blanks logincode; the IM
        // logout finishes later, so it is awaited.
        click(activity.findViewById(R.id.tv_exitLogin));
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertTrue(rows().isEmpty());
        assertEquals("", SharedPreferencesUtils.getString(activity, "logincode", ""));
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() == null);
    }

    @Test
    public void accountDeletionLogsOutAfterItsWait() throws Exception {
        loggedIn();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Deletion waits before logging out: after 1000 ms nothing has started and the toast is
        // absent, and after 600 ms more the toast and the login screen appear.
        click(activity.findViewById(R.id.ll_zhuxiao));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(started(activity));
        assertNotEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertTrue(rows().isEmpty());
    }
}
