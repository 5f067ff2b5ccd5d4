/*
 * Small static helpers for activity screens: hiding the soft keyboard, debouncing clicks with one
 * timestamp shared by every caller, and converting dp to pixels.
 */
package com.torteren.secondmoveliveproject.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ActivityUiUtil {

    //关闭软键盘
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to pass, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static final int MIN_CLICK_DELAY = 500;
    /**
     * Starting at minus the delay lets the very first click pass even when elapsedRealtime is
     * still small.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY;

    //防连点：距上次点击不到 500ms 返回 false（这次点击不处理），否则返回 true
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean allowed = now - lastClickTime >= MIN_CLICK_DELAY;
        // The time is stored even for a rejected click, so taps 300 ms apart keep failing: at 0
        // the gap from -500 is 500 and passes, then at 300 and 600 each gap is 300.
        lastClickTime = now;
        return allowed;
    }

    //dp 转 px（按该 Context 的屏幕密度）
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //dp 转 px
    public static int dp2px(int dp) {
        // Uses the system-wide display metrics, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
