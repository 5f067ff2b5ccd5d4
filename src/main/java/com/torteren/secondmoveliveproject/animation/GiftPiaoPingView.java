/*
 * Inflates the shared banner layout; starView writes the sender, receiver, gift and count from a
 * room gift record and moves the view across the whole screen from right to left in 6000 ms. The
 * view is not removed when the move ends.
 */
package com.torteren.secondmoveliveproject.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.bean.RoomRecePtionServerGifsBean;

/**
 * 房间内礼物飘屏：“送礼人 送给 收礼人 礼物 xN”，从右侧滑入横穿屏幕
 */
public class GiftPiaoPingView extends FrameLayout {
    private final TextView tv_piaoping;

    public GiftPiaoPingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_gift_piaoping, this);
        tv_piaoping = findViewById(R.id.tv_piaoping);
    }

    public void starView(RoomRecePtionServerGifsBean.DataBean dataBean) {
        tv_piaoping.setText(dataBean.getSongliName() + " 送给 " + dataBean.getShouliName() + " "
                + dataBean.getGiftName() + " x" + dataBean.getGiftNum());
        int width = getResources().getDisplayMetrics().widthPixels;
        // Cancelling first lets a new gift restart the banner from the right edge.
        animate().cancel();
        setTranslationX(width);
        // For a 1080 px wide screen the view travels from 1080 to -1080, so it starts and ends
        // fully off screen.
        animate().translationX(-width).setDuration(6000).start();
    }
}
