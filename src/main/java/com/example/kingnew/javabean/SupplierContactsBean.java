/*
 * Holds one supplier with its id, name, advance and payable amounts and a list of order entries.
 * Each OrdersBean links an order id, an account id and a supplier id with an order type, account
 * type, status, amount and date. Amounts come as strings while accountDate is a long, so amounts
 * need parsing before any arithmetic.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class SupplierContactsBean {

    private long supplierId;
    private String supplierName;
    /**
     * A string here, unlike the double balances in SupplierListBean, so an empty or non-numeric
     * value fails a numeric parse.
     */
    private String advanceAmount;
    private String payableAmount;
    private List<OrdersBean> orders;

    public long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getAdvanceAmount() {
        return advanceAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean {

        private int orderType;
        private long orderId;
        private long accountId;
        private int accountType;
        private long supplierId;
        private int status;
        private String accountAmount;
        private long accountDate;

        public int getOrderType() {
            return orderType;
        }

        public long getOrderId() {
            return orderId;
        }

        public long getAccountId() {
            return accountId;
        }

        public int getAccountType() {
            return accountType;
        }

        public long getSupplierId() {
            return supplierId;
        }

        public int getStatus() {
            return status;
        }

        public String getAccountAmount() {
            return accountAmount;
        }

        public long getAccountDate() {
            return accountDate;
        }
    }
}
