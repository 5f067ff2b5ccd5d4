/*
 * Plays an effect as a full-size overlay with a centred label. starShowView checks that the local
 * file exists, shows the file name taken from the URL and fades the overlay in. After PLAY_MS the
 * shared finish runnable cancels the animation, detaches the view from its parent and sets
 * BaseAppLication.isSvgaShow back to true. A missing file runs finish at once, so the flag is
 * released in both cases.
 */
package com.torteren.secondmoveliveproject.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.utils.FileUtils;

/**
 * 礼物/坐骑特效播放。没有 SVGA 播放器，特效文件（已下载到本地）以淡入淡出的画面代替，
 * 播放 PLAY_MS 毫秒后移除自己，并把 BaseAppLication.isSvgaShow 置回 true，下一个特效才能播放
 */
public class GiftSvagPlayView extends FrameLayout {
    /**
     * With 3000 the fade-in takes 1000 ms and the view is removed at 3000 ms.
     */
    public static final int PLAY_MS = 3000;
    private final TextView tv_effect;
    /**
     * Bound to the main looper so finish touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * It can run while the view is detached, since the parent is checked for null, and it always
     * resets the flag.
     */
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            animate().cancel();
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(GiftSvagPlayView.this);
            }
            BaseAppLication.isSvgaShow = true;
        }
    };

    public GiftSvagPlayView(Context context) {
        super(context);
        // Fills the parent so the label is centred on the whole area.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_effect = new TextView(context);
        tv_effect.setTextColor(getResources().getColor(R.color.white));
        tv_effect.setTextSize(18);
        tv_effect.setBackgroundResource(R.drawable.piaoping_bg);
        // Padding values are in pixels.
        tv_effect.setPadding(40, 20, 40, 20);
        addView(tv_effect, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * @param url       特效地址
     * @param localPath 下载到本地的特效文件
     */
    public void starShowView(String url, String localPath) {
        // Drops a pending finish so a second call restarts the full play time instead of ending
        // early.
        handler.removeCallbacks(finish);
        // A null path or a missing file ends at once, so the next effect is not held back.
        if (localPath == null || !FileUtils.fileIsExists(localPath)) {
            finish.run();
            return;
        }
        tv_effect.setText(FileUtils.getFileName(url));
        // Alpha is reset to 0 so each call fades in from invisible.
        setAlpha(0f);
        animate().cancel();
        animate().alpha(1f).setDuration(PLAY_MS / 3).start();
        handler.postDelayed(finish, PLAY_MS);
    }
}
