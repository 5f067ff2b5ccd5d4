/*
 * Tests the pay-password screen, reached from settings through account safety with Pages.next,
 * which builds the activity that the previous screen started. It checks the empty-input and
 * six-digit rules and a successful save that closes the screen. A second test opens the remark
 * screen from a friend's settings and checks the titles of the remark and video-verification
 * screens.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.text;
import static com.torteren.secondmoveliveproject.activity.Pages.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.dongtai.FriendsSetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayPasswordRemarkTest extends AppTest {

    @Test
    public void payPasswordFromAccountSafetyChecksAndSaves() throws Exception {
        loggedIn();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.ll_accountSafety));
        AccountSafetyActivity safety = next(setting, AccountSafetyActivity.class);
        click(safety.findViewById(R.id.ll_payPassword));
        SetPayPassWordActivity activity = next(safety, SetPayPassWordActivity.class);
        View commit = activity.findViewById(R.id.tv_Commit);
        // An empty password fails locally and its toast is read at once.
        click(commit);
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        // A non-empty value that is not six digits is refused and the screen stays open; six
        // digits save and finish it.
        activity.et_PwdEditText.setText("12a");
        click(commit);
        waitForToast("支付密码为6位数字");
        assertFalse(activity.isFinishing());
        activity.et_PwdEditText.setText("123456");
        click(commit);
        waitForToast("支付密码设置成功");
        assertTrue(activity.isFinishing());

        // A fresh instance checks that the back row finishes the screen.
        SetPayPassWordActivity again = Robolectric.buildActivity(SetPayPassWordActivity.class).setup().get();
        click(again.findViewById(R.id.rl_back));
        assertTrue(again.isFinishing());
    }

    @Test
    public void remarkScreenFromTheFriendSettingsAndTheVideoVerificationTitle() throws Exception {
        loggedIn();
        // The userid extra names the friend whose settings are shown.
        FriendsSetingActivity friend = Robolectric.buildActivity(FriendsSetingActivity.class, new Intent().putExtra("userid", "1001")).setup().get();
        click(friend.findViewById(R.id.ll_setRemark));
        Intent intent = shadowOf(friend).getNextStartedActivity();
        // The remark screen is built from the exact intent the friend screen started, so any
        // extras it carries reach the remark screen.
        assertEquals(SetingRemarkActivity.class.getName(), intent.getComponent().getClassName());
        SetingRemarkActivity remark = Robolectric.buildActivity(SetingRemarkActivity.class, intent).setup().get();
        assertEquals("设置备注", text(remark.findViewById(R.id.tv_title)));
        // The title bar's right-hand text is shown as the save action.
        assertEquals("保存", remark.tilt_right_tv.getText().toString());
        assertEquals(View.VISIBLE, remark.tilt_right_tv.getVisibility());

        VideoRenZhengActivity video = Robolectric.buildActivity(VideoRenZhengActivity.class).setup().get();
        assertEquals("视频认证", text(video.findViewById(R.id.tv_title)));
    }
}
