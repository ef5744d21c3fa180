/*
 * Read-only wallet summary of five double totals and limits plus two row lists, DetailListBean
 * rows and WithdrawListBean rows. CoinPurseDetailBean has the union of both row types' fields,
 * each with a setter, so either kind of row can be copied into it to build one shared list.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class CoinPurseBean {

    private double walletTotal;
    private double withdrawTotal;
    private double withdrawLimit;
    /**
     * Doubles carry binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004, so money
     * figures derived from fee and minFee need rounding before display.
     */
    private double fee;
    private double minFee;
    /**
     * Both lists are null until assigned; check each before iterating.
     */
    private List<DetailListBean> detailList;
    private List<WithdrawListBean> withdrawList;

    public double getWalletTotal() {
        return walletTotal;
    }

    public double getWithdrawTotal() {
        return withdrawTotal;
    }

    public double getWithdrawLimit() {
        return withdrawLimit;
    }

    public double getFee() {
        return fee;
    }

    public double getMinFee() {
        return minFee;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public static class DetailListBean {

        /**
         * amount is a String here, unlike the double totals of the outer class, so sums over rows
         * need parsing.
         */
        private long date;
        private String amount;
        private String title;
        private int type;
        private int status;

        public long getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class WithdrawListBean {

        /**
         * Three amount strings and a target string describe each row; status is an int, as in
         * DetailListBean.
         */
        private long date;
        private String feeAmount;
        private String actualAmount;
        private String paymentAmount;
        private String target;
        private int status;

        public long getDate() {
            return date;
        }

        public String getFeeAmount() {
            return feeAmount;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getTarget() {
            return target;
        }

        public int getStatus() {
            return status;
        }
    }
}
