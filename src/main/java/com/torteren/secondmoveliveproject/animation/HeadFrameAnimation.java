/*
 * Frame animation drawable that reports start and end to one listener. start fires onStart only
 * when the animation goes from stopped to running and has frames. stop fires onEnd only if it was
 * running, and selectDrawable fires onEnd when a one-shot run reaches its last frame. notifyEnd
 * uses a flag so an onEnd that selects the last frame again does not cause a nested call.
 */
package com.torteren.secondmoveliveproject.animation;

import android.graphics.drawable.AnimationDrawable;

/**
 * 逐帧动画（头像光圈等），带开始和结束的回调：
 * start() 时 onStart；stop() 停下正在播放的动画，或只播一次的动画播到最后一帧时 onEnd
 */
public class HeadFrameAnimation extends AnimationDrawable {
    private OnFrameAnimationListener mListener;
    /**
     * True only while onEnd is executing, blocking the nested call.
     */
    private boolean mNotifyingEnd;

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }

    public HeadFrameAnimation() {
    }

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        mListener = listener;
    }

    @Override
    public void start() {
        // Read before super.start() so a call while already running does not fire onStart again.
        boolean wasRunning = isRunning();
        super.start();
        if (!wasRunning && getNumberOfFrames() > 0 && mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public void stop() {
        // Read before super.stop(), so stopping an idle animation reports nothing.
        boolean wasRunning = isRunning();
        super.stop();
        if (wasRunning) {
            notifyEnd();
        }
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean changed = super.selectDrawable(index);
        // For a one-shot animation with 5 frames this fires when index 4 is selected while
        // running.
        if (isOneShot() && isRunning() && getNumberOfFrames() > 0 && index == getNumberOfFrames() - 1) {
            notifyEnd();
        }
        return changed;
    }

    private void notifyEnd() {
        //onEnd 里常会再选一次最后一帧，防止重复回调
        if (mNotifyingEnd || mListener == null) {
            return;
        }
        mNotifyingEnd = true;
        try {
            mListener.onEnd();
        } finally {
            mNotifyingEnd = false;
        }
    }
}
