/*
 * Carries running money totals, deal and customer counts, and the state of one application, each
 * as a private field with a getter and setter. Amounts are doubles and counts are ints. A
 * breakdown by payment way is a list of the nested PaywaySumBean, each pairing an int payway code
 * with a double sum. The class does no aggregation, so the list's sums are never checked against
 * todaySum, monthSum or totalSum.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class ApplyHomeBean {
    private int accountType;

    /**
     * applayType is separate from accountType, and both are bare int codes with no values defined
     * here. The accessor names keep this same spelling.
     */
    private int applayType;
    /**
     * Amounts are double, so a value such as 0.1 + 0.2 is held as a binary approximation. Any
     * rounding for display is left to the caller.
     */
    private double todaySum;
    private int todayDealCount;
    private int todayCustomerCount;
    private double totalSum;
    private double monthSum;
    /**
     * Null until setPaywaySum is called. The getter returns the very list instance that was set,
     * so changes a caller makes to it are seen by every holder of this bean.
     */
    private List<PaywaySumBean> paywaySum;
    private long applyId;
    private String bankAccountNo;
    private int applyStatus;
    private long fundsAccountId;
    /**
     * rejectType is a String, not an int code like applyStatus. Both reject fields stay null
     * unless set.
     */
    private String rejectType;
    private String rejectReason;

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public double getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public int getTodayDealCount() {
        return todayDealCount;
    }

    public void setTodayDealCount(int todayDealCount) {
        this.todayDealCount = todayDealCount;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }


    public double getMonthSum() {
        return monthSum;
    }

    public void setMonthSum(double monthSum) {
        this.monthSum = monthSum;
    }

    public int getTodayCustomerCount() {
        return todayCustomerCount;
    }

    public void setTodayCustomerCount(int todayCustomerCount) {
        this.todayCustomerCount = todayCustomerCount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }


    public double getTodaySum() {
        return todaySum;
    }

    public void setTodaySum(double todaySum) {
        this.todaySum = todaySum;
    }


    public long getFundsAccountId() {
        return fundsAccountId;
    }

    public void setFundsAccountId(long fundsAccountId) {
        this.fundsAccountId = fundsAccountId;
    }


    public List<PaywaySumBean> getPaywaySum() {
        return paywaySum;
    }

    public void setPaywaySum(List<PaywaySumBean> paywaySum) {
        this.paywaySum = paywaySum;
    }

    public int getApplayType() {
        return applayType;
    }

    public void setApplayType(int applayType) {
        this.applayType = applayType;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getRejectType() {
        return rejectType;
    }

    public void setRejectType(String rejectType) {
        this.rejectType = rejectType;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Static nested class, so it can be created without an ApplyHomeBean instance. Each object is
     * one element of the paywaySum list, and reads 0 and 0.0 until set.
     */
    public static class PaywaySumBean {

        private int payway;
        private double sum;

        public int getPayway() {
            return payway;
        }

        public void setPayway(int payway) {
            this.payway = payway;
        }

        public double getSum() {
            return sum;
        }

        public void setSum(double sum) {
            this.sum = sum;
        }
    }
}
