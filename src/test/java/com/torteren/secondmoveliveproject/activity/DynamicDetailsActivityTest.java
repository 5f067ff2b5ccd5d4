/*
 * Covers the post details screen against the backend. It checks that likes agree with the feed
 * after a reload, that comments load ten to a page and refresh after posting, that the picture
 * viewers open, and that comment likes and replies work. It also checks following, the more-menu's
 * report and delete, and the failures when the input is empty or the post is gone. Other users'
 * comments and the deletion are posted to the backend directly, so only the logged-in user acts
 * through the screens. open waits for post text that a missing post never fills, so such a screen
 * is built by hand.
 */
package com.torteren.secondmoveliveproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.dongtai.ReportActivity;
import com.tencent.RxRetrofitHttp.EasyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DynamicDetailsActivityTest extends Pages {

    static DynamicDetailsActivity open(int id) throws Exception {
        DynamicDetailsActivity d = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class).putExtra("dongtaiId", "" + id)).setup().get();
        waitFor(() -> d.tv_messageFabu.getText().length() > 0);
        return d;
    }

    static View popupItem(int id) {
        // Only finds the intended popup after rl_moreOnclick has been clicked.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void feedItemOpensTheDetailsAndLikesAgreeAfterReload() throws Exception {
        loggedIn();
        publish(other(), "first post", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.ll_tab2));
        RecyclerView feed = main.findViewById(R.id.recy_hotView);
        waitFor(() -> count(feed) > 0 && text(row(feed, 0), R.id.tv_message).equals("first post"));
        click(row(feed, 0));
        DynamicDetailsActivity details = next(main, DynamicDetailsActivity.class);
        waitFor(() -> details.tv_messageFabu.getText().toString().equals("first post"));
        click(details.findViewById(R.id.ll_dianZan));
        waitForToast("点赞成功");
        // Read right after the toast, so the count is updated no later than the toast appears.
        assertEquals("1", details.tv_dianzhanNum.getText().toString());

        controller.pause().resume(); // back to the feed, which reloads
        waitFor(() -> text(row(feed, 0), R.id.tv_dianzanNum).equals("1"));
        click(row(feed, 0).findViewById(R.id.ll_dianzan));
        waitForToast("已取消点赞");
        assertEquals("0", text(row(feed, 0), R.id.tv_dianzanNum));
        // Unliking from the feed and then reopening the details also shows 0, so both screens take
        // the count from the backend.
        click(row(feed, 0));
        DynamicDetailsActivity again = next(main, DynamicDetailsActivity.class);
        waitFor(() -> again.tv_messageFabu.length() > 0);
        assertEquals("0", again.tv_dianzhanNum.getText().toString());
    }

    @Test
    public void picturesOpenTheViewersAndCommentsComeInPages() throws Exception {
        loggedIn();
        UserDataBean author = other();
        int id = publish(author, "three pictures", 3);
        for (int i = 1; i <= 12; i++) {
            post("app/dongtai/dynamicallyComment", "token", author.getToken(), "dongtaiId", "" + id, "message", "c" + i);
        }
        DynamicDetailsActivity d = open(id);
        RecyclerView comments = d.recy_gectcomm_view;
        // Only the first page of ten arrives while the total shows all twelve, newest first, so
        // row 0 is c12.
        waitFor(() -> count(comments) == 10);
        assertEquals("12", d.tv_pinglunNum.getText().toString());
        assertEquals("c12", text(row(comments, 0), R.id.tv_message));
        // Nothing listens on port 1 of localhost and retries are off, so the next page fails at
        // once.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/").setRetryCount(0);
        d.smartrefreshlayout.autoLoadMore();
        waitFor(() -> !d.smartrefreshlayout.isLoading()); // a failed page ends the footer
        EasyHttp.getInstance().setBaseUrl(System.getProperty("app.server"));
        d.smartrefreshlayout.autoLoadMore(); // and is asked for again
        // The retried page brings the last two rows, ending with the oldest, c1, at row 11.
        waitFor(() -> count(comments) == 12);
        assertEquals("c1", text(row(comments, 11), R.id.tv_message));
        d.edit_commit.setText("c13");
        click(d.findViewById(R.id.tv_send_commit));
        waitFor(() -> text(row(comments, 0), R.id.tv_message).equals("c13")); // reloaded from page 1
        // After the reload the list is back to one page, c13 down to c4.
        assertEquals(10, count(comments));

        assertEquals(3, count(d.recy_comm_image));
        // The second of three pictures opens a preview dialog numbered from 1, hence 2/3.
        click(row(d.recy_comm_image, 1).findViewById(R.id.circle_image));
        assertEquals("2/3", text(ShadowDialog.getLatestDialog().findViewById(R.id.gpreview_indicator)));

        DynamicDetailsActivity single = open(publish(author, "one picture", 1));
        ViewGroup content = single.findViewById(android.R.id.content);
        // With one picture the viewer is added as a view over the page instead of a dialog, and
        // the layer count before the click is the baseline.
        int layers = content.getChildCount();
        click(row(single.recy_comm_image, 0).findViewById(R.id.circle_image));
        assertEquals(layers + 1, content.getChildCount()); // the photo viewer over the page
    }

    @Test
    public void commentReplyAndCommentLike() throws Exception {
        loggedIn();
        UserDataBean author = other();
        int id = publish(author, "talk", 0);
        post("app/dongtai/dynamicallyComment", "token", author.getToken(), "dongtaiId", "" + id, "message", "from author");
        DynamicDetailsActivity d = open(id);
        RecyclerView comments = d.recy_gectcomm_view;
        waitFor(() -> count(comments) == 1);
        click(row(comments, 0).findViewById(R.id.ll_dianzan));
        waitForToast("点赞成功");
        assertEquals("1", text(row(comments, 0), R.id.tv_dianzanNum));

        // Sending adds the comment at the top, raises the post's count to 2 and clears the input.
        click(d.findViewById(R.id.ll_pinglun));
        d.edit_commit.setText("nice");
        click(d.findViewById(R.id.tv_send_commit));
        waitFor(() -> count(comments) == 2);
        assertEquals("nice", text(row(comments, 0), R.id.tv_message));
        assertEquals("2", d.tv_pinglunNum.getText().toString());
        assertEquals("", d.edit_commit.getText().toString());

        // Replies to row 1, the author's comment now that mine is on top. A reply adds no
        // top-level row and leaves the post's count at 2, but it changes that row's replies link.
        click(row(comments, 1).findViewById(R.id.tv_huifu));
        d.edit_commit.setText("thanks");
        click(d.findViewById(R.id.tv_send_commit));
        waitFor(() -> text(row(comments, 1), R.id.tv_lookHuifu).equals("查看1条回复"));
        assertEquals(2, count(comments));
        assertEquals("2", d.tv_pinglunNum.getText().toString());
        // Opening the replies fills the row's nested list with the single reply.
        click(row(comments, 1).findViewById(R.id.tv_lookHuifu));
        waitFor(() -> count(row(comments, 1).findViewById(R.id.recy_huifu)) == 1);
        assertEquals("thanks", text(row(row(comments, 1).findViewById(R.id.recy_huifu), 0), R.id.tv_huifuMessage));

        // The author's avatar opens their page by user id, and my own avatar opens the self page.
        click(row(comments, 1).findViewById(R.id.iv_head));
        assertEquals("" + author.getUserId(), started(d, PersonalDetailsActivity.class).getStringExtra("userid"));
        click(row(comments, 0).findViewById(R.id.iv_head));
        assertEquals("self", started(d, PersonalDetailsActivity.class).getStringExtra("isSelfOrOther"));
    }

    @Test
    public void followReportAuthorPageAndDeletingYourOwn() throws Exception {
        UserDataBean me = loggedIn();
        UserDataBean author = other();
        int theirs = publish(author, "theirs", 0);
        DynamicDetailsActivity d = open(theirs);
        assertEquals("+关注", d.tv_guanzhuBtn.getText().toString());
        click(d.tv_guanzhuBtn);
        waitForToast("关注成功");
        assertEquals("已关注", d.tv_guanzhuBtn.getText().toString());
        // A fresh screen on the same post agrees, so the follow is stored by the backend.
        assertEquals("已关注", open(theirs).tv_guanzhuBtn.getText().toString());
        click(d.tv_guanzhuBtn);
        waitForToast("已取消关注");
        assertEquals("+关注", d.tv_guanzhuBtn.getText().toString());

        // On another user's post the popup's item reports: ll_remove starts the report screen with
        // the type and the post id.
        click(d.rl_moreOnclick);
        assertEquals("举报", text(popupItem(R.id.tv_itemOnclick)));
        click(popupItem(R.id.ll_remove));
        Intent report = started(d, ReportActivity.class);
        assertEquals("dongtai", report.getStringExtra("leixing"));
        assertEquals("" + theirs, report.getStringExtra("JubaoID"));
        click(d.heard_image);
        Intent page = started(d, PersonalDetailsActivity.class);
        assertEquals("other", page.getStringExtra("isSelfOrOther"));
        assertEquals("" + author.getUserId(), page.getStringExtra("userid"));

        int mine = publish(me, "mine", 0);
        DynamicDetailsActivity own = open(mine);
        // On my own post the follow button is hidden, and the same ll_remove item deletes the post
        // and closes the screen.
        assertEquals(View.GONE, own.tv_guanzhuBtn.getVisibility());
        click(own.heard_image);
        assertEquals("self", started(own, PersonalDetailsActivity.class).getStringExtra("isSelfOrOther"));
        click(own.rl_moreOnclick);
        click(popupItem(R.id.ll_remove));
        waitForToast("删除成功");
        assertTrue(own.isFinishing());
        // Checked against the backend's own detail answer too, not only the closing screen.
        assertTrue(post("app/dongtai/getDongtaiDetail", "token", me.getToken(), "dongtaiId", "" + mine).contains("动态不存在"));
    }

    @Test
    public void emptyCommentAndAPostDeletedMeanwhile() throws Exception {
        loggedIn();
        UserDataBean author = other();
        int id = publish(author, "short lived", 0);
        DynamicDetailsActivity d = open(id);
        click(d.findViewById(R.id.ll_pinglun));
        click(d.findViewById(R.id.tv_send_commit));
        // No waitFor is needed because the toast is already the latest right after the click,
        // without any answer to wait for.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        post("app/dongtai/delDongtai", "token", author.getToken(), "id", "" + id);
        d.edit_commit.setText("too late");
        click(d.findViewById(R.id.tv_send_commit));
        waitForToast("动态不存在或已删除");
        assertEquals("0", d.tv_pinglunNum.getText().toString());
        // A failed send keeps the typed text, and the comment count stays 0.
        assertEquals("too late", d.edit_commit.getText().toString());
        // Reset so the next wait can't pass on the toast already showing the same text.
        ShadowToast.reset();
        click(d.findViewById(R.id.ll_dianZan));
        waitForToast("动态不存在或已删除");
        assertEquals("0", d.tv_dianzhanNum.getText().toString());

        ShadowToast.reset();
        // Built directly because open would wait for post text that never comes.
        DynamicDetailsActivity gone = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("dongtaiId", "" + id)).setup().get();
        waitForToast("动态不存在或已删除");
        assertEquals("", gone.tv_messageFabu.getText().toString());
    }
}
