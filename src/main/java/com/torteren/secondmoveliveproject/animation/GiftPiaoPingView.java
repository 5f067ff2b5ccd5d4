package com.torteren.secondmoveliveproject.animation;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 房间内礼物飘屏
 */
public class GiftPiaoPingView extends FrameLayout {

    public GiftPiaoPingView(Context context) {
        super(context);
    }
}
