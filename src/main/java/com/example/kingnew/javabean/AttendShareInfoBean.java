/*
 * Read-only share record with an image string, a String amount, an int dayAmount, a long
 * attendStreamId and a nested ConfigBean of an int status and two long dates.
 */
package com.example.kingnew.javabean;

public class AttendShareInfoBean {

    private String activity_image;
    private String amount;
    private int dayAmount;
    private long attendStreamId;
    /**
     * Null until assigned; check getConfig() for null before reading its dates.
     */
    private ConfigBean config;

    public String getActivity_image() {
        return activity_image;
    }

    public String getAmount() {
        return amount;
    }

    public int getDayAmount() {
        return dayAmount;
    }

    public long getAttendStreamId() {
        return attendStreamId;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {

        private int activityStatus;
        private long startDate;
        private long endDate;

        public int getActivityStatus() {
            return activityStatus;
        }

        public long getStartDate() {
            return startDate;
        }

        public long getEndDate() {
            return endDate;
        }
    }
}
