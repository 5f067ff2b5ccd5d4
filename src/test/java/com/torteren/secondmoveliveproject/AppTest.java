package com.torteren.secondmoveliveproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM and `app.server` points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One client serves every helper request in this JVM.
     */
    private static final OkHttpClient http = new OkHttpClient();
    /**
     * Seeds the phone counter from the clock, so the numbers handed out differ from run to run.
     */
    private static int phones = (int) (System.nanoTime() % 100000);

    @BeforeClass
    public static void startServer() {
        // Runs once per test class. StartApp calls it again and prints what it returns.
        BackendServer.start(0);
    }

    /** Idles the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives the condition 10 s in all, polled every 20 ms (about 500 polls) before the assert
        // fails.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Running the queued main-thread work first lets callbacks posted from HTTP threads
            // land before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void waitForToast(final String text) throws Exception {
        // Only the newest toast is compared. An identical earlier toast already satisfies it, so
        // tests reset ShadowToast between repeated waits.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(View view) {
        view.performClick();
        // Idling after the click lets work the handler posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newPhone() {
        // Makes "139" plus 8 zero-padded digits, an 11-digit number. Counter 42 gives 13900000042.
        // The pre-increment means the seed itself is never used.
        return "139" + String.format("%08d", ++phones);
    }

    public static String post(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Takes alternating name and value. An odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // The path is appended directly, so `app.server` must end with a slash.
        Request request = new Request.Builder().url(System.getProperty("app.server") + path).post(form.build()).build();
        return http.newCall(request).execute().body().string();
    }

    /** Registers a user the way the register screen does: picture code, SMS code, then the account. */
    public static void register(String phone, String password) throws Exception {
        // The picture-code request must come first: sendCode needs the code it produced, and the
        // final call needs the SMS code sendCode produced.
        http.newCall(new Request.Builder().url(System.getProperty("app.server") + "app/zhuce/vercode").build()).execute().close();
        post("app/zhuce/sendCode", "loginname", phone, "vercode", BackendServer.lastPictureCode());
        post("app/zhuce/zhuce", "phone", phone, "code", BackendServer.smsCodeFor(phone), "password", password, "invitationcode", "");
    }

    /** A new user, logged in through the backend and stored as the login screen stores it (States 1). */
    public static UserDataBean loggedIn() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        return loggedIn(phone, "secret1");
    }

    /** An existing account (a seeded room owner, say), logged in and stored as the login screen stores it. */
    public static UserDataBean loggedIn(String phone, String password) throws Exception {
        // getString throws if the answer has no "data", as with a wrong password.
        String data = new JSONObject(post("app/login/login", "loginname", phone, "password", password)).getString("data");
        UserDataBean bean = new Gson().fromJson(data, UserDataBean.class);
        bean.setStates(1);
        // insertOrReplace overwrites a stored row with the same key instead of failing.
        DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "USER_DATA_BEAN").getUserDataBeanDao().insertOrReplace(bean);
        return bean;
    }
}
