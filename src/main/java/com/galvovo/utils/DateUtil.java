/*
 * Formats dates with SimpleDateFormat in the China locale. The enum's single instance carries the
 * day and month methods, while longToDate is static. Each call makes its own formatter, so no
 * formatter is shared between threads.
 */
package com.galvovo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public enum DateUtil {
    INSTANCE;

    /**
     * 毫秒时间转为yyyy-MM-dd
     */
    public static String longToDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 今天是几号，两位数字
     */
    public String getCurrentDayFormat() {
        return new SimpleDateFormat("dd", Locale.CHINA).format(new Date());
    }

    /**
     * 当前月份，如“09月”
     */
    public String getCurrentMonthFormat() {
        return new SimpleDateFormat("MM月", Locale.CHINA).format(new Date());
    }
}
