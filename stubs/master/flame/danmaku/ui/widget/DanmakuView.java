// Stand-in for DanmakuFlameMaster (master.flame.danmaku.ui.widget.DanmakuView): the bullet-comment
// overlay of the video room. The app only binds it (nothing is sent to it), so it is a plain,
// transparent view.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * This stub draws nothing, unlike the library's rendering view.
 */
public class DanmakuView extends View implements IDanmakuView {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
