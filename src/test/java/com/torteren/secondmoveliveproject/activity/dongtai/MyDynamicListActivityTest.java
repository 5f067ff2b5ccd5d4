/*
 * Exercises the my-posts list opened from the mine tab, starting from an empty state and growing
 * to twelve, then thirteen, posts. It checks paging at ten rows, likes, opening a post, and a
 * load-more answer that arrives after the list was reloaded. It also checks pull-to-refresh and
 * deletion through a popup menu, confirming the deletion against the backend. Each
 * `controller.pause().resume()` makes the screen reload page 1.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.Pages;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

public class MyDynamicListActivityTest extends Pages {

    @Test
    public void myPostsFromTheMineTab() throws Exception {
        UserDataBean me = loggedIn();
        MainActivity main = main();
        click(main.findViewById(R.id.ll_tab4));
        click(main.findViewById(R.id.rl_dongtaiMine));
        ActivityController<MyDynamicListActivity> controller = Robolectric.buildActivity(MyDynamicListActivity.class,
                started(main, MyDynamicListActivity.class)).setup();
        MyDynamicListActivity list = controller.get();
        // A fresh user has no posts, so the state layout shows the empty text and the refresh
        // layout is hidden.
        waitFor(() -> state(list.stateLayout).equals("暂无数据"));
        assertEquals(View.GONE, list.smartrefreshlayout.getVisibility());

        // Thirteen slots so that `ids[i]` holds the id of post "m"+i; slot 0 stays unused.
        int[] ids = new int[13];
        for (int i = 1; i <= 12; i++) {
            ids[i] = publish(me, "m" + i, 0);
        }
        controller.pause().resume();
        RecyclerView rows = list.recyview_dynamicList;
        // Page 1 holds ten rows, newest first: m12 down to m3.
        waitFor(() -> count(rows) == 10);
        assertEquals("", state(list.stateLayout));
        assertEquals("m12", text(row(rows, 0), R.id.tv_message));
        list.smartrefreshlayout.autoLoadMore();
        // Loading more appends the last two, so row 11 ends up as the oldest post, m1.
        waitFor(() -> count(rows) == 12);
        assertEquals("m1", text(row(rows, 11), R.id.tv_message));

        click(row(rows, 0).findViewById(R.id.ll_dianzan));
        waitForToast("点赞成功");
        assertEquals("1", text(row(rows, 0), R.id.tv_dianzanNum));
        click(row(rows, 1));
        // Row 1 is m11, so the detail screen receives `ids[11]`.
        assertEquals("" + ids[11], started(list, DynamicDetailsActivity.class).getStringExtra("dongtaiId"));
        controller.pause().resume(); // back from the post
        waitFor(() -> count(rows) == 10);
        list.smartrefreshlayout.autoLoadMore();
        // Resuming starts a fresh page-1 load while the page-2 request is still pending.
        controller.pause().resume(); // page 1 again while page 2 is on its way
        waitFor(() -> !list.smartrefreshlayout.isLoading());
        // Ten rows with no repeated text show that the late page-2 answer was not stacked onto the
        // reloaded page 1.
        assertEquals(10, count(rows));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < count(rows); i++) {
            assertTrue(shown.add(text(row(rows, i), R.id.tv_message)));
        }

        publish(me, "m13", 0);
        list.smartrefreshlayout.autoRefresh();
        waitFor(() -> text(row(rows, 0), R.id.tv_message).equals("m13"));
        // After refresh, m13 sits on top and m12 moves to row 1, still showing the like given
        // earlier.
        assertEquals("1", text(row(rows, 1), R.id.tv_dianzanNum));

        click(row(rows, 0).findViewById(R.id.iv_removeDT));
        // The delete choice lives in a popup window, reached through the application shadow's
        // latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_remove));
        waitForToast("删除成功");
        // The row is dropped locally, leaving nine of the ten, with m12 on top again.
        assertEquals(9, count(rows));
        assertEquals("m12", text(row(rows, 0), R.id.tv_message));
        // The backend no longer lists m13 for this user.
        assertFalse(post("app/user/getTdongtai", "token", me.getToken(), "userid", "" + me.getUserId()).contains("m13"));
    }
}
