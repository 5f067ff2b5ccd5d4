/*
 * Moves upload progress from the writing thread to the main thread by posting each report to a
 * main-looper Handler, where subclasses receive it in onUIResponseProgress.
 */
package com.tencent.RxRetrofitHttp.body;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程回调的上传进度
 */
public abstract class UIProgressResponseCallBack implements ProgressResponseCallBack {

    /**
     * Bound to the main looper explicitly, so this object can be created on any thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onResponseProgress(final long bytesWritten, final long contentLength, final boolean done) {
        // The values are captured per post, so each queued update keeps its own numbers and the
        // updates arrive in order.
        mHandler.post(() -> onUIResponseProgress(bytesWritten, contentLength, done));
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
