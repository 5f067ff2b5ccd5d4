/*
 * Draws one rounded bar under the titles and moves it as the pager scrolls. The navigator supplies
 * title bounds through onPositionDataProvide and then calls onPageScrolled. That method computes
 * the bar rectangle from the current title, the next title and the offset, picks a colour and
 * requests a redraw. onDraw only paints that rectangle, which stays empty, so nothing shows, until
 * the first onPageScrolled that has bounds.
 */
package com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标题下方的一条圆角横线，翻页时随之移动。
 * MODE_EXACTLY：线宽固定为 lineWidth，居中于标题；其它模式线宽与标题同宽。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * Any other mode value, including the default 0, makes the bar span the full width of the
     * title.
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    /**
     * The constructor defaults are 3dp tall and 10dp wide. The width is used only in MODE_EXACTLY.
     */
    private float mLineHeight;
    private float mLineWidth;
    /**
     * Distance in pixels from the view's bottom edge up to the bar's bottom edge.
     */
    private float mYOffset;
    /**
     * mStartInterpolator moves the left edge and mEndInterpolator moves the right edge. Different
     * curves stretch the bar mid-swipe; equal curves slide it at constant width.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * When empty, the paint keeps its current colour, which starts as black.
     */
    private List<Integer> mColors = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    /**
     * Shared with the navigator, which refills it in place.
     */
    private List<Rect> mTitleRects = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * None of the setters redraws; new values take effect on the next onPageScrolled.
     */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null falls back to linear, so getInterpolation is never called on null.
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }

    public void setColors(Integer... colors) {
        // Stores a fixed-size list view over the given array.
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleRects) {
        mTitleRects = titleRects;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleRects == null || mTitleRects.isEmpty()) {
            return;
        }
        int size = mTitleRects.size();
        // Both indices are clamped into the list. On the last title, next equals current and the
        // bar stays put.
        Rect current = mTitleRects.get(Math.min(Math.max(position, 0), size - 1));
        Rect next = mTitleRects.get(Math.min(Math.max(position + 1, 0), size - 1));

        float curLeft, curRight, nextLeft, nextRight;
        // In MODE_EXACTLY with lineWidth 30, centres 100 and 300, and offset 0.5, left becomes 85
        // + 200 × 0.5 = 185 and right becomes 215.
        if (mMode == MODE_EXACTLY) {
            curLeft = current.centerX() - mLineWidth / 2;
            curRight = current.centerX() + mLineWidth / 2;
            nextLeft = next.centerX() - mLineWidth / 2;
            nextRight = next.centerX() + mLineWidth / 2;
        } else {
            curLeft = current.left;
            curRight = current.right;
            nextLeft = next.left;
            nextRight = next.right;
        }
        mLineRect.left = curLeft + (nextLeft - curLeft) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = curRight + (nextRight - curRight) * mEndInterpolator.getInterpolation(positionOffset);
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;

        if (!mColors.isEmpty()) {
            // The colour cycles by page: with three colours, page 4 uses the second one.
            mPaint.setColor(mColors.get(Math.abs(position) % mColors.size()));
        }
        invalidate();
    }

    /**
     * Selection and scroll state are not used here; the bar's position comes only from
     * onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height fully rounds both ends.
        float radius = mLineHeight / 2;
        canvas.drawRoundRect(mLineRect, radius, radius, mPaint);
    }
}
