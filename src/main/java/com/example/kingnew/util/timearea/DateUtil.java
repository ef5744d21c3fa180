/*
 * Finds local day boundaries with java.util.Calendar in the default time zone; getDayEnd and
 * getOffsetMillis both build on getDayStart.
 */
package com.example.kingnew.util.timearea;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 按本地时区计算一天的起止时刻（毫秒）
 */
public class DateUtil {

    /**
     * One day in milliseconds (86,400,000); package-private, and used by DateFormats for the
     * default range.
     */
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtil() {
    }

    /** 当天 00:00:00.000 */
    public static long getDayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** 当天 23:59:59.999 */
    public static long getDayEnd(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(millis));
        // Adds one calendar day to the start and steps back 1 ms, so month and year ends roll over
        // through Calendar.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** 现在距今天 00:00 的毫秒数 */
    public static long getOffsetMillis() {
        long now = System.currentTimeMillis();
        // Example: at 09:30:00 it returns 9.5 × 3,600,000 = 34,200,000.
        return now - getDayStart(now);
    }

    public static String formatDate(long millis, String pattern) {
        // Builds a new formatter on each call, so pattern can be any SimpleDateFormat pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
