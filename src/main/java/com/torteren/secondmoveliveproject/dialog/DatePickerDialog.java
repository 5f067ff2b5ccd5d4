/*
 * Builds a bottom-anchored date dialog from three NumberPickers. The Builder stores optional
 * preselected and maximum dates as boxed Integers so null means unset, then create inflates the
 * layout, seeds the pickers and routes year and month changes through updateRanges, which
 * re-limits the month and day wheels. Finish dismisses and then reports the three values; cancel
 * dismisses and calls onCancel; a touch outside dismisses without calling either.
 */
package com.torteren.secondmoveliveproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.torteren.secondmoveliveproject.R;

import java.util.Calendar;

/**
 * 底部弹出的日期选择（年 / 月 / 日三列），点“完成”回调选中的 [年, 月, 日]。
 * setSelectYear / setSelectMonth / setSelectDay 传的是“值 - 1”：
 * 如要默认选中 1994-01-01，传 1993、0、0。最大日期（setMaxYear/Month/Day）之后的日期选不到。
 */
public class DatePickerDialog extends Dialog {
    /**
     * Floor of the year wheel; the max is raised to at least this value so a maxYear below it
     * still gives a valid range.
     */
    private static final int MIN_YEAR = 1900;

    public interface OnDateSelectedListener {
        /**
         * Receives year, month from 1 to 12, and day, in that order.
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * Null means fall back to today; set values are zero-based and get 1 added in create.
         */
        private Integer selectYear;
        private Integer selectMonth;
        private Integer selectDay;
        /**
         * Null year means the current year is the top; maxMonth and maxDay only apply within the
         * max year.
         */
        private Integer maxYear;
        private Integer maxMonth;
        private Integer maxDay;

        private NumberPicker pickerYear;
        private NumberPicker pickerMonth;
        private NumberPicker pickerDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            this.selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            this.selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            this.selectDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            this.maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            this.maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            this.maxDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context, R.style.DatePickerDialogStyle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
            pickerYear = view.findViewById(R.id.picker_year);
            pickerMonth = view.findViewById(R.id.picker_month);
            pickerDay = view.findViewById(R.id.picker_day);

            Calendar today = Calendar.getInstance();
            int topYear = maxYear != null ? maxYear : today.get(Calendar.YEAR);
            // Example: setSelectYear(1993), setSelectMonth(0), setSelectDay(0) give 1994, 1, 1; an
            // unset month takes Calendar.MONTH plus 1 because Calendar months start at 0.
            int year = selectYear != null ? selectYear + 1 : today.get(Calendar.YEAR);
            int month = selectMonth != null ? selectMonth + 1 : today.get(Calendar.MONTH) + 1;
            int day = selectDay != null ? selectDay + 1 : today.get(Calendar.DAY_OF_MONTH);

            pickerYear.setMinValue(MIN_YEAR);
            // Math.max keeps max at least MIN_YEAR; with a top below it, clamp then returns
            // MIN_YEAR too, since clamp favours the minimum.
            pickerYear.setMaxValue(Math.max(MIN_YEAR, topYear));
            pickerYear.setWrapSelectorWheel(false);
            pickerYear.setValue(clamp(year, MIN_YEAR, topYear));
            pickerMonth.setMinValue(1);
            pickerDay.setMinValue(1);
            // The year value must already be set, because updateRanges reads it to decide the
            // month and day limits.
            updateRanges(month, day);

            NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Passes the current month and day so they survive when still in range;
                    // switching to February while day 31 is shown clamps the day to 28 or 29.
                    updateRanges(pickerMonth.getValue(), pickerDay.getValue());
                }
            };
            pickerYear.setOnValueChangedListener(onChange);
            pickerMonth.setOnValueChangedListener(onChange);

            view.findViewById(R.id.tv_date_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            view.findViewById(R.id.tv_date_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(new int[]{pickerYear.getValue(), pickerMonth.getValue(), pickerDay.getValue()});
                    }
                }
            });

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /**
         * 按当前年份限定月份范围，按年月限定天数（含最大日期的限制），并保留尽量接近的选择
         */
        private void updateRanges(int month, int day) {
            int year = pickerYear.getValue();
            boolean atMaxYear = maxYear != null && year == maxYear;
            // Example: with maxMonth 6 and maxDay 15, the max year offers months 1 to 6, June
            // offers days 1 to 15, and May keeps all 31.
            int lastMonth = atMaxYear && maxMonth != null ? clamp(maxMonth, 1, 12) : 12;
            pickerMonth.setMaxValue(lastMonth);
            pickerMonth.setValue(clamp(month, 1, lastMonth));

            Calendar calendar = Calendar.getInstance();
            // Clearing drops today's time fields, and day 1 keeps the month from rolling over when
            // today's day exceeds the target month's length.
            calendar.clear();
            calendar.set(year, pickerMonth.getValue() - 1, 1);
            int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if (atMaxYear && maxMonth != null && pickerMonth.getValue() == lastMonth && maxDay != null) {
                lastDay = clamp(maxDay, 1, lastDay);
            }
            pickerDay.setMaxValue(lastDay);
            pickerDay.setValue(clamp(day, 1, lastDay));
        }

        /**
         * Returns min when min exceeds max; clamp(5, 1, 3) gives 3 and clamp(0, 1, 3) gives 1.
         */
        private static int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
