/*
 * Shared SimpleDateFormat instances and helpers built on DateUtil. Every format here uses
 * Locale.CHINA and the device's default time zone. The default list range runs from the start of
 * the day 29 days back through the end of today.
 */
package com.example.kingnew.util.timearea;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、时间的显示格式和列表默认的筛选时间段
 */
public class DateFormats {

    /** 默认筛选：含今天在内最近 30 天 */
    private static final int DEFAULT_RANGE_DAYS = 30;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /** 折线图横轴 */
    public static final SimpleDateFormat dateLabelFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.CHINA);
    public static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.CHINA);
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.CHINA);

    private DateFormats() {
    }

    public static String formatDate(long millis) {
        return dateFormat.format(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return dateTimeFormat.format(new Date(millis));
    }

    public static boolean isToday(long millis) {
        // Compares start-of-day values, so any two instants in the same local calendar day count
        // as the same day.
        return DateUtil.getDayStart(millis) == DateUtil.getDayStart(System.currentTimeMillis());
    }

    /** 默认时间段的开始：29 天前的 00:00:00.000 */
    public static long getDefaultStartTime() {
        // A range of 30 days that includes today means subtracting 29 × DAY_MILLIS before taking
        // that day's start; the product is a long because DAY_MILLIS is long.
        return DateUtil.getDayStart(System.currentTimeMillis() - (DEFAULT_RANGE_DAYS - 1) * DateUtil.DAY_MILLIS);
    }

    /** 默认时间段的结束：今天的 23:59:59.999 */
    public static long getDefaultEndTime() {
        return DateUtil.getDayEnd(System.currentTimeMillis());
    }
}
