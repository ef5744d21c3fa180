/*
 * Records one report submission: how many rows were sent, when it ran and the time range it
 * covered, which data kind and report kind it was, whether it succeeded, any error text and the
 * store name. Values only pass through its getters and setters, and as a Serializable class with
 * no declared serialVersionUID its stream id changes whenever its field list does.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

//上报历史对象
public class GetReportHistoryGDBean implements Serializable {

    private long reportDataNum;//上报数据数量
    private long reportDate;
    /**
     * reportStartDate and reportEndDate are independent longs; nothing checks that the start is
     * not after the end.
     */
    private long reportStartDate;
    private long reportEndDate;
    /**
     * An int, unlike the long ids in the other beans, so it tops out at 2,147,483,647.
     */
    private int reportHistoryId;
    private int reportDataType;//上报的数据类型 商品还是交易
    /**
     * Defaults to 0 on a new object, so an unset result reads the same as the error value named in
     * the comment.
     */
    private int reportResult;//上报结果error=0;yes=1
    private String reportErrorMsg;//上报错误原因
    private String storeName;//店铺的名字
    private int reportType;//上报类型  广东归档 和广东注册

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getReportErrorMsg() {
        return reportErrorMsg;
    }

    public void setReportErrorMsg(String reportErrorMsg) {
        this.reportErrorMsg = reportErrorMsg;
    }

    public int getReportResult() {
        return reportResult;
    }

    public void setReportResult(int reportResult) {
        this.reportResult = reportResult;
    }

    public int getReportHistoryId() {
        return reportHistoryId;
    }

    public void setReportHistoryId(int reportHistoryId) {
        this.reportHistoryId = reportHistoryId;
    }

    public long getReportDataNum() {
        return reportDataNum;
    }

    public void setReportDataNum(long reportDataNum) {
        this.reportDataNum = reportDataNum;
    }

    public long getReportDate() {
        return reportDate;
    }

    public void setReportDate(long reportDate) {
        this.reportDate = reportDate;
    }

    public long getReportEndDate() {
        return reportEndDate;
    }

    public void setReportEndDate(long reportEndDate) {
        this.reportEndDate = reportEndDate;
    }

    public int getReportDataType() {
        return reportDataType;
    }

    public void setReportDataType(int reportDataType) {
        this.reportDataType = reportDataType;
    }

    public long getReportStartDate() {
        return reportStartDate;
    }

    public void setReportStartDate(long reportStartDate) {
        this.reportStartDate = reportStartDate;
    }
}
