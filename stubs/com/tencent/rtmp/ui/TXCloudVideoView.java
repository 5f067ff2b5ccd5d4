// Stand-in for the LiteAV SDK's video view (com.tencent.rtmp.ui.TXCloudVideoView): a FrameLayout the
// TRTC stand-in draws a stream into. With no camera or decoder here, a running stream shows as a
// dark frame with the user id of its source (and which camera, for the local preview).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TXCloudVideoView extends FrameLayout {
    private TextView label;
    private String streamUserId;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by TRTCCloud: a stream of userId is shown here (description: e.g. the camera). */
    public void showStream(String userId, String description) {
        streamUserId = userId;
        if (label == null) {
            label = new TextView(getContext());
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        label.setText(description == null ? userId : userId + "\n" + description);
        label.setVisibility(VISIBLE);
        setBackgroundColor(0xFF202020);
    }

    /** Called by TRTCCloud: the stream shown here stopped. */
    public void clearStream() {
        streamUserId = null;
        if (label != null) label.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** User id of the stream shown, null when none. */
    public String getStreamUserId() {
        return streamUserId;
    }
}
