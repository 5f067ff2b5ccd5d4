package com.torteren.secondmoveliveproject.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;

/** Helpers of the post and personal-page tests: users, posts, following the screens the app starts. */
public abstract class Pages extends AppTest {

    /** A user logged in through the backend as a second client (not stored on this phone). */
    public static UserDataBean other() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // Log-in answers with the user inside "data", so the user exists only on the server and is
        // not stored on this phone.
        return new Gson().fromJson(new JSONObject(post("app/login/login", "loginname", phone, "password", "secret1")).getString("data"), UserDataBean.class);
    }

    /** Publishes a post with `pictures` images as u, as the release screen sends it; returns its id. */
    public static int publish(UserDataBean u, String message, int pictures) throws Exception {
        // The new post's id is read from the "data" object of the answer.
        return new JSONObject(multipart("app/dongtai/addDongtai", pictures, "token", u.getToken(), "message", message)).getJSONObject("data").getInt("id");
    }

    /** A multipart POST with `pictures` PNG files under "image", as the app uploads them. */
    public static String multipart(String path, int pictures, String... keyValues) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // keyValues holds key/value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addFormDataPart(keyValues[i], keyValues[i + 1]);
        }
        for (int i = 0; i < pictures; i++) {
            // Every picture gets the same four-byte body. The files are named p0.png, p1.png and
            // so on, so two pictures give two "image" parts.
            body.addFormDataPart("image", "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        }
        // The base URL from the "app.server" property is joined by plain concatenation, so paths
        // are given without a leading slash, as "app/login/login".
        Request request = new Request.Builder().url(System.getProperty("app.server") + path).post(body.build()).build();
        // The call is synchronous on the test thread, so the server has answered before this
        // returns.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity `from` started last, asserted to be of class c, opened with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> c) {
        // getNextStartedActivity takes the intent off the queue, so each started activity can be
        // checked only once. With nothing started it returns null, and getComponent then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    public static Intent started(Activity from, Class<?> c) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Row `i` of a list, laid out. */
    public static View row(View view, int i) {
        RecyclerView list = (RecyclerView) view;
        // The list gets an exact 1080 px width and up to 20000 px of height, so rows are laid out.
        // findViewByPosition returns null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    public static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text a StateLayout shows ("暂无数据", "网络异常，点击重试"), or "" when it is hidden. */
    public static String state(View stateLayout) {
        ViewGroup layout = (ViewGroup) stateLayout;
        // Testing isShown in the loop condition makes a hidden layout return "" without looking at
        // its children.
        for (int i = 0; layout.isShown() && i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                ViewGroup shown = (ViewGroup) layout.getChildAt(i);
                // The visible child must be a ViewGroup whose last child is the TextView with the
                // message.
                return text(shown.getChildAt(shown.getChildCount() - 1));
            }
        }
        return "";
    }

    public static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // A list with no adapter yet counts as 0, so waitFor can poll before the data arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
