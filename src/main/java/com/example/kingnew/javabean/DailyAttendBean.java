/*
 * Holds one attendance result: an error code and message, counters, a bonus total, activity
 * fields, and two lists of nested records, one of week entries and one of ranking entries. The
 * outer class and both nested classes implement Serializable, keep private fields behind getters
 * and setters, and do no computation. Each nested class declares only a constructor that takes
 * arguments, so neither has a no-argument constructor. Both lists start null, and the class never
 * fills them or checks them against continuousAttend or totalAttend.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

public class DailyAttendBean implements Serializable{

    /**
     * The error fields travel in the same object as the data fields, and setting an error code
     * does not clear any data. Readers must check errorCode themselves before using the rest.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * attendFlag is an int, not a boolean, and this class defines no values for it; unset, it
     * reads 0.
     */
    private int attendFlag;
    private int continuousAttend;
    private int totalAttend;
    /**
     * totalAttendBouns is a double, while the bouns fields in both nested classes are strings.
     * Combining them needs parsing first.
     */
    private double totalAttendBouns;
    private String activity_image;
    private int activity_type;
    private int dayAmount;
    /**
     * A primitive long, so 0 is both the default and a value that can be stored deliberately.
     */
    private long attendStreamId;
    private String attendUrl;
    private String app_content;
    private String web_url;
    private List<WeekAttendBean> weekAttend;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getAttendFlag() {
        return attendFlag;
    }

    public void setAttendFlag(int attendFlag) {
        this.attendFlag = attendFlag;
    }

    public int getContinuousAttend() {
        return continuousAttend;
    }

    public void setContinuousAttend(int continuousAttend) {
        this.continuousAttend = continuousAttend;
    }

    public int getTotalAttend() {
        return totalAttend;
    }

    public void setTotalAttend(int totalAttend) {
        this.totalAttend = totalAttend;
    }

    public double getTotalAttendBouns() {
        return totalAttendBouns;
    }

    public void setTotalAttendBouns(double totalAttendBouns) {
        this.totalAttendBouns = totalAttendBouns;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public int getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public int getDayAmount() {
        return dayAmount;
    }

    public void setDayAmount(int dayAmount) {
        this.dayAmount = dayAmount;
    }

    public long getAttendStreamId() {
        return attendStreamId;
    }

    public void setAttendStreamId(long attendStreamId) {
        this.attendStreamId = attendStreamId;
    }

    public String getAttendUrl() {
        return attendUrl;
    }

    public void setAttendUrl(String attendUrl) {
        this.attendUrl = attendUrl;
    }

    public String getApp_content() {
        return app_content;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }
    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public List<WeekAttendBean> getWeekAttend() {
        return weekAttend;
    }

    public void setWeekAttend(List<WeekAttendBean> weekAttend) {
        this.weekAttend = weekAttend;
    }

    /**
     * An ordinary field despite being declared after the accessors. It stays null until
     * setAttendRank is called.
     */
    private List<AttendRankBean> attendRank;

    public List<AttendRankBean> getAttendRank() {
        return attendRank;
    }

    public void setAttendRank(List<AttendRankBean> attendRank) {
        this.attendRank = attendRank;
    }

    /**
     * Serializable like its outer class. A weekAttend list of these can be serialized with
     * DailyAttendBean only if the list implementation is serializable too.
     */
    public static class WeekAttendBean implements Serializable {
        /**
         * The only constructor takes all four values, so there is no no-argument constructor. Each
         * value can still be replaced later through its setter.
         */
        public WeekAttendBean(String week, boolean attend, String date,String bouns) {
            this.week = week;
            this.attend = attend;
            this.date = date;
            this.bouns = bouns;
        }
        /**
         * week, date and bouns are free-form strings. attend is a primitive boolean, so an entry
         * always reads as attended or not, never as unknown.
         */
        private String week;
        private boolean attend;
        private String date;
        private String bouns;
        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        /**
         * Uses the is-prefix boolean getter form, so the bean property it exposes is named attend.
         */
        public boolean isAttend() {
            return attend;
        }

        public void setAttend(boolean attend) {
            this.attend = attend;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getBouns() {
            return bouns;
        }

        public void setBouns(String bouns) {
            this.bouns = bouns;
        }
    }


    /**
     * Ranking entry whose constructor sets name, bouns and attendTime but not picUrl. picUrl stays
     * null until setPicUrl is called.
     */
    public static class AttendRankBean implements Serializable{
        private String name;
        private String picUrl;
        private String bouns;
        private String attendTime;

        public AttendRankBean(String name, String bouns, String attendTime) {
            this.name = name;
            this.bouns = bouns;
            this.attendTime = attendTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getBouns() {
            return bouns;
        }

        public void setBouns(String bouns) {
            this.bouns = bouns;
        }

        public String getAttendTime() {
            return attendTime;
        }

        public void setAttendTime(String attendTime) {
            this.attendTime = attendTime;
        }
    }
}
