/*
 * Supplies the title count, one title view per index, and one indicator. The navigator calls it
 * only while rebuilding.
 */
package com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的数据源：标题个数、每个标题的 View 和下方指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
