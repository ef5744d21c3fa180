/*
 * Holds one customer's sales summary and the goods sold to that customer, as private fields with
 * getters and setters. Customer-level totals are doubles plus a long count, while each goodsList
 * entry is a nested CustomerSalesGoodsBean whose figures, units and stock values are all strings.
 * The class neither sums the goods entries into salesTotal or profitTotal nor checks that the two
 * levels agree, so callers fill both.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class CustomerDetailSalesInformationBean {

    private String customerId;
    private String customerName;
    /**
     * Customer totals are numeric (double for money, long for the sales count). The per-goods
     * totals in the nested class are strings and need parsing before any arithmetic.
     */
    private double salesTotal;
    private double profitTotal;
    private double arrears;
    private long salesNum;
    /**
     * Null until set. The getter hands back the stored list itself, not a copy.
     */
    private List<CustomerSalesGoodsBean> goodsList;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public double getSalesTotal() {
        return salesTotal;
    }

    public void setSalesTotal(double salesTotal) {
        this.salesTotal = salesTotal;
    }

    public double getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(double profitTotal) {
        this.profitTotal = profitTotal;
    }

    public double getArrears() {
        return arrears;
    }

    public void setArrears(double arrears) {
        this.arrears = arrears;
    }

    public long getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(long salesNum) {
        this.salesNum = salesNum;
    }

    public List<CustomerSalesGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CustomerSalesGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Element type of goodsList. It does not implement Serializable and has only the implicit
     * no-argument constructor, so every field starts null.
     */
    public static class CustomerSalesGoodsBean {

        private String goodsNamePinYing;
        /**
         * Units, packing quantity and the repertory and bulk figures are independent strings. No
         * conversion or consistency check between primary, accessory and bulk values happens here,
         * so a caller that needs numbers must parse and relate them itself.
         */
        private String primaryUnit;
        private String accessoryUnit;
        private String packingQuantity;
        private String goodsName;
        private String primaryRepertory;
        private String bulkUnit;
        private String bulkRepertory;
        private String bulkQuantity;
        /**
         * These three fields use underscore names, and their accessors carry the underscore too
         * (getSales_total and so on). Renaming a field therefore means renaming its accessor pair
         * to keep the names in step.
         */
        private String sales_total;
        private String quantity_total;
        private String profit_total;

        /**
         * Getters return the stored string unchanged, including null. Setters accept any text
         * without trimming or parsing.
         */
        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public String getGoodsNamePinYing() {
            return goodsNamePinYing;
        }

        public void setGoodsNamePinYing(String goodsNamePinYing) {
            this.goodsNamePinYing = goodsNamePinYing;
        }

        public String getSales_total() {
            return sales_total;
        }

        public void setSales_total(String sales_total) {
            this.sales_total = sales_total;
        }

        public String getQuantity_total() {
            return quantity_total;
        }

        public void setQuantity_total(String quantity_total) {
            this.quantity_total = quantity_total;
        }

        public String getProfit_total() {
            return profit_total;
        }

        public void setProfit_total(String profit_total) {
            this.profit_total = profit_total;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPrimaryRepertory() {
            return primaryRepertory;
        }

        public void setPrimaryRepertory(String primaryRepertory) {
            this.primaryRepertory = primaryRepertory;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }

        public String getBulkRepertory() {
            return bulkRepertory;
        }

        public void setBulkRepertory(String bulkRepertory) {
            this.bulkRepertory = bulkRepertory;
        }

        public String getBulkQuantity() {
            return bulkQuantity;
        }

        public void setBulkQuantity(String bulkQuantity) {
            this.bulkQuantity = bulkQuantity;
        }
    }

}
