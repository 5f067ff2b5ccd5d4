/*
 * Subclass of the TXCloudVideoView video surface that adds only the constructor used when
 * inflating from XML.
 */
package com.torteren.secondmoveliveproject.TXLive.videoliveroom.ui.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频房连麦观众的小画面
 */
public class TCVideoView extends TXCloudVideoView {

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
