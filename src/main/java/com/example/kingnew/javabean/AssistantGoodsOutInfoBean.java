/*
 * Holds one set of outgoing-goods figures as private fields with getters and setters, and
 * implements Serializable so instances can be written with Java serialization. Six figures are
 * strings that start at "0" and four are doubles that start at 0, so a freshly built instance
 * already reads as all zeros rather than null.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class AssistantGoodsOutInfoBean implements Serializable{
    /**
     * The string figures default to "0" rather than null, so a parse of an unset value yields
     * zero. A setter can still store null or non-numeric text, because nothing checks it.
     */
    private String profit = "0";
    private String saleAmount = "0";
    private String goodsOutOrderReturnAmount = "0";
    private String SXE = "0";
    private String totalAmount = "0";
    private String counts = "0";
    /**
     * These four are double, unlike the string figures above. They can be added directly but carry
     * binary rounding.
     */
    private double totalDiscount = 0;
    private double totalCollection = 0;
    private double scanAmount = 0;
    private double cashAmount = 0;
    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getGoodsOutOrderReturnAmount() {
        return goodsOutOrderReturnAmount;
    }

    public void setGoodsOutOrderReturnAmount(String goodsOutOrderReturnAmount) {
        this.goodsOutOrderReturnAmount = goodsOutOrderReturnAmount;
    }

    public String getSXE() {
        return SXE;
    }

    public void setSXE(String SXE) {
        this.SXE = SXE;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public double getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection(double totalCollection) {
        this.totalCollection = totalCollection;
    }

    public double getScanAmount() {
        return scanAmount;
    }

    public void setScanAmount(double scanAmount) {
        this.scanAmount = scanAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

}
