/*
 * Tests the system-message list: paging and pull-to-refresh through SmartRefreshLayout, opening a
 * message's detail screen, and the StateLayout pages shown when the login has expired or the
 * network fails. The second test switches EasyHttp's base URL at runtime between the backend, a
 * local port where requests fail, and an in-process HttpServer that titles each message with the
 * page it was asked for. That setup shows whether a failed load-more is asked for again at the
 * same page number or skips ahead.
 */
package com.torteren.secondmoveliveproject.activity.message;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.row;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.tencent.RxRetrofitHttp.EasyHttp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class SystemMessageActivityTest extends AppTest {

    /** The text of the state page the StateLayout shows, or null. */
    private static String state(SystemMessageActivity activity) {
        if (activity.stateLayout.getVisibility() != View.VISIBLE) return null;
        for (int i = 0; i < activity.stateLayout.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) activity.stateLayout.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) return text(page.getChildAt(page.getChildCount() - 1));
        }
        return null;
    }

    @Test
    public void pagesRefreshesAndOpensTheDetails() throws Exception {
        loggedIn();
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        // Waiting for three rows means the first page has finished loading before any check runs.
        waitFor(() -> activity.recyview_message.getAdapter().getItemCount() == 3);
        assertEquals("系统消息", text(activity.findViewById(R.id.tv_title)));
        assertEquals("文明公约", text(row(activity.recyview_message, 0).findViewById(R.id.tv_messageTitle)));
        SmartRefreshLayout refresh = activity.smartrefreshlayout;
        // autoLoadMore returns true when it starts a load; once page 2 comes back empty the layout
        // stops offering more, so the second call returns false.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore()); // page 2 was empty: no more to load
        assertTrue(refresh.autoRefresh());
        waitFor(() -> !refresh.isRefreshing());
        // A refresh replaces the list with page 1 instead of appending to it, so the count stays
        // at 3.
        assertEquals(3, activity.recyview_message.getAdapter().getItemCount()); // page 1 again, not added
        assertEquals(null, state(activity));

        click(row(activity.recyview_message, 0).findViewById(R.id.ll_lookXiangqing));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The row's detail button starts the detail screen with MessageType "System"; that same
        // intent builds the detail screen, which shows the message body.
        assertEquals("System", intent.getStringExtra("MessageType"));
        SystemMessageDetailsActivity details = Robolectric.buildActivity(SystemMessageDetailsActivity.class, intent).setup().get();
        assertEquals("消息详情", text(details.findViewById(R.id.tv_title)));
        assertEquals("请文明交流，禁止发布违法、色情、暴力内容，违者封号处理。", details.tv_Content.getText().toString().trim());
    }

    @Test
    public void expiredLoginShowsTheEmptyPageAndNoNetworkItsPage() throws Exception {
        UserDataBean user = loggedIn();
        // Logging in again with the same account changes the session, and the expected toast shows
        // the token that loggedIn stored is then treated as expired.
        post("app/login/login", "loginname", user.getLoginname(), "password", "secret1");
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        waitForToast("登录已过期，请重新登录");
        assertEquals("暂无数据", state(activity));
        assertEquals(View.GONE, activity.smartrefreshlayout.getVisibility());

        // Points the client at a local port where the request fails, with no retries, so the
        // refresh ends fast on the no-network page.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/").setRetryCount(0);
        activity.smartrefreshlayout.autoRefresh();
        waitFor(() -> "网络异常，点击重试".equals(state(activity)));
        assertFalse(activity.isFinishing());

        // A server whose every page holds one message titled with its page number
        HttpServer pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.createContext("/", ex -> {
            // Pulls pageno out of the form body, so a body containing "pageno=2" yields a message
            // titled "page 2".
            String page = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceAll(".*pageno=(\\d+).*", "$1");
            byte[] body = ("{\"code\":0,\"msg\":\"\",\"data\":[{\"title\":\"page " + page + "\"}]}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        pages.start();
        String pagesUrl = "http://127.0.0.1:" + pages.getAddress().getPort() + "/";
        EasyHttp.getInstance().setBaseUrl(pagesUrl);
        // Child 2 of the StateLayout is the no-network page; clicking it retries page 1 against
        // the paging server, which returns one row.
        click(activity.stateLayout.getChildAt(2)); // the no-network page's retry
        waitFor(() -> activity.recyview_message.getAdapter().getItemCount() == 1);
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:1/");
        // With the URL broken again the page 2 load fails; after the URL is restored, the next
        // load-more must ask for page 2 again, which the "page 2" title in row 1 confirms.
        assertTrue(activity.smartrefreshlayout.autoLoadMore()); // page 2 fails
        waitFor(() -> !activity.smartrefreshlayout.isLoading());
        EasyHttp.getInstance().setBaseUrl(pagesUrl);
        assertTrue(activity.smartrefreshlayout.autoLoadMore()); // page 2 again, not page 3
        waitFor(() -> activity.recyview_message.getAdapter().getItemCount() == 2);
        assertEquals("page 2", text(row(activity.recyview_message, 1).findViewById(R.id.tv_messageTitle)));
        pages.stop(0);
    }
}
