/*
 * One title that the navigator marks as selected or deselected, or animates while a swipe leaves
 * or enters it.
 */
package com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs;

/**
 * 导航条上的一个标题（须是一个 View）
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * 翻页时离开当前标题，leavePercent 从 0 到 1
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * 翻页时进入下一个标题，enterPercent 从 0 到 1
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
