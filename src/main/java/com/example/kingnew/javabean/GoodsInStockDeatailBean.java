/*
 * Read-only stock line: long billId and createDate, int type and status, a double quantity, and
 * user id and name strings.
 */
package com.example.kingnew.javabean;

public class GoodsInStockDeatailBean {

    private long billId;
    private int type;
    private int status;
    /**
     * quantity is a double, so fractional values fit.
     */
    private double quantity;
    private long createDate;
    private String userId;
    private String userName;

    public long getBillId() {
        return billId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public double getQuantity() {
        return quantity;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
