/*
 * An ImageView that clips its drawing to a rounded rectangle with 10 dp corners and center-crops
 * by default.
 */
package com.torteren.secondmoveliveproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 四角 10dp 圆角的 ImageView
 */
public class Round10ImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public Round10ImageView(Context context) {
        this(context, null);
    }

    public Round10ImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Round10ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 10 * context.getResources().getDisplayMetrics().density;
        // Set after super reads attributes, so it replaces a scale type given in XML.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows the current size.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the clip away from anything drawn later
        // on this canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
