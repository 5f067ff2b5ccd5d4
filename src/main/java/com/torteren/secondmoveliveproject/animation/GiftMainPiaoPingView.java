/*
 * Inflates the shared banner layout; starView writes the sender, receiver, gift and count from a
 * server-wide gift record and moves the view from one screen width on the right to one screen
 * width on the left in 6000 ms. The view is not removed when the move ends.
 */
package com.torteren.secondmoveliveproject.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torteren.secondmoveliveproject.R;
import com.tencent.qcloudnew.tim.uikit.modules.RoomRecePtionServerMainGifsBean;

/**
 * 全服礼物飘屏：从右侧滑入，横穿屏幕
 */
public class GiftMainPiaoPingView extends FrameLayout {
    private final TextView tv_piaoping;

    public GiftMainPiaoPingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_gift_piaoping, this);
        tv_piaoping = findViewById(R.id.tv_piaoping);
    }

    public void starView(RoomRecePtionServerMainGifsBean.DataBean dataBean) {
        tv_piaoping.setText(dataBean.getSongliName() + " 送给 " + dataBean.getShouliName() + " "
                + dataBean.getGiftName() + " x" + dataBean.getGiftNum());
        int width = getResources().getDisplayMetrics().widthPixels;
        // For a 1080 px wide screen the view moves from 1080 to -1080, 2160 px in 6 s, or 360 px
        // per second, ending fully off the left edge.
        setTranslationX(width);
        animate().translationX(-width).setDuration(6000).start();
    }
}
