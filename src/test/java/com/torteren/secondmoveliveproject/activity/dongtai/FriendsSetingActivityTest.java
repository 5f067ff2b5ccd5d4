/*
 * Drives the friend-settings screen end to end against the backend reached through the inherited
 * `post` helper. A friend publishes a post, and the settings screen is opened from that friend's
 * personal page. Its three switches are flipped and the screen is reopened to check that the
 * personal page hands their new states back in. The hide-their-posts switch and the blacklist row
 * are both checked by whether the friend's post still appears in my feed.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.Pages;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.mine.SetingRemarkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FriendsSetingActivityTest extends Pages {

    /**
     * The Robolectric shadow records which resource a drawable was loaded from. A switch counts as
     * on only when that resource is the open icon, so any other drawable reads as off.
     */
    static boolean on(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.swicth_open_icon;
    }

    /**
     * Fetches page 1 of my feed with my token and does a plain substring search on the raw
     * response. The message must therefore be unique, or a post left by another test could match.
     */
    static boolean inMyFeed(UserDataBean me, String message) throws Exception {
        return post("app/dynamic/list", "token", me.getToken(), "pageno", "1").contains(message);
    }

    @Test
    public void switchesAndRowsFromThePersonalPage() throws Exception {
        UserDataBean me = loggedIn();
        UserDataBean friend = other();
        // Putting the friend's user id in the text keeps the substring search in `inMyFeed` from
        // matching someone else's post.
        String theirs = "friend post " + friend.getUserId();
        publish(friend, theirs, 0);
        ActivityController<PersonalDetailsActivity> page = Robolectric.buildActivity(PersonalDetailsActivity.class, new Intent()
                .putExtra("isSelfOrOther", "other").putExtra("userid", "" + friend.getUserId())).setup();
        // The chat button only shows once the personal page has loaded the friend's profile, so
        // clicking earlier could open settings without that data.
        waitFor(() -> page.get().findViewById(R.id.tv_chat).isShown());
        click(page.get().findViewById(R.id.rl_other));
        Intent opened = started(page.get(), FriendsSetingActivity.class);
        FriendsSetingActivity settings = Robolectric.buildActivity(FriendsSetingActivity.class, opened).setup().get();
        // A fresh friend starts with chat, message and hide-posts all off.
        assertFalse(on(settings.iv_switch_chat) || on(settings.iv_Messageswitch) || on(settings.iv_NoLookDTswitch));

        click(settings.findViewById(R.id.ll_switch_chat));
        click(settings.findViewById(R.id.ll_message_switch));
        click(settings.findViewById(R.id.ll_fujingongneng));
        // Only the hide-posts switch talks to the server and reports back by toast, so this wait
        // covers the request before its effect on the feed is checked.
        waitForToast("已设置不看TA的动态");
        assertTrue(on(settings.iv_NoLookDTswitch));
        assertFalse(inMyFeed(me, theirs));
        page.pause().resume(); // the page passes the new state the next time
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // its loading dialog
        click(page.get().findViewById(R.id.rl_moreOnclick));
        // The second entry uses the page's other button, and the intent it sends must carry the
        // states changed above.
        FriendsSetingActivity again = Robolectric.buildActivity(FriendsSetingActivity.class, started(page.get(), FriendsSetingActivity.class)).setup().get();
        // The two switches that were flipped without a server wait also come back on, so all three
        // states reached the personal page.
        assertTrue(on(again.iv_switch_chat) && on(again.iv_Messageswitch) && on(again.iv_NoLookDTswitch));
        click(again.findViewById(R.id.ll_message_switch));
        // The message switch flips locally at once, with no toast to wait for.
        assertFalse(on(again.iv_Messageswitch));
        click(again.findViewById(R.id.ll_fujingongneng));
        waitForToast("已取消不看TA的动态");
        assertFalse(on(again.iv_NoLookDTswitch));
        // Cancelling the hide setting brings the friend's post back into my feed.
        assertTrue(inMyFeed(me, theirs));

        click(again.findViewById(R.id.ll_setRemark));
        // The remark screen is keyed by the friend's user id, passed as a string.
        assertEquals("" + friend.getUserId(), started(again, SetingRemarkActivity.class).getStringExtra("userid"));
        click(again.findViewById(R.id.ll_report));
        Intent report = started(again, ReportActivity.class);
        assertEquals("user", report.getStringExtra("leixing"));
        assertEquals("" + friend.getUserId(), report.getStringExtra("JubaoID"));
        click(again.findViewById(R.id.ll_laheiPeople));
        waitForToast("拉黑成功");
        // Blacklisting also removes the friend's post from my feed.
        assertFalse(inMyFeed(me, theirs));
        click(again.findViewById(R.id.ll_laheiPeople));
        // A second blacklist tap is refused by the server rather than adding a duplicate.
        waitForToast("已在黑名单中");
    }
}
