package com.torteren.secondmoveliveproject.animation;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 礼物特效播放
 */
public class GiftSvagPlayView extends FrameLayout {

    public GiftSvagPlayView(Context context) {
        super(context);
    }
}
