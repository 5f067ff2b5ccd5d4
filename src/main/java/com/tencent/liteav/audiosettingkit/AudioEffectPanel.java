/*
 * Panel view for background music: it inflates its layout and forwards the close button to a
 * listener. It stops the music track through a TXAudioEffectManager supplied from outside.
 * stopPlay does nothing until setAudioEffectManager has been called. After unInit drops the
 * manager, later calls do nothing again.
 */
package com.tencent.liteav.audiosettingkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.torteren.secondmoveliveproject.R;

/**
 * 主播的音效面板（背景音乐）；点“关闭”通知 OnAudioEffectPanelHideListener
 */
public class AudioEffectPanel extends LinearLayout {
    // 背景音乐在 TXAudioEffectManager 里的 id
    private static final int BGM_ID = 1;
    /**
     * May be null, and every use checks for that.
     */
    private TXAudioEffectManager mAudioEffectManager;
    private OnAudioEffectPanelHideListener mHideListener;

    public AudioEffectPanel(Context context) {
        this(context, null);
    }

    public AudioEffectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the parent attaches the layout's views directly under this
        // LinearLayout, which findViewById then searches.
        LayoutInflater.from(context).inflate(R.layout.audio_effect_panel, this);
        findViewById(R.id.audio_panel_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel does not hide itself on close; the listener decides, for example by
                // calling hideAudioPanel.
                if (mHideListener != null) {
                    mHideListener.onClosePanel();
                }
            }
        });
    }

    public void setAudioEffectManager(TXAudioEffectManager manager) {
        mAudioEffectManager = manager;
    }

    public void setOnAudioEffectPanelHideListener(OnAudioEffectPanelHideListener listener) {
        mHideListener = listener;
    }

    public void hideAudioPanel() {
        // GONE also gives up the panel's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }

    /**
     * 停止背景音乐
     */
    public void stopPlay() {
        if (mAudioEffectManager != null) {
            // Stops the track registered under BGM_ID; other tracks in the manager are left
            // playing.
            mAudioEffectManager.stopPlayMusic(BGM_ID);
        }
    }

    /**
     * 下麦时：停掉背景音乐，收起面板
     */
    public void reset() {
        // The music is stopped before the panel is hidden, so it never keeps playing behind a
        // hidden panel.
        stopPlay();
        hideAudioPanel();
    }

    /**
     * 退出房间时：停止并放开音效管理
     */
    public void unInit() {
        stopPlay();
        // Clearing the reference after stopping keeps later stopPlay calls away from a manager the
        // room has released.
        mAudioEffectManager = null;
    }

    public interface OnAudioEffectPanelHideListener {
        void onClosePanel();
    }
}
