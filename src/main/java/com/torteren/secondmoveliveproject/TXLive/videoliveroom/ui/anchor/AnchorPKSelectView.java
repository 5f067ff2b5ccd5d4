/*
 * Vertical LinearLayout panel that adds no behaviour beyond forcing vertical orientation when it
 * is inflated from XML.
 */
package com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 主播选择 PK 对象的面板
 */
public class AnchorPKSelectView extends LinearLayout {

    public AnchorPKSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
