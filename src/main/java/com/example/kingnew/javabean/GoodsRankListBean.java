/*
 * Holds a ranked list of goods as plain data: an item count plus a list of per-item records, each
 * carrying sales totals, unit and stock fields, and several identifying codes. There is no logic
 * here, since setters store values and getters hand them back unchanged. Numeric fields read as 0
 * and object fields as null until they are set.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsRankListBean {

    /**
     * Set separately from itemArray, and nothing here keeps it equal to the list's size, so code
     * that needs the real number of entries has to look at the list itself.
     */
    private int itemNum;
    /**
     * Null until setItemArray is called, so a reader must allow for a bean that was never given a
     * list.
     */
    private List<ItemArrayBean> itemArray;

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public List<ItemArrayBean> getItemArray() {
        return itemArray;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show through getItemArray, and changes made through the getter reach the caller.
     */
    public void setItemArray(List<ItemArrayBean> itemArray) {
        this.itemArray = itemArray;
    }

    /**
     * Static nested class, so items can be created without an enclosing GoodsRankListBean.
     */
    public static class ItemArrayBean {

        /**
         * The sales figures and quantity are doubles, but the bulk, packing and stock quantities
         * below are Strings, so any arithmetic with those needs the caller to parse them first.
         */
        private double saleProfit;
        private double saleAmount;
        private String bulkUnit;
        private String primaryUnit;
        private String itemName;
        private double quantity;
        private String bulkQuantity;
        private String pinyin;
        private String packingQuantity;
        private String name;
        private String bulkRepertory;
        private String primaryRepertory;
        private String inputCode;
        private String qrCode;
        private String barCode;
        private String traceCode;
        private String imgUrl;
        /**
         * The only int in an item, and it reads as 0 when never set.
         */
        private int popularity;
        private String registerCode;

        public double getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(double saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getInputCode() {
            return inputCode;
        }

        public void setInputCode(String inputCode) {
            this.inputCode = inputCode;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTraceCode() {
            return traceCode;
        }

        public void setTraceCode(String traceCode) {
            this.traceCode = traceCode;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public double getSaleProfit() {
            return saleProfit;
        }

        public void setSaleProfit(double saleProfit) {
            this.saleProfit = saleProfit;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        /**
         * Declared after its accessors; Java lets every method reach an instance field wherever it
         * appears in the class body, so moving this line changes nothing.
         */
        private String accessoryUnit;

        public String getPrimaryRepertory() {
            return primaryRepertory;
        }

        public void setPrimaryRepertory(String primaryRepertory) {
            this.primaryRepertory = primaryRepertory;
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
