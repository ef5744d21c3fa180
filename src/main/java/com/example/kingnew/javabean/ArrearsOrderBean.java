/*
 * Read-only record of one account entry with its amounts, two long dates, repayment figures and a
 * list of named items; nothing in the class assigns its fields.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class ArrearsOrderBean {

    private String accountId;
    private int accountType;
    /**
     * accountAmount, balanceAmount and totalAmount are Strings while the two repay amounts are
     * doubles, so arithmetic across them needs parsing first.
     */
    private String accountAmount;
    private long accountDate;
    private String balanceAmount;
    private long date;
    private String totalAmount;
    private double repayTotalAmount;
    private double repayThisTimeAmount;
    /**
     * Null until assigned, so callers iterating getItem() must check for null.
     */
    private List<ItemBean> item;

    public String getAccountId() {
        return accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAccountAmount() {
        return accountAmount;
    }

    public long getAccountDate() {
        return accountDate;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public long getDate() {
        return date;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public double getRepayTotalAmount() {
        return repayTotalAmount;
    }

    public double getRepayThisTimeAmount() {
        return repayThisTimeAmount;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public static class ItemBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
