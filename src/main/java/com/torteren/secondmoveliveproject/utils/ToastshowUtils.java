/*
 * Shows a short toast from any thread by posting it to the main looper through one shared Handler.
 */
package com.torteren.secondmoveliveproject.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torteren.secondmoveliveproject.base.BaseAppLication;

/**
 * 任意线程都可以调用的 Toast
 */
public class ToastshowUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToastSafe(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread, so the caller returns before the toast appears.
                Toast.makeText(BaseAppLication.getInstanceKit(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
