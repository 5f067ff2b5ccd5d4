/*
 * Receives title bounds and page events from the navigator. Its position is meant to follow
 * onPageScrolled.
 */
package com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * 标题下方的指示器（须是一个 View）
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * 各标题在导航条里的位置（相对指示器所在的容器）
     */
    void onPositionDataProvide(List<Rect> titleRects);
}
