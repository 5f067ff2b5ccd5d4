/*
 * One long test of the dynamics tab inside MainActivity. A poster publishes 26 posts, the newest
 * tagged with coordinates, and a reader placed at the same coordinates opens the hot list. The
 * reader likes and unlikes the newest post and shares it to WeChat moments. The hot list then
 * pages through load-more, first with a resume that reloads page 1 while page 2 is still loading,
 * then with a failed page that must be asked for again. Last, the reader switches to the nearby
 * list and opens the publish screen.
 */
package com.torteren.secondmoveliveproject.fragment;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.clearRows;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.completedUser;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.row;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.started;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.tab;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.Pages;
import com.torteren.secondmoveliveproject.activity.dongtai.ReleaseDynamicActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class DynamicTwoFragmentTest extends AppTest {

    @Test
    public void hotFeedLikesShareNearbyTabAndPublish() throws Exception {
        UserDataBean poster = completedUser("作者");
        // Twenty-five filler posts plus the tagged one make the hot list longer than one page of
        // 20; the tagged post's text is made unique with nanoTime.
        for (int i = 1; i <= 25; i++) {
            post("app/dongtai/addDongtai", "token", poster.getToken(), "message", "p" + i);
        }
        String text = "动态" + System.nanoTime();
        post("app/dongtai/addDongtai", "token", poster.getToken(), "message", text, "lon", "101.234", "lat", "41.567");
        // Clears the local user rows before the reader is created, so only the reader's row is
        // stored when MainActivity opens.
        clearRows();
        UserDataBean user = completedUser("读者");
        // Puts the reader at the tagged post's coordinates so that post also shows up in the
        // nearby list.
        post("app/user/updateWeiZhi", "token", user.getToken(), "lon", "101.234", "lat", "41.567", "shi", "某市");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.ll_tab2));
        DynamicTwoFragment dynamics = tab(main, DynamicTwoFragment.class);
        RecyclerView hot = dynamics.getView().findViewById(R.id.recy_hotView);
        waitFor(() -> hot.getAdapter().getItemCount() > 0);
        // The hot list is newest first, so row 0 is the tagged post.
        assertEquals(text, text(row(hot, 0).findViewById(R.id.tv_message)));

        click(row(hot, 0).findViewById(R.id.ll_dianzan));
        waitForToast("点赞成功");
        assertEquals("1", text(row(hot, 0).findViewById(R.id.tv_dianzanNum)));
        click(row(hot, 0).findViewById(R.id.ll_dianzan));
        waitForToast("已取消点赞");
        assertEquals("0", text(row(hot, 0).findViewById(R.id.tv_dianzanNum)));

        // WeChat is set to fail, yet the request is recorded with the moments scene and the invite
        // URL built from APP_YaoQingRegister plus the reader's code; the window's alpha returns to
        // 1 once the popup closes.
        WXAPIFactory.setSendResult(false);
        click(row(hot, 0).findViewById(R.id.ll_share));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.ll_wx_pyq));
        assertTrue(!popup.isShowing());
        List<?> sent = WXAPIFactory.sentRequests();
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(BaseNetWorkAllApi.APP_YaoQingRegister + user.getCode(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);

        // After p26 there are 27 posts, and page 1 holds p26, the tagged post and p25 down to p8,
        // which is 20 rows; the count staying at 20 shows the late page 2 was not appended to the
        // reloaded page 1.
        post("app/dongtai/addDongtai", "token", poster.getToken(), "message", "p26");
        SmartRefreshLayout hotLayout = (SmartRefreshLayout) hot.getParent();
        hotLayout.autoLoadMore();
        controller.pause().resume(); // page 1 again while page 2 is on its way
        waitFor(() -> !hotLayout.isLoading() && text(row(hot, 0).findViewById(R.id.tv_message)).equals("p26"));
        assertEquals(20, hot.getAdapter().getItemCount());
        // A failed page 2 load is followed by one against the real server, which must be page 2
        // again, so row 20 is p7, the first post after page 1.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/").setRetryCount(0);
        hotLayout.autoLoadMore();
        waitFor(() -> !hotLayout.isLoading());
        EasyHttp.getInstance().setBaseUrl(System.getProperty("app.server"));
        hotLayout.autoLoadMore(); // page 2 again, not page 3
        waitFor(() -> hot.getAdapter().getItemCount() > 20);
        assertEquals("p7", text(Pages.row(hot, 20).findViewById(R.id.tv_message)));

        // The nearby tab moves the pager to item 1 and swaps which underline is visible; its list
        // shows the located post first.
        click(dynamics.getView().findViewById(R.id.ll_fujin));
        assertEquals(1, dynamics.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, dynamics.view_line_two.getVisibility());
        assertEquals(View.INVISIBLE, dynamics.view_line_one.getVisibility());
        RecyclerView nearby = dynamics.getView().findViewById(R.id.recy_nearbyView);
        waitFor(() -> nearby.getAdapter().getItemCount() > 0);
        assertEquals(text, text(row(nearby, 0).findViewById(R.id.tv_message)));

        // The publish button starts ReleaseDynamicActivity.
        click(dynamics.getView().findViewById(R.id.iv_seedDongtai));
        assertEquals(ReleaseDynamicActivity.class.getName(), started(main));
    }
}
