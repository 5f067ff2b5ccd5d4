/*
 * Tests the profile-completion screen against the backend, reading the stored profile with
 * `profile` from the main-screen tests. The happy path picks a head picture, fills the nickname,
 * female sex, default birthday and an inviter's code, and checks that every field, the uploaded
 * picture and the completed flag reach the server before the main screen opens. The second test
 * covers the nickname and sex checks, an unknown invite code refused by the server, and the back
 * key returning to login.
 */
package com.torteren.secondmoveliveproject.activity.login;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.dialogWith;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.profile;
import static com.torteren.secondmoveliveproject.activity.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.torteren.secondmoveliveproject.activity.MainActivity;
import com.zhihu.matisse.Matisse;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

public class PerfecttheinformationActivityTest extends AppTest {

    @Test
    public void completedProfileGoesToTheBackendAndOpensTheMainScreen() throws Exception {
        // The first login only supplies a user whose invite code is used below.
        UserDataBean inviter = loggedIn();
        // Clears the rows written by the first login before logging in the user whose profile is
        // completed.
        DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "USER_DATA_BEAN").getUserDataBeanDao().deleteAll();
        UserDataBean user = loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PerfecttheinformationActivity activity = Robolectric.buildActivity(PerfecttheinformationActivity.class).setup().get();
        File picked = File.createTempFile("head", ".png");
        // Four bytes starting with the PNG signature; their length is checked again after upload.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Matisse.setPickResult(Collections.singletonList(picked.getPath()));
        // Tapping the head image runs the picker, which returns the file queued above.
        click(activity.image_heard);
        activity.et_Name.setText("阿青");
        click(activity.ll_girl_btn);
        assertTrue(activity.iv_girlBtn.isSelected());
        click(activity.tv_birthday);
        // Confirming the date dialog without scrolling gives 1994-01-01.
        click(dialogWith(R.id.tv_date_finish).findViewById(R.id.tv_date_finish));
        assertEquals("1994-01-01", activity.tv_birthday.getText().toString());
        activity.et_yaoqingma.setText(inviter.getCode());
        click(activity.findViewById(R.id.tv_queding));
        waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started(activity));
        JSONObject p = profile(user);
        assertEquals("阿青", p.getString("nick"));
        // Choosing girl is stored as sex "2".
        assertEquals("2", p.getString("sex"));
        assertEquals("1994-01-01", p.getString("birthday"));
        // Completing the profile turns `iswanshan` from 2 to 1.
        assertEquals(1, p.getInt("iswanshan"));
        assertEquals(inviter.getCode(), p.getString("invitationcode"));
        // Downloading the stored picture URL yields the same 4 bytes that were picked.
        assertEquals(4, new java.net.URL(p.getString("pic")).openStream().readAllBytes().length); // the picked picture
    }

    @Test
    public void checksServerErrorsAndBack() throws Exception {
        UserDataBean user = loggedIn();
        PerfecttheinformationActivity activity = Robolectric.buildActivity(PerfecttheinformationActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_queding));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        activity.et_Name.setText("阿青");
        click(activity.findViewById(R.id.tv_queding));
        // The checks run nickname first, then sex.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(activity.ll_man_btn);
        activity.et_yaoqingma.setText("NOPE00");
        click(activity.findViewById(R.id.tv_queding));
        // No birthday is set, yet the request goes out, and the unknown code is refused by the
        // server.
        waitForToast("邀请码不存在");
        assertFalse(activity.isFinishing());
        // The failed request leaves the profile uncompleted and the screen open.
        assertEquals(2, profile(user).getInt("iswanshan"));

        // The back key leads to the login screen and closes this one.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }
}
