package com.torteren.secondmoveliveproject.animation;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 进场横幅
 */
public class GiftJoinRoomView extends FrameLayout {

    public GiftJoinRoomView(Context context) {
        super(context);
    }
}
