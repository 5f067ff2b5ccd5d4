/*
 * An empty vertical LinearLayout: both constructors lead to the two-argument one, which only sets
 * the orientation, so any content comes from layout XML or other code.
 */
package com.tencent.liteav.demo.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 主播开播前的美颜面板（视频直播间里按钮控制显示和隐藏）
 */
public class BeautyPanel extends LinearLayout {

    public BeautyPanel(Context context) {
        this(context, null);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
