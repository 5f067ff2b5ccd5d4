/*
 * Sets an activity's status bar to a color resource.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    //设置状态栏颜色
    public static void setStatusBarColor(Activity activity, int colorId) {
        // The window must draw system bar backgrounds, otherwise setStatusBarColor has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId is a resource id, resolved to a color value first.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }
}
