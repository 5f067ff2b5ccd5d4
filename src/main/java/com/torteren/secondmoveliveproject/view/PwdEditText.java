/*
 * Draws a six-cell PIN entry over an EditText whose own text, cursor and background are hidden.
 * Input is limited to six digits by the input type and a length filter, and onDraw reads the
 * current text length on each pass: cells before it get a dot and the cell at it gets the checked
 * border color. The setters store their value and redraw.
 */
package com.torteren.secondmoveliveproject.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 位支付密码输入框：画 6 个圆角格子，已输入的位显示圆点，下一位的格子用选中颜色
 */
public class PwdEditText extends AppCompatEditText {
    private static final int PWD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Screen density, kept so the dp defaults below are converted once.
     */
    private final float density;

    private int round;      //圆角 px
    private int space;      //格子间距 px
    private int checkedColor = Color.parseColor("#8886FC");
    private int defaultColor = Color.parseColor("#DDDDDD");

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        round = (int) (6 * density);
        space = (int) (8 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        // Transparent text, no cursor and no background leave only the drawn cells visible, while
        // the real text still holds the digits.
        setBackground(null);
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        // No long press, so the selection and paste menu can't open.
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter rejects a seventh digit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
    }

    //设置圆角大小
    public void setRound(int round) {
        this.round = round;
        invalidate();
    }

    //设置间距大小
    public void setSpace(int space) {
        this.space = space;
        invalidate();
    }

    //设置选中（当前输入位）的格子颜色
    public void setcheckedColorColor(int color) {
        this.checkedColor = color;
        invalidate();
    }

    //设置默认格子颜色
    public void setdefaultColorColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells are square, sized by the smaller of the width share and the height: 320 px wide,
        // 24 px space and 60 px high give (320 - 120) / 6 = 33.3 px.
        float boxSize = Math.min((width - space * (PWD_LENGTH - 1f)) / PWD_LENGTH, height);
        // A view too narrow for the gaps gives zero or less, and nothing is drawn.
        if (boxSize <= 0) {
            return;
        }
        float totalWidth = boxSize * PWD_LENGTH + space * (PWD_LENGTH - 1f);
        // Centers the row across the padded width and the cells vertically.
        float left = getPaddingLeft() + (width - totalWidth) / 2f;
        float top = getPaddingTop() + (height - boxSize) / 2f;
        int length = getText() == null ? 0 : getText().length();
        // Insets by half the stroke so the whole border stays inside the cell.
        float half = borderPaint.getStrokeWidth() / 2f;
        for (int i = 0; i < PWD_LENGTH; i++) {
            float l = left + i * (boxSize + space);
            rect.set(l + half, top + half, l + boxSize - half, top + boxSize - half);
            // i == length marks the next cell to fill; with all six digits in, no cell matches and
            // every border uses the default color.
            borderPaint.setColor(i == length ? checkedColor : defaultColor);
            canvas.drawRoundRect(rect, round, round, borderPaint);
            if (i < length) {
                // The dot's radius is an eighth of the cell side.
                canvas.drawCircle(rect.centerX(), rect.centerY(), boxSize / 8f, dotPaint);
            }
        }
    }
}
