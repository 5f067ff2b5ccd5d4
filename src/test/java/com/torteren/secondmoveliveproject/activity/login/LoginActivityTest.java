/*
 * Tests the login screen against a test backend and the app's local greenDAO user table, which
 * other screens read the signed-in user from. Login must write exactly one active row with the
 * server's token and id and open the main screen. A later start of the login screen must read that
 * row and skip straight to the main screen. The tests also cover input checks in their fixed
 * order, a wrong password, a password reset through the register screen, and the register and
 * agreement links.
 */
package com.torteren.secondmoveliveproject.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.torteren.secondmoveliveproject.activity.Pages.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBeanDao;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.torteren.secondmoveliveproject.activity.mine.AgreementYSActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

public class LoginActivityTest extends AppTest {

    /**
     * `setup()` runs create, start and resume, so the screen's start-up work has already happened.
     */
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Opens the same database file the app uses and keeps only rows whose `States` column is 1.
     */
    private List<UserDataBean> storedUsers(Activity activity) {
        return DaoMaster.newDevSession(activity, "USER_DATA_BEAN").getUserDataBeanDao().queryBuilder()
                .where(UserDataBeanDao.Properties.States.eq(1)).list();
    }

    @Test
    public void loginStoresTheUserRowThatTheScreensRead() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        final LoginActivity activity = open();
        activity.et_phone.setText(phone);
        activity.et_password.setText("secret1");
        activity.chckBox.setChecked(true);
        click(activity.findViewById(R.id.tv_login));
        // The row is written after the login response arrives, so the test polls until one row
        // exists.
        waitFor(() -> storedUsers(activity).size() == 1);

        UserDataBean row = storedUsers(activity).get(0);
        assertEquals(phone, row.getLoginname());
        assertEquals(32, row.getToken().length());
        assertTrue(row.getUserId() >= 1000);
        // A newly registered user has `iswanshan` 2; the profile test shows it becomes 1 once the
        // profile is completed.
        assertEquals(2, row.getIswanshan());
        waitForToast("登录成功");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // at the next start the stored row (read by BaseNewActivity.getUserData) goes straight to the main screen
        LoginActivity again = open();
        // The second screen picked up the same token from the stored row, not from a new login.
        assertEquals(row.getToken(), again.userDataBean.getToken());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginChecksAndServerErrors() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity activity = open();
        TextView login = activity.findViewById(R.id.tv_login);
        click(login);
        // Checks run in order, phone, then password, then the agreement box, and each fails with a
        // toast before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        activity.et_phone.setText(phone);
        click(login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        activity.et_password.setText("wrong-pass");
        click(login);
        assertEquals("请先勾选用户和隐私协议", ShadowToast.getTextOfLatestToast());
        activity.chckBox.setChecked(true);
        click(login);
        // Only with all three checks passed does the wrong password reach the server, whose error
        // is shown and nothing is stored.
        waitForToast("账号或密码错误");
        assertTrue(storedUsers(activity).isEmpty());
    }

    @Test
    public void forgetPasswordResetsItWithTheSmsCode() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // The code is captured before the reset screen opens so the wait below can tell when a new
        // picture code has been issued.
        final String before = BackendServer.lastPictureCode();
        LoginActivity login = open();
        click(login.findViewById(R.id.tv_forgetPass));
        final RegisterActivity reset = next(login, RegisterActivity.class);
        // The reset flow reuses the register screen with a different title.
        assertEquals("找回密码", ((TextView) reset.findViewById(R.id.tv_registerTitle)).getText().toString());
        waitFor(() -> !before.equals(BackendServer.lastPictureCode()));
        reset.et_phone.setText(phone);
        reset.et_image_code.setText(BackendServer.lastPictureCode());
        click(reset.tv_get_code);
        waitForToast("验证码已发送");
        // A made-up code, so the server's error keeps the screen open.
        reset.et_Code.setText("12345");
        reset.ed_password.setText("newpass1");
        click(reset.findViewById(R.id.tv_register));
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
        // The real code is the one the backend recorded for this phone.
        reset.et_Code.setText(BackendServer.smsCodeFor(phone));
        click(reset.findViewById(R.id.tv_register));
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post("app/login/login", "loginname", phone, "password", "newpass1").contains("\"code\":0"));
        // After the reset, only the new password logs in; the old one gets the wrong-password
        // error.
        assertTrue(post("app/login/login", "loginname", phone, "password", "secret1").contains("账号或密码错误"));
    }

    @Test
    public void registerAndAgreementLinks() throws Exception {
        LoginActivity activity = open();
        click(activity.tv_goZhuche);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.tv_yinsi));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementYSActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("隐私协议", intent.getStringExtra("title"));

        ActivityController<AgreementYSActivity> controller = Robolectric.buildActivity(AgreementYSActivity.class,
                intent.putExtra("title", "用户协议")).setup();
        final AgreementYSActivity agreement = controller.get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        final TextView content = agreement.findViewById(R.id.tv_content);
        // The agreement text arrives asynchronously, so the test polls until it is filled.
        waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().contains("用户协议"));
        click(agreement.findViewById(R.id.rl_back));
        assertTrue(agreement.isFinishing());
        // Back closes only the agreement screen; the login screen stays.
        assertFalse(activity.isFinishing());
    }
}
