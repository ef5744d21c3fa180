/*
 * Holds one supplier accounting record: supplier and user names, status, an account date as a
 * long, account, discount and total amounts as doubles, an arrears count and a note. All of them
 * are read-only.
 */
package com.example.kingnew.javabean;

public class SupplierAccountingMsgBean {

    private String supplierName;
    private String userName;
    private int status;
    private long accountDate;
    /**
     * Amounts are binary doubles, so a value such as 0.1 is stored inexactly and sums can drift in
     * the last digits.
     */
    private double accountAmount;
    private double discountAmount;
    private double totalAmountSum;
    private int arrearsListCount;
    private String note;

    public String getSupplierName() {
        return supplierName;
    }

    public String getUserName() {
        return userName;
    }

    public int getStatus() {
        return status;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getTotalAmountSum() {
        return totalAmountSum;
    }

    public int getArrearsListCount() {
        return arrearsListCount;
    }

    public String getNote() {
        return note;
    }
}
