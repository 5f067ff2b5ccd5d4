/*
 * Follows video verification from start to end. The explanation text comes from the server with
 * its HTML tags removed. The record button first requests permissions, then opens CameraActivity,
 * and a finished recording enables submit. The server refuses the upload until the user's
 * real-name status is set, and a successful upload shows a progress dialog, finishes the screen
 * and sets the profile's shipinstate to "1".
 */
package com.torteren.secondmoveliveproject.activity.mine;

import static com.torteren.secondmoveliveproject.activity.MainActivityTest.profile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;

import com.torteren.secondmoveliveproject.AppTest;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.UserDataBean;
import com.tencent.qcloudnew.tim.uikit.component.video.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VideoRenzhengNewActivityTest extends AppTest {

    @Test
    public void explanationRecordingPreviewAndUploadWithProgress() throws Exception {
        UserDataBean user = loggedIn();
        VideoRenzhengNewActivity activity = Robolectric.buildActivity(VideoRenzhengNewActivity.class).setup().get();
        waitFor(() -> activity.tv_renzShuoming.getText().toString().startsWith("视频认证说明"));
        // The explanation is shown as plain text, so no raw "<p>" tag remains.
        assertFalse(activity.tv_renzShuoming.getText().toString().contains("<p>"));

        String[] needed = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Without the four permissions, the click only starts the system permission request for
        // exactly this list.
        click(activity.rl_line_image); // no camera or storage permission: only the system's request opens
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertArrayEquals(needed, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(needed);
        click(activity.rl_line_image);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(258, camera.getIntExtra("camera_type", 0));
        // Submit stays disabled until a recording exists; two clicks on the record button make the
        // recorder finish and enable submit on this screen.
        assertFalse(activity.tv_queding.isEnabled());
        CameraActivity recorder = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        click(recorder.findViewById(R.id.camera_record));
        click(recorder.findViewById(R.id.camera_record));
        assertTrue(recorder.isFinishing());
        assertTrue(activity.tv_queding.isEnabled());

        click(activity.tv_queding); // real-name verification not done yet: the server refuses
        waitForToast("请先实名认证！");
        assertFalse(activity.isFinishing());
        // Setting this token's real-name status to "2" on the backend lets the next submit
        // through.
        post("_standin/shiming", "token", user.getToken(), "status", "2");
        click(activity.tv_queding);
        waitForToast("提交成功，请等待审核");
        assertTrue(activity.isFinishing());
        // The latest dialog is the upload progress, which ends at 100 and is dismissed.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals("1", profile(user).getString("shipinstate"));
    }
}
