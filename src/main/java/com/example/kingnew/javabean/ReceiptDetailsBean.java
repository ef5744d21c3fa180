/*
 * One receipt entry: stream id, creation time as a long, store and customer names, int codes for
 * order type, payway and status, and a double total, all read-only through getters.
 */
package com.example.kingnew.javabean;

public class ReceiptDetailsBean {

    private long streamId;
    private long createDate;
    private String storeName;
    private String customerName;
    private int orderType;
    private int payway;
    private int status;
    private double totalAmount;

    public long getStreamId() {
        return streamId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPayway() {
        return payway;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
