/*
 * Process-wide holder for one MediaPlayer, with a stop method that also releases it.
 */
package com.tencent.qcloudnew.tim.uikit.component;

import android.media.MediaPlayer;

/**
 * 语音消息播放器（同一时间只播放一条）
 */
public class AudioPlayer {
    private static final AudioPlayer sInstance = new AudioPlayer();
    private MediaPlayer mPlayer;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /**
     * 停止正在播放的语音
     */
    public void stopPlay() {
        if (mPlayer != null) {
            // stop throws IllegalStateException when the player was never started; that is ignored
            // so release still runs.
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // 还没开始播放
            }
            mPlayer.release();
            // Clearing the field makes a second stopPlay call do nothing.
            mPlayer = null;
        }
    }
}
