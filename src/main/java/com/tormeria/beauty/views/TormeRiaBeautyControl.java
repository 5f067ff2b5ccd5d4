/*
 * A FrameLayout with no behaviour of its own; the one-argument constructor delegates to the
 * two-argument one with null attributes, as views created in code do.
 */
package com.tormeria.beauty.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 美颜库的控制面板（视频直播间里按钮控制显示和隐藏）
 */
public class TormeRiaBeautyControl extends FrameLayout {

    public TormeRiaBeautyControl(Context context) {
        this(context, null);
    }

    public TormeRiaBeautyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
