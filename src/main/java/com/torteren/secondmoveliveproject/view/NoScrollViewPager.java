/*
 * A ViewPager that ignores all touch, so pages change only from code, and each switch jumps
 * without the scroll animation.
 */
package com.torteren.secondmoveliveproject.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的 ViewPager，只能通过 setCurrentItem 切换（首页底部 tab）
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consuming nothing means swipes never move the page.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the child pages, so their own buttons and lists
        // still work.
        return false;
    }

    //切换时不要滑动动画
    @Override
    public void setCurrentItem(int item) {
        // Every one-argument call becomes a jump with smoothScroll false.
        super.setCurrentItem(item, false);
    }
}
