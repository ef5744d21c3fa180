/*
 * Read-only result with an error code and message next to a tip text, an int continuousAttend
 * count and a String attendBouns; unassigned ints stay 0 and Strings stay null.
 */
package com.example.kingnew.javabean;

public class AttendFunctionBean {

    private int errorCode;
    private String errorMsg;
    private String tipContent;
    private int continuousAttend;
    private String attendBouns;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTipContent() {
        return tipContent;
    }

    public int getContinuousAttend() {
        return continuousAttend;
    }

    public String getAttendBouns() {
        return attendBouns;
    }
}
