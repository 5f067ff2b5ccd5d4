/*
 * Inflates the shared banner layout; each call sets the welcome text and slides the view from one
 * screen width to the right to its resting place in 800 ms, where it stays.
 */
package com.torteren.secondmoveliveproject.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;

/**
 * 进场横幅：“欢迎 xxx 进入房间”，从右侧滑入后停住
 */
public class GiftJoinRoomView extends FrameLayout {
    private final TextView tv_piaoping;

    public GiftJoinRoomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_gift_piaoping, this);
        tv_piaoping = findViewById(R.id.tv_piaoping);
    }

    public void starJoinRoomAnimation(String nick) {
        tv_piaoping.setText("欢迎 " + nick + " 进入房间");
        // Uses the full screen width in pixels, not the parent's width, as the start offset.
        int width = getResources().getDisplayMetrics().widthPixels;
        // Cancelling first makes a repeat call restart from the right edge instead of continuing
        // the old slide.
        animate().cancel();
        setTranslationX(width);
        animate().translationX(0).setDuration(800).start();
    }
}
