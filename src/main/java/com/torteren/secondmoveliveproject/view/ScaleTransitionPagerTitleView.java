/*
 * A pager tab title that tracks selection: the selected title is full size in the selected color,
 * the others shrink to 0.75 in the normal color. While the pager scrolls, onLeave and onEnter
 * blend color and scale by the given percent, so the leaving and entering titles cross over
 * smoothly. Both colors start at 0, a transparent color, until their setters are called.
 */
package com.torteren.secondmoveliveproject.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.torteren.secondmoveliveproject.magicindicator.buildins.UIUtil;
import com.torteren.secondmoveliveproject.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 导航条标题：选中时用选中颜色并放大到原大小，未选中时为普通颜色并缩小到 0.75 倍，翻页时渐变
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private static final float MIN_SCALE = 0.75f;
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    private int mNormalColor;
    private int mSelectedColor;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10 dp on the left and right, none above or below.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setScale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setScale(MIN_SCALE);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 keeps the selected color and 1 reaches the normal color.
        setTextColor((Integer) ARGB.evaluate(leavePercent, mSelectedColor, mNormalColor));
        // Scale moves from 1 down to 0.75: at 0.4 it is 1 - 0.25 × 0.4 = 0.9.
        setScale(1f + (MIN_SCALE - 1f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) ARGB.evaluate(enterPercent, mNormalColor, mSelectedColor));
        // Mirror of onLeave: at 0.4 the scale is 0.75 + 0.25 × 0.4 = 0.85.
        setScale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    /**
     * Scales both axes equally around the view's pivot, which defaults to its center.
     */
    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
