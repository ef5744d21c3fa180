/*
 * Four read-only String fields of an order; billDate and totalAmount are Strings too, so dates and
 * amounts need parsing before comparison or sums.
 */
package com.example.kingnew.javabean;

public class AssistantOrderReturnBean {

    private String billDate;
    private String customerName;
    private String orderStatus;
    private String totalAmount;

    public String getBillDate() {
        return billDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
