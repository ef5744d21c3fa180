package com.example.kingnew.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 重复点击防护类
 */
public class RepeatClickGuard {

    private static long intervalMillis = 1000L;  // default interval
    /**
     * Zero means nothing is recorded yet, so the very first call is never a repeat. Every caller
     * shares these fields.
     */
    private static long lastCallTime = 0;
    private static int lastKey = -1;
    private static int lastPosition = -1;

    public static boolean isRepeat() {
        // The stored lastPosition is passed as position, so only key -1 and the elapsed time decide.
        // The overload below works the same way.
        return isRepeat(-1, intervalMillis, lastPosition);
    }

    public static boolean isRepeat(int key) {
        return isRepeat(key, intervalMillis, lastPosition);
    }

    public static boolean isRepeat(int key, int position) {
        return isRepeat(key, intervalMillis, position);
    }

    /**
     * 是否重复点击
     * @param key        key
     * @param interval   interval (ms)
     * @param position   position
     * @return 是否重复点击
     */
    public static boolean isRepeat(int key, long interval, int position) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastCallTime;

        // A repeat leaves lastCallTime untouched, so the window runs from the last accepted click.
        // With 1000 ms, clicks at 0, 600 and 1100 ms are accepted, repeated and accepted.
        if ((RepeatClickGuard.lastKey == key)
                && (position == lastPosition)
                && (lastCallTime > 0) && (elapsed < interval)) {
            return true;
        } else {
            lastCallTime = now;
            RepeatClickGuard.lastKey = key;
            RepeatClickGuard.lastPosition = position;
            return false;
        }
    }


    public static String formatNow() {
        // The pattern uses the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

}
