/*
 * Converts dp to pixels, rounding to the nearest pixel: 5dp at density 1.5 is 7.5 + 0.5, which
 * truncates to 8.
 */
package com.torteren.secondmoveliveproject.magicindicator.buildins;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
