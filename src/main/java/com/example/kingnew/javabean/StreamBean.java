/*
 * Holds one record with an id, creation time, customer name, order type, payment way, status and
 * total amount. It also has a selected flag, which is the only field with a setter.
 */
package com.example.kingnew.javabean;

public class StreamBean {

    /**
     * A boxed Long, so it can be null where the primitive numbers default to zero. Unboxing a null
     * id throws NullPointerException.
     */
    private Long streamId;
    private long createDate;
    private String customerName;
    private int orderType;
    private int payway;
    private int status;
    private double totalAmount;
    private boolean selected;

    public Long getStreamId() {
        return streamId;
    }

    public long getCreateDate() {
        return createDate;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
