/*
 * Read-only receipt detail: creation time as a long, an operator, an int payway code, a trade
 * number, a double total and a note. There are no setters, so values come back only through the
 * getters.
 */
package com.example.kingnew.javabean;

public class ScanReceiptDetailBean {

    private long createDate;
    private String operator;
    private int payway;
    private String tradeNo;
    private double totalAmount;
    private String note;

    public long getCreateDate() {
        return createDate;
    }

    public String getOperator() {
        return operator;
    }

    public int getPayway() {
        return payway;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getNote() {
        return note;
    }
}
