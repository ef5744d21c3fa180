/*
 * Read-only result with an int errorCode and a nested DataBean of one int count and two boolean
 * flags.
 */
package com.example.kingnew.javabean;

public class AttendInfoTwoBean {

    private int errorCode;
    /**
     * Null until assigned, so getData() callers must check it before reading the flags; the flags
     * themselves default to false.
     */
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int continuousAttend;
        private boolean todayAttend;
        private boolean yesterdayAttend;

        public int getContinuousAttend() {
            return continuousAttend;
        }

        public boolean isTodayAttend() {
            return todayAttend;
        }

        public boolean isYesterdayAttend() {
            return yesterdayAttend;
        }
    }
}
