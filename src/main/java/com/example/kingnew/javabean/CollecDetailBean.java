/*
 * Read-only account line of ids, int codes, a customer name, a long date and two amounts; only
 * clearFlag can change after creation, through setClearFlag.
 */
package com.example.kingnew.javabean;

public class CollecDetailBean {

    private long accountId;
    private long orderId;
    private int orderType;
    private int type;
    private int status;
    /**
     * setClearFlag writes any int; no range is checked here.
     */
    private int clearFlag;
    private String customerName;
    private long accountDate;
    /**
     * accountAmount is a double while discountAmount is a String, so combining them needs parsing.
     */
    private double accountAmount;
    private String discountAmount;

    public long getAccountId() {
        return accountId;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getClearFlag() {
        return clearFlag;
    }

    public void setClearFlag(int clearFlag) {
        this.clearFlag = clearFlag;
    }

    public String getCustomerName() {
        return customerName;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }
}
