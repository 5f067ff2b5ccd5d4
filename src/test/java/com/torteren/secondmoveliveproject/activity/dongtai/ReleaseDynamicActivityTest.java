/*
 * Covers the publish screen. The first test walks through the character counter, the picture grid
 * fed by a canned picker result, the preview dialog, a successful post and its arrival at the top
 * of the main feed. The second checks that empty text is refused on the spot and that a failed
 * request keeps the screen and its text. Publishing goes through `publishClick`, which clears the
 * static double-tap time first.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.Pages;
import com.torteren.secondmoveliveproject.utils.ActivityUiUtil;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ReleaseDynamicActivityTest extends Pages {

    /** A tap on "publish" past the double-tap guard (its last tap time is static, left by earlier tests). */
    private static void publishClick(ReleaseDynamicActivity release) throws Exception {
        // The field is static, so `setLong` takes a null target; reflection is the only way to
        // reach it.
        Field last = ActivityUiUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The stored time is placed 1000 ms before the current `elapsedRealtime` reading.
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        click(release.findViewById(R.id.rl_right));
    }

    @Test
    public void postWithPicturesFromTheDynamicsTabShowsInTheFeed() throws Exception {
        UserDataBean me = loggedIn();
        // Granting storage and camera up front lets the picture picker open without stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.ll_tab2));
        click(main.findViewById(R.id.iv_seedDongtai));
        ReleaseDynamicActivity release = next(main, ReleaseDynamicActivity.class);
        EditText edit = release.findViewById(R.id.edit_commit);
        edit.setText("my day");
        // The counter shows typed length over 200; "my day" is 6 characters.
        assertEquals("6/200", text(release, R.id.tv_textNum));
        edit.setText("");
        assertEquals("0/200", text(release, R.id.tv_textNum));
        edit.setText("my day " + me.getUserId());

        List<String> paths = new ArrayList<>();
        // Seven empty files are queued as the picker's answer, one more than the grid keeps.
        for (int i = 0; i < 7; i++) {
            File f = new File(release.getCacheDir(), "pick" + i + ".png");
            new FileOutputStream(f).close();
            paths.add(f.getPath());
        }
        Matisse.setPickResult(paths);
        RecyclerView grid = release.findViewById(R.id.recy_imageView);
        click(row(grid, 0).findViewById(R.id.iv_image)); // the add tile
        // Idling the main looper lets the queued picker result be delivered to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, count(grid)); // six pictures and the add tile, hidden now
        assertEquals(View.GONE, row(grid, 6).findViewById(R.id.iv_image).getVisibility());
        click(row(grid, 0).findViewById(R.id.iv_remove));
        assertEquals(6, count(grid));
        // Once a picture is removed, the add tile (now row 5 of six) shows again, without a remove
        // button.
        assertEquals(View.VISIBLE, row(grid, 5).findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, row(grid, 5).findViewById(R.id.iv_remove).getVisibility());
        click(row(grid, 0).findViewById(R.id.iv_image));
        // The preview opens on the first of the five remaining pictures.
        assertEquals("1/5", text(ShadowDialog.getLatestDialog().findViewById(R.id.gpreview_indicator)));

        publishClick(release);
        waitForToast("发布成功");
        // A successful post closes the screen.
        assertTrue(release.isFinishing());
        // Resuming the main screen reloads the hot feed, where the new post must be on top with
        // all five pictures.
        controller.pause().resume();
        RecyclerView feed = main.findViewById(R.id.recy_hotView);
        waitFor(() -> count(feed) > 0 && text(row(feed, 0), R.id.tv_message).equals("my day " + me.getUserId()));
        assertEquals(5, count(row(feed, 0).findViewById(R.id.recy_images)));
    }

    @Test
    public void emptyPostAndAFailedRequest() throws Exception {
        UserDataBean me = loggedIn();
        ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
        publishClick(release);
        // With no text, the check fails before any request and the toast is already set.
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.edit_commit)).setText("offline");
        // Points the shared HTTP client at a local address where the request cannot succeed.
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:9/");
        publishClick(release);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the loading dialog closes, the screen stays open with the typed text intact.
        assertFalse(release.isFinishing());
        assertEquals("offline", text(release, R.id.edit_commit));
        // The backend holds no posts for this user, so nothing was stored.
        assertTrue(post("app/user/getTdongtai", "token", me.getToken(), "userid", "" + me.getUserId()).contains("\"data\":[]"));
    }
}
