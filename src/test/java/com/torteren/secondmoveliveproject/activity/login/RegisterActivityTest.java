/*
 * Drives the registration screen under Robolectric against the backend test server. Opening the
 * screen fetches a picture captcha whose code the server also exposes through lastPictureCode, so
 * a test can type it back, request an SMS code and register. The first test follows the full path
 * and ends with a real login call. The second checks the captcha refresh and the end of the
 * send-code countdown. The third checks the order in which the screen's local input checks fire
 * before the server's own errors.
 */
package com.torteren.secondmoveliveproject.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class RegisterActivityTest extends AppTest {

    /**
     * Records the last captcha code before building the activity, then waits until the server
     * reports a different one, so the returned screen's picture matches lastPictureCode; without
     * the wait a test could type a stale code. On the first run before may be null, and the lambda
     * still passes once any code exists.
     */
    private RegisterActivity open() throws Exception {
        final String before = BackendServer.lastPictureCode();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // the captcha picture is fetched when the screen opens
        waitFor(() -> BackendServer.lastPictureCode() != null && !BackendServer.lastPictureCode().equals(before));
        return activity;
    }

    @Test
    public void registerWithPictureAndSmsCodeThenLogIn() throws Exception {
        final RegisterActivity activity = open();
        String phone = newPhone();
        activity.et_phone.setText(phone);
        activity.et_image_code.setText(BackendServer.lastPictureCode());
        click(activity.tv_get_code);
        waitForToast("验证码已发送");
        // A successful send disables the button and turns its label into a countdown ending in
        // "s".
        assertFalse(activity.tv_get_code.isEnabled());
        assertTrue(activity.tv_get_code.getText().toString().endsWith("s"));

        activity.et_Code.setText(BackendServer.smsCodeFor(phone));
        activity.ed_password.setText("secret1");
        activity.chckBox.setChecked(true);
        click(activity.findViewById(R.id.tv_register));
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the same phone and password proves the account exists on the server; a
        // JSON code of 0 marks success.
        assertTrue(post("app/login/login", "loginname", phone, "password", "secret1").contains("\"code\":0"));
    }

    @Test
    public void captchaRefreshAndCountdownEnd() throws Exception {
        final RegisterActivity activity = open();
        final String first = BackendServer.lastPictureCode();
        assertNotNull(activity.iv_imageCode);
        click(activity.iv_imageCode);
        // Tapping the picture asks for a new captcha, and the server-side code changing confirms
        // the round trip.
        waitFor(() -> !first.equals(BackendServer.lastPictureCode()));
        assertNotEquals(first, BackendServer.lastPictureCode());

        activity.et_phone.setText(newPhone());
        click(activity.tv_get_code);
        // Idles 61 seconds of main-looper time, after which the button must be enabled again with
        // its original label.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.tv_get_code.isEnabled());
        assertEquals("获取验证码", activity.tv_get_code.getText().toString());
    }

    @Test
    public void registerChecksAndServerErrors() throws Exception {
        RegisterActivity activity = open();
        TextView register = activity.findViewById(R.id.tv_register);
        // Each click fails on the next unmet local check, in order: empty phone, malformed phone,
        // no password, password under six characters, agreement unchecked; the toast is read at
        // once without waiting.
        click(activity.tv_get_code);
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        activity.et_phone.setText("1391234");
        click(register);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        activity.et_phone.setText(phone);
        click(register);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        activity.ed_password.setText("12345");
        click(register);
        assertEquals("请输入不少于6位的密码", ShadowToast.getTextOfLatestToast());
        activity.ed_password.setText("123456");
        click(register);
        assertEquals("请先勾选用户和隐私协议", ShadowToast.getTextOfLatestToast());

        // Once the local checks pass, a wrong captcha and then a wrong SMS code are refused by the
        // server, so those toasts are awaited and the screen stays open.
        activity.et_image_code.setText("0000x");
        click(activity.tv_get_code);
        waitForToast("图形验证码错误");
        activity.chckBox.setChecked(true);
        activity.et_Code.setText("000000");
        click(register);
        waitForToast("验证码错误");
        assertFalse(activity.isFinishing());
    }
}
