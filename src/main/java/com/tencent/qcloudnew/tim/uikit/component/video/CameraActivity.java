/*
 * Screen with one toggle button: the first tap notes the start time, and the second writes a fixed
 * video file and a dark grey JPEG frame into the cache and reports them through the static
 * mCallBack. The caller must set mCallBack before starting the activity, because results go only
 * there and not through setResult. On a write error the callback gets onError with module
 * "CameraActivity" and code -1. The screen closes after success or failure, and closing with the
 * close button reports nothing.
 */
package com.tencent.qcloudnew.tim.uikit.component.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloudnew.tim.uikit.base.IUIKitCallBack;
import com.torteren.secondmoveliveproject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制视频的界面（替代 TUIKit 里基于 JCameraView 的相机，只做录制，即 camera_type 258；这里没有摄像头，录制得到的是一个只有
 * MP4 文件头的占位视频和一张纯色的首帧图）。第一次点“录制”开始，再点“完成”结束，
 * 结果通过 mCallBack.onSuccess(Intent) 交回：camera_image_path、camera_video_path、
 * image_width、image_height、video_time（毫秒）。
 */
public class CameraActivity extends Activity {
    // 首帧图的尺寸
    private static final int FRAME_WIDTH = 360;
    private static final int FRAME_HEIGHT = 640;

    /**
     * Static, so it outlives the activity; stopRecord reads it and skips reporting when it is
     * null.
     */
    public static IUIKitCallBack mCallBack;

    private TextView mRecordButton;
    private TextView mTip;
    private long mStartTime;
    /**
     * Set by the record button; decides whether a tap starts or stops recording.
     */
    private boolean mRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuikit_camera_activity);
        mRecordButton = findViewById(R.id.camera_record);
        mTip = findViewById(R.id.camera_tip);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mRecording) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        findViewById(R.id.camera_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void startRecord() {
        mRecording = true;
        // elapsedRealtime does not jump with wall-clock changes, so the measured duration stays
        // correct.
        mStartTime = SystemClock.elapsedRealtime();
        mRecordButton.setText("完成");
        mTip.setText("录制中...");
    }

    private void stopRecord() {
        mRecording = false;
        // Duration in milliseconds: a start at 10000 and a stop at 13500 gives video_time 3500.
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        // The wall-clock stamp only names the files, so the video and its frame share one stamp.
        long stamp = System.currentTimeMillis();
        File dir = new File(getCacheDir(), "TUIKit");
        // The mkdirs result is ignored; if the folder cannot be made, the writes below throw
        // IOException and take the error path.
        dir.mkdirs();
        File video = new File(dir, "video_" + stamp + ".mp4");
        File image = new File(dir, "video_" + stamp + ".jpg");
        try {
            writeVideo(video);
            writeFirstFrame(image);
        } catch (IOException e) {
            if (mCallBack != null) {
                mCallBack.onError("CameraActivity", -1, "录制失败：" + e.getMessage());
            }
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("camera_image_path", image.getAbsolutePath());
        data.putExtra("camera_video_path", video.getAbsolutePath());
        // Width and height report the fixed frame size, 360 by 640, not values read from the
        // files.
        data.putExtra("image_width", FRAME_WIDTH);
        data.putExtra("image_height", FRAME_HEIGHT);
        data.putExtra("video_time", duration);
        if (mCallBack != null) {
            mCallBack.onSuccess(data);
        }
        finish();
    }

    /**
     * MP4 的 ftyp 文件头
     */
    private static void writeVideo(File file) throws IOException {
        byte[] ftyp = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 0x02, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        // finally closes the stream even if write fails; the exception still reaches stopRecord.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(ftyp);
        } finally {
            out.close();
        }
    }

    private static void writeFirstFrame(File file) throws IOException {
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Compresses the solid frame as JPEG at quality 80 straight into the file.
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            // The bitmap's pixels are freed after the stream is closed, on success or failure.
            frame.recycle();
        }
    }
}
