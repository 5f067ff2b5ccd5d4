/*
 * Runs video verification. On start it fetches instruction HTML into a text view. Tapping the
 * preview area checks storage, camera and audio permissions, then opens the camera screen in
 * record mode with a static result callback. A returned non-empty video path shows the thumbnail
 * and enables the confirm button. Confirming uploads the file under a horizontal progress dialog
 * and closes the screen on a success code. videoPath is the state shared between recording and
 * upload.
 */
package com.torteren.secondmoveliveproject.activity.mine;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.BaseNewActivity;
import com.torteren.secondmoveliveproject.permissions.PermissionChecker;
import com.torteren.secondmoveliveproject.utils.HelperGlide;
import com.torteren.secondmoveliveproject.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.ProgressDialogCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.tencent.RxRetrofitHttp.subsciber.IProgressDialog;
import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloudnew.tim.uikit.component.video.CameraActivity;
import com.tencent.qcloudnew.tim.uikit.utils.PermissionUtils;
import com.zzhoujay.richtext.RichText;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRenzhengNewActivity extends BaseNewActivity {

    @BindView(R.id.rl_line_image)
    RelativeLayout rl_line_image;
    @BindView(R.id.iv_imageVideo)
    ImageView iv_imageVideo;
    @BindView(R.id.tv_queding)
    TextView tv_queding;
    @BindView(R.id.tv_renzShuoming)
    TextView tv_renzShuoming;

    /**
     * This is the request code for the permission prompt. checkPermission also uses it to decide
     * whether camera and audio are required.
     */
    protected static final int VIDEO_RECORD = 3;
    /**
     * Created on first use by mProgressDialog and reused by later uploads on this screen.
     */
    private ProgressDialog dialog;
    /**
     * Written by the camera callback and stays null until a recording comes back. Confirm uploads
     * whatever path is held here.
     */
    private String videoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_renzheng_new;
    }

    @Override
    protected void initView() {
        // Instructions are requested once each time the screen's views are set up.
        getVideoShuoming();
    }

    @Override
    protected void initData() {
        initTitle("视频认证", "", true);
    }

    @OnClick(R.id.rl_line_image)
    public void rl_line_image() {
        // Missing permissions are requested; the user taps again once they are granted.
        if (!checkPermission(VIDEO_RECORD)) {
            PermissionChecker.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, VIDEO_RECORD);
            return;
        }

        Intent intent = new Intent(this, CameraActivity.class);
        // 258: record video
        intent.putExtra("camera_type", 258);
        // The callback is a static field on CameraActivity, so it keeps a reference to this
        // activity until onDestroy clears it.
        CameraActivity.mCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Intent intent = (Intent) data;
                // Missing extras give null for the strings and 0 for the numeric values.
                String imagePath = intent.getStringExtra("camera_image_path");
                videoPath = intent.getStringExtra("camera_video_path");

                int iWidth = intent.getIntExtra("image_width", 0);
                int iHeight = intent.getIntExtra("image_height", 0);
                long videoDuration = intent.getLongExtra("video_time", 0);

                // Only a non-empty video path draws the thumbnail and enables confirm; an empty
                // result leaves the button as it was.
                if (videoPath != null && !videoPath.equals("")) {
                    HelperGlide.loadImg(VideoRenzhengNewActivity.this, imagePath, iv_imageVideo);
                    tv_queding.setEnabled(true);
                    tv_queding.setBackground(getResources().getDrawable(R.drawable.pay_cip_btbg));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };
        this.startActivity(intent);
    }


    @OnClick(R.id.tv_queding)
    public void tv_queding() {
        updataSCVideo(videoPath);
    }

    private void updataSCVideo(String videoPath) {

        // Progress is written bytes over total, scaled to percent. For example, 2,500,000 of
        // 10,000,000 bytes gives 2,500,000*100/10,000,000 = 25. Multiplying first keeps integer
        // division from turning every partial value into 0.
        UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {
                int pressent = (int) ((bytesWrite * 100) / contentLength);
                Log.e("====video=onSuccess==", pressent + "==");
                // getDialog returns the cached instance, so this updates the same dialog the
                // request callback was given.
                ProgressDialog pd = (ProgressDialog) mProgressDialog.getDialog();
                pd.setProgress(pressent);
                if (done) {
                    pd.setMessage("上传完成");
                }
            }
        };
        PostRequest postRequest = EasyHttp.post(BaseNetWorkAllApi.APP_saveshipin)
                .params("image", new File(videoPath), mUIProgressResponseCallBack);
        // The request callback and the progress listener share mProgressDialog, so both work on
        // one dialog.
        postRequest.execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
            @Override
            public void onSuccess(String s) {
                Log.e("====video=onSuccess==", s + "==");
                try {
                    JSONObject object = new JSONObject(s);
                    // The screen closes only on code 0. The msg toast still runs afterwards,
                    // because finish does not end this method.
                    if (object.getInt("code") == 0) {
                        finish();
                    }
                    ToastshowUtils.showToastSafe(""+object.getString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                // The superclass handler runs first, then a fixed server-error toast is shown and
                // the message is logged.
                super.onError(e);
                ToastshowUtils.showToastSafe("服务器异常");
                Log.e("====video=onError==", e.getMessage() + "==");
            }
        });
    }


    /**
     * getDialog builds the horizontal dialog with a 0–100 range once, matching the percent
     * computed in the progress listener, and returns the same instance on every later call.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {

        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(VideoRenzhengNewActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("正在上传...");
                dialog.setTitle("文件上传");
                dialog.setMax(100);
            }
            return dialog;
        }
    };

    /**
     * Storage permissions are checked for every request code, and camera plus audio only for
     * VIDEO_RECORD. It returns false at the first missing one, and the caller then requests the
     * whole set again.
     */
    protected boolean checkPermission(int requestCode) {
        boolean permissionWriteStorage = PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!permissionWriteStorage) {
            return false;
        }

        boolean permissionReadStorage = PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!permissionReadStorage) {
            return false;
        }

        if (requestCode == VIDEO_RECORD) {
            boolean permissionCamera = PermissionUtils.checkPermission(this, Manifest.permission.CAMERA);
            if (!permissionCamera) {
                return false;
            }
            boolean recordAudio = PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
            if (!recordAudio) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static callback here stops a later camera result from being sent to this
        // destroyed activity.
        CameraActivity.mCallBack = null;
    }

    /**
     * Posts with access token and timestamp, reads data.shipinrenzheng as HTML and renders it into
     * the instruction view. msg is toasted whatever the code.
     */
    private void getVideoShuoming() {
        EasyHttp.post(BaseNetWorkAllApi.APP_renzheng_getShipin)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 0){
                                String data = object.getString("data");
                                JSONObject jsonObject = new JSONObject(data);
                                String shipinrenzheng = jsonObject.getString("shipinrenzheng");
                                RichText.fromHtml(shipinrenzheng).into(tv_renzShuoming);
                            }
                            ToastshowUtils.showToastSafe(object.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
