/*
 * One past charge record: a title, a double price, an int quantity and a creation time held as a
 * long, all read-only through getters.
 */
package com.example.kingnew.javabean;

public class MesChargeHistoryBean {

    private String title;
    private double price;
    private int quantity;
    private long createDate;

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getCreateDate() {
        return createDate;
    }
}
