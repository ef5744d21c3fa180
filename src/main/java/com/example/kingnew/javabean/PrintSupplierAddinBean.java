/*
 * Immutable holder. The constructor takes all nine values in one fixed order and the getters only
 * read them back, so every value must be known when the object is built.
 */
package com.example.kingnew.javabean;

/** Values of one supplier payment receipt, as printed. */
public class PrintSupplierAddinBean {

    private String storename;
    private long orderbillDatelong;
    private String firstName;
    private String supplierName;
    private String amount;
    private String description;
    private String totalAmount;
    private String discountAmount;
    /**
     * All amounts are passed in as text. Nothing here computes receiveAmount from totalAmount and
     * discountAmount, so the caller keeps them consistent.
     */
    private String receiveAmount;

    /**
     * Arguments are positional and eight of them are Strings. Swapping two of them, for example
     * totalAmount and discountAmount, still compiles and puts each value in the other's place.
     */
    public PrintSupplierAddinBean(String storename, long orderbillDatelong, String firstName, String supplierName, String amount, String description, String totalAmount, String discountAmount, String receiveAmount) {
        this.storename = storename;
        this.orderbillDatelong = orderbillDatelong;
        this.firstName = firstName;
        this.supplierName = supplierName;
        this.amount = amount;
        this.description = description;
        this.totalAmount = totalAmount;
        this.discountAmount = discountAmount;
        this.receiveAmount = receiveAmount;
    }

    public String getStorename() {
        return storename;
    }

    public long getOrderbillDatelong() {
        return orderbillDatelong;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }
}
