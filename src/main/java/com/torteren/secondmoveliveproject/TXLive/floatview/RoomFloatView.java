/*
 * Keeps a small draggable overlay for a minimised room inside the host activity's window. The view
 * is inflated once in the constructor, attached to the decor view by show() whenever it has no
 * parent, toggled by visibility, and removed by destory(). Taps on the cover image call enter()
 * and taps on the close text call close(). A touch listener on the same image turns moves beyond
 * the touch slop into drags that shift the whole overlay by translation instead of firing the
 * click.
 */
package com.torteren.secondmoveliveproject.TXLive.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.utils.HelperGlide;

/**
 * 房间最小化后的悬浮窗：房间封面 + 关闭按钮，浮在所在界面的最上层，可拖动。
 * 点封面回调 enter()（回到房间），点关闭回调 close()（退出房间）
 */
public class RoomFloatView {
    /**
     * Must be an Activity for show() to attach anything; with any other context the view is never
     * added, although its visibility still changes.
     */
    private final Context mContext;
    private final FloatViewCb mCallback;
    private final View mFloatView;
    private final ImageView mHeadView;

    public interface FloatViewCb {
        void enter();

        void close();
    }

    public RoomFloatView(Context context, FloatViewCb callback) {
        mContext = context;
        mCallback = callback;
        // Inflated with no parent so that show() can choose the decor view and layout params
        // itself.
        mFloatView = LayoutInflater.from(context).inflate(R.layout.view_room_float, null);
        mHeadView = mFloatView.findViewById(R.id.iv_floatHead);
        mFloatView.findViewById(R.id.tv_floatClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.close();
                }
            }
        });
        mHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.enter();
                }
            }
        });
        mHeadView.setOnTouchListener(new DragListener());
    }

    /** 显示在界面右下角 */
    public void show() {
        // The parent check makes repeated show() calls only change visibility; adding the view a
        // second time would throw, since a view can have only one parent.
        if (mFloatView.getParent() == null && mContext instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            // Margins scale with density: at density 3.0 the bottom margin is 270px and the right
            // margin is 270 / 6 = 45px.
            int margin = (int) (mContext.getResources().getDisplayMetrics().density * 90);
            lp.bottomMargin = margin;
            lp.rightMargin = margin / 6;
            decor.addView(mFloatView, lp);
        }
        mFloatView.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding keeps the view attached and keeps its dragged position.
     */
    public void hide() {
        mFloatView.setVisibility(View.GONE);
    }

    /** 移除悬浮窗 */
    public void destory() {
        // After removal the same object can be shown again, because show() re-adds a view that has
        // no parent.
        ViewGroup parent = (ViewGroup) mFloatView.getParent();
        if (parent != null) {
            parent.removeView(mFloatView);
        }
    }

    public void sethead(String url) {
        HelperGlide.loadHead(mContext, url, mHeadView);
    }

    public void sethead(int resId) {
        mHeadView.setImageResource(resId);
    }

    //拖动悬浮窗；移动不超过触摸阈值时按点击处理
    private class DragListener implements View.OnTouchListener {
        /**
         * Raw screen coordinates and the overlay's translation captured at ACTION_DOWN, so each
         * move is applied relative to where the gesture began.
         */
        private float downX, downY, startTx, startTy;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTx = mFloatView.getTranslationX();
                    startTy = mFloatView.getTranslationY();
                    dragging = false;
                    // Returning false lets the image's own touch handling see the press, so a
                    // touch that never passes the slop still ends as a click that calls enter().
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are used because the view itself moves; view-relative
                    // coordinates would shift with it.
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once dragging starts it sticks for the rest of the gesture. For example,
                    // with a slop of 24px, a 30px move right exceeds it and sets the translation
                    // to startTx + 30.
                    if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragging = true;
                        mFloatView.setTranslationX(startTx + dx);
                        mFloatView.setTranslationY(startTy + dy);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        // The image's touch handling never sees this UP, so the pressed state it
                        // set at DOWN has to be cleared here.
                        v.setPressed(false);
                    }
                    // Consuming UP after a drag stops the view from completing a click, so
                    // dropping the overlay does not re-enter the room.
                    return dragging;
                default:
                    return false;
            }
        }
    }
}
