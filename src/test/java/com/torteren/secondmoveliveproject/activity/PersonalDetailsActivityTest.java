/*
 * Tests the personal details page end to end against the backend: the user's own page reached from
 * the mine tab, another user's page reached from a post avatar, and the error and back-navigation
 * paths. Each test logs in, seeds data over HTTP (profile, images, posts, recharge), opens screens
 * through real clicks or direct intents, then waits for asynchronously loaded text before
 * asserting. The small helpers build the profile, open the page with a chosen identity and userid,
 * and open the gift panel.
 */
package com.torteren.secondmoveliveproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qcloudnew.tim.uikit.modules.chat.base.ChatInfo;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.TXKit.chat.ChatActivity;
import com.torteren.secondmoveliveproject.activity.dongtai.FriendsSetingActivity;
import com.torteren.secondmoveliveproject.activity.mine.EditDataActivity;
import com.torteren.secondmoveliveproject.fragment.IM1V1GiftFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PersonalDetailsActivityTest extends Pages {

    /**
     * Completes u's profile with one uploaded image; the birthday 2000-05-01 is what the first
     * test later reads back as the zodiac 金牛座, and sex is sent as "2" with an empty invitation
     * code.
     */
    static void complete(UserDataBean u, String nick) throws Exception {
        multipart("app/login/completeMaterial", 1, "token", u.getToken(), "nicheng", nick, "sex", "2", "shengri", "2000-05-01", "yaoqingma", "");
    }

    /**
     * Opens the page straight from an intent with isSelfOrOther fixed to "other"; identity picks
     * which room screen the back action returns to ("audience" or "master", as the last test
     * checks).
     */
    static PersonalDetailsActivity page(String identity, String userid) {
        return Robolectric.buildActivity(PersonalDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity.class)
                .putExtra("identity", identity).putExtra("isSelfOrOther", "other").putExtra("userid", userid)).setup().get();
    }

    /** The gift panel the gift button opens, once its gifts and balance are shown. */
    static Dialog giftPanel(PersonalDetailsActivity page, String balance) throws Exception {
        click(page.findViewById(R.id.tv_sendLW));
        // The click must have added the fragment under this tag by now, otherwise
        // findFragmentByTag gives null and the cast or getDialog call fails.
        Dialog panel = ((IM1V1GiftFragment) page.getSupportFragmentManager().findFragmentByTag("IM1V1GiftFragment")).getDialog();
        waitFor(() -> text(panel.findViewById(R.id.tv_giftBalance)).equals(balance));
        return panel;
    }

    @Test
    public void ownPageFromTheMineTab() throws Exception {
        UserDataBean me = loggedIn();
        complete(me, "Mei");
        // Three image URLs make the banner indicator read "1/3" on load.
        post("_standin/xingxiang", "token", me.getToken(), "xingxiang", "http://a/1.png,http://a/2.png,http://a/3.png");
        // One post, so the posts tab title reads "动态(1)".
        publish(me, "on my page", 0);
        MainActivity main = main();
        click(main.findViewById(R.id.ll_tab4));
        click(main.findViewById(R.id.ll_editData));
        PersonalDetailsActivity page = next(main, PersonalDetailsActivity.class);
        waitFor(() -> page.heard_text.getText().toString().equals("Mei"));
        assertEquals("ID：" + me.getUsercode(), page.tv_identity.getText().toString());
        assertEquals("动态(1)", page.tv_dynamic.getText().toString());
        // On the user's own page both the bottom action bar and the follow button are hidden.
        assertEquals(View.GONE, page.botton_linyout.getVisibility());
        assertEquals(View.GONE, page.tv_guanzhuBtn.getVisibility());
        waitFor(() -> text(page, R.id.tv_xingzuo).equals("星座：金牛座"));

        assertEquals("1/3", page.tv_image_sum.getText().toString());
        ViewPager banner = (ViewPager) page.person_xbnaer.getChildAt(0);
        // Tapping the first banner image opens a preview dialog whose indicator starts at the same
        // position.
        click(banner.getChildAt(0));
        assertEquals("1/3", text(ShadowDialog.getLatestDialog().findViewById(R.id.gpreview_indicator)));
        // Index 2 is zero-based, so the third of three images shows as "3/3".
        banner.setCurrentItem(2);
        assertEquals("3/3", page.tv_image_sum.getText().toString());

        click(page.findViewById(R.id.ll_dongtai));
        // The posts tab is page 1 of the pager, with its underline made visible.
        assertEquals(1, page.personal_mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, page.view_line_two.getVisibility());
        RecyclerView posts = page.findViewById(R.id.recy_dongtai);
        waitFor(() -> count(posts) == 1);
        assertEquals("on my page", text(row(posts, 0), R.id.tv_message));

        // On the own page "more" leads to profile editing; on another user's page it leads to
        // friend settings instead.
        click(page.rl_moreOnclick);
        started(page, EditDataActivity.class);
        // With no identity extra, back only finishes the page and starts no room screen.
        click(page.findViewById(R.id.rl_back_white));
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anotherUsersPageFromThePostAuthor() throws Exception {
        UserDataBean me = loggedIn();
        // A recharge order of money "1", confirmed through the payment notification, is what later
        // makes the gift panel show a balance of 10.
        String order = new JSONObject(post("api/wechat/diamondRecharge", "token", me.getToken(), "money", "1")).getJSONObject("data").getString("out_trade_no");
        post("_standin/paynotify", "out_trade_no", order);
        UserDataBean author = other();
        complete(author, "Ann");
        publish(author, "see me " + author.getUserId(), 0);
        MainActivity main = main();
        click(main.findViewById(R.id.ll_tab2));
        RecyclerView feed = main.findViewById(R.id.recy_hotView);
        // The post text carries the author's user id, so a post left by an earlier run cannot
        // satisfy this wait.
        waitFor(() -> count(feed) > 0 && text(row(feed, 0), R.id.tv_message).equals("see me " + author.getUserId()));
        click(row(feed, 0).findViewById(R.id.iv_head));
        // Built from the exact intent the avatar click started, so the page sees the same extras
        // the app passes.
        ActivityController<PersonalDetailsActivity> controller = Robolectric.buildActivity(PersonalDetailsActivity.class, started(main, PersonalDetailsActivity.class)).setup();
        PersonalDetailsActivity page = controller.get();
        waitFor(() -> page.heard_text.getText().toString().equals("Ann"));
        assertEquals(View.VISIBLE, page.botton_linyout.getVisibility());
        assertEquals("粉丝 0", page.tv_beanvermicelli.getText().toString());
        click(page.tv_guanzhuBtn);
        waitForToast("关注成功");
        assertEquals("已关注", page.tv_guanzhuBtn.getText().toString());
        // The new fan count is expected only after a pause and resume, so the test cycles the
        // activity before waiting for "粉丝 1".
        controller.pause().resume();
        waitFor(() -> page.tv_beanvermicelli.getText().toString().equals("粉丝 1"));
        click(page.tv_guanzhuBtn);
        waitForToast("已取消关注");
        assertEquals("+关注", page.tv_guanzhuBtn.getText().toString());

        click(page.findViewById(R.id.ll_dongtai));
        RecyclerView posts = page.findViewById(R.id.recy_dongtai);
        waitFor(() -> count(posts) == 1);
        // The delete icon stays hidden on posts that belong to someone else.
        assertEquals(View.GONE, row(posts, 0).findViewById(R.id.iv_removeDT).getVisibility());

        click(page.findViewById(R.id.tv_chat));
        ChatInfo chat = (ChatInfo) started(page, ChatActivity.class).getSerializableExtra("chatInfo");
        // The chat is keyed by the author's tengxuncode turned into a string, not by the user id.
        assertEquals("" + author.getTengxuncode(), chat.getId());
        assertEquals("Ann", chat.getChatName());
        click(page.rl_moreOnclick);
        Intent settings = started(page, FriendsSetingActivity.class);
        assertEquals("" + author.getUserId(), settings.getStringExtra("userid"));
        // The settings screen gets the author's user id and a notDongtaiState extra the test
        // expects to be 2.
        assertEquals(2, settings.getIntExtra("notDongtaiState", 0));

        Dialog panel = giftPanel(page, "余额：10颜豆");
        click(panel.findViewById(R.id.tv_sendGift));
        waitForToast("赠送成功");
        // Sending one gift takes the balance from 10 to 9.
        waitFor(() -> text(panel.findViewById(R.id.tv_giftBalance)).equals("余额：9颜豆"));
        // A fresh page for the author, with an empty identity, loads the received-gift wall where
        // the one gift shows as "x1".
        RecyclerView wall = page("", "" + author.getUserId()).findViewById(R.id.recyc_liwu_view);
        waitFor(() -> count(wall) == 1);
        assertEquals("x1", text(row(wall, 0), R.id.tv_giftNum));
    }

    @Test
    public void backToTheRoomAndErrors() throws Exception {
        loggedIn();
        // A user id with no account makes the page toast "用户不存在".
        PersonalDetailsActivity nobody = page("audience", "999999999");
        waitForToast("用户不存在");
        click(nobody.findViewById(R.id.rl_back_white));
        started(nobody, VoiceRoomNewAudienceActivity.class);
        assertTrue(nobody.isFinishing());

        UserDataBean poor = other();
        PersonalDetailsActivity page = page("master", "" + poor.getUserId());
        // A new account without any recharge shows a balance of 0, so sending fails with the
        // top-up toast.
        Dialog panel = giftPanel(page, "余额：0颜豆");
        click(panel.findViewById(R.id.tv_sendGift));
        waitForToast("颜豆不足，请先充值");
        // The hardware back key follows the same identity rule as the back button: "master" leads
        // to the master room screen.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(page, VoiceRoomMasterActivity.class);
        assertTrue(page.isFinishing());
    }
}
