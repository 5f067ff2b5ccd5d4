/*
 * Date helpers: splitting a dash-separated date into integers, and reading the current year and
 * today's date from the device clock.
 */
package com.torteren.secondmoveliveproject.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd" 拆成 [年, 月, 日]，如 "1994-01-01" → [1994, 1, 1]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Parts aren't counted, so any number of fields comes back; a leading zero is fine ("01"
        // gives 1), but a non-numeric part throws NumberFormatException.
        String[] parts = date.trim().split("-");
        for (String part : parts) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }

    /**
     * 当前年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天，格式 "yyyy-MM-dd"
     */
    public static String getToday() {
        // A fresh formatter per call, using the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
