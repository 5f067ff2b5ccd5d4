/*
 * Shows a row of titles with an indicator drawn behind them, and drives both from pager events.
 * notifyDataSetChanged rebuilds every child from the adapter: a content frame, placed directly or
 * inside a horizontal scroll view, holding the indicator container under the title row. Each
 * layout pass records every title's bounds into a list shared with the indicator. The scroll
 * handler reads that list to move the indicator and to centre the current title. Adjust mode is
 * read only during a rebuild, so set it before setAdapter.
 */
package com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航条：一排标题（可横向滚动，或 adjustMode 下均分宽度）加一个指示器
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;

    /**
     * Null until the first rebuild with an adapter. While it is null, the page methods skip all
     * title work.
     */
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    /**
     * Stays null in adjust mode, which turns off the centring scroll.
     */
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;

    /**
     * The same list object is handed to the indicator in onLayout and refilled in place, so the
     * indicator always reads the latest bounds. Entries follow the title row's child order.
     */
    private final List<Rect> mTitleRects = new ArrayList<>();
    /**
     * The last selected page. It survives rebuilds unless it falls outside the new count.
     */
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * 数据变化后重建标题和指示器
     */
    public void notifyDataSetChanged() {
        // Everything is dropped first, so a null adapter leaves an empty navigator.
        removeAllViews();
        mScrollView = null;
        mIndicator = null;
        mTitleRects.clear();
        if (mAdapter == null) {
            return;
        }

        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // fillViewport stretches the content to at least the navigator's width when the titles
            // are narrower.
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new HorizontalScrollView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // Added before the title row, so the indicator draws beneath the titles. Both sit in the
        // same content frame, so title bounds and indicator coordinates share one origin.
        mIndicatorContainer = new FrameLayout(getContext());
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(
                mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        int count = mAdapter.getCount();
        // An index past the new end resets to 0; for example, index 4 after the count drops to 3.
        if (mCurrentIndex >= count) {
            mCurrentIndex = 0;
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            // A title that is not a View is skipped and never enters the container.
            if (!(titleView instanceof View)) {
                continue;
            }
            // In adjust mode each title gets zero width and weight 1, so the width is split
            // evenly. Otherwise each title keeps its own width and the row can scroll.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) titleView, lp);
            if (i == mCurrentIndex) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }

        IPagerIndicator indicator = mAdapter.getIndicator(getContext());
        // An indicator that is not a View is ignored, and mIndicator stays null.
        if (indicator instanceof View) {
            mIndicator = indicator;
            mIndicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds are read only after super has placed the children, because before that their
        // edges are not final.
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        mTitleRects.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            mTitleRects.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleRects);
            // Puts the indicator on the current page after every layout, so it is placed correctly
            // before any scroll event arrives.
            mIndicator.onPageScrolled(mCurrentIndex, 0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Only a partial swipe that has a next title animates two titles. The offset serves as
        // both the leave and the enter fraction, and the direction passed is always left to right.
        if (positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) mTitleContainer.getChildAt(position)).onLeave(position, count, positionOffset, true);
            ((IPagerTitleView) mTitleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        // 让当前标题尽量滚到中间
        if (mScrollView != null && position < mTitleRects.size()) {
            Rect cur = mTitleRects.get(position);
            Rect next = position + 1 < mTitleRects.size() ? mTitleRects.get(position + 1) : cur;
            // Interpolates between title centres: centres 100 and 300 at offset 0.5 give 200, and
            // with a width of 400 the scroll target is 0. HorizontalScrollView clamps targets
            // beyond either end.
            float center = cur.centerX() + (next.centerX() - cur.centerX()) * positionOffset;
            mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    public void onPageSelected(int position) {
        // Recorded even when there are no titles, so the next rebuild starts on this page.
        mCurrentIndex = position;
        if (mTitleContainer != null) {
            int count = mTitleContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                IPagerTitleView titleView = (IPagerTitleView) mTitleContainer.getChildAt(i);
                if (i == position) {
                    titleView.onSelected(i, count);
                } else {
                    titleView.onDeselected(i, count);
                }
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    /**
     * Only the indicator receives scroll state changes; the titles do not.
     */
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
