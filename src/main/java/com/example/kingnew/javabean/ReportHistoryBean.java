/*
 * Holds one report history entry, with its dates as Strings and its type, count and result values
 * as ints, and can build itself from JSON text through Gson.
 */
package com.example.kingnew.javabean;

import com.google.gson.Gson;

public class ReportHistoryBean {

    private String reportEndDate;
    private int reportDataNum;
    private String reportDate;
    private String storeName;
    private int reportType;
    private String reportErrorMsg;
    private String reportStartDate;
    private int reportDataType;
    /**
     * reportResult and reportErrorMsg are separate fields, and nothing here derives one from the
     * other.
     */
    private int reportResult;

    /**
     * Creates a new Gson on every call, which maps JSON keys onto same-named fields by reflection,
     * so renaming a field stops its key from being read. Keys missing from the JSON leave fields
     * at 0 or null, and malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static ReportHistoryBean objectFromData(String str) {

        return new Gson().fromJson(str, ReportHistoryBean.class);
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getReportStartDate() {
        return reportStartDate;
    }

    public void setReportStartDate(String reportStartDate) {
        this.reportStartDate = reportStartDate;
    }

    public String getReportEndDate() {
        return reportEndDate;
    }

    public void setReportEndDate(String reportEndDate) {
        this.reportEndDate = reportEndDate;
    }

    public int getReportDataType() {
        return reportDataType;
    }

    public void setReportDataType(int reportDataType) {
        this.reportDataType = reportDataType;
    }

    public int getReportDataNum() {
        return reportDataNum;
    }

    public void setReportDataNum(int reportDataNum) {
        this.reportDataNum = reportDataNum;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public int getReportResult() {
        return reportResult;
    }

    public void setReportResult(int reportResult) {
        this.reportResult = reportResult;
    }

    public String getReportErrorMsg() {
        return reportErrorMsg;
    }

    public void setReportErrorMsg(String reportErrorMsg) {
        this.reportErrorMsg = reportErrorMsg;
    }
}
