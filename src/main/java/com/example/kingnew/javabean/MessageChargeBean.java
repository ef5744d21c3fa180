package com.example.kingnew.javabean;

/** One SMS package offered for purchase: its price (yuan), the SMS it holds; the third constructor argument marks it selected. */
public class MessageChargeBean {

    private int quantity;
    private double price;
    private boolean isSelected;
    private String subMessage;

    public MessageChargeBean(double price, int quantity, boolean isSelected, String subMessage) {
        this.price = price;
        this.quantity = quantity;
        this.isSelected = isSelected;
        this.subMessage = subMessage;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getSubMessage() {
        return subMessage;
    }
}
