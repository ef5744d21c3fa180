/*
 * Holds one return record as plain data: header fields such as bill type, supplier, dates, amounts
 * and the people involved, plus a list of returned goods lines in the nested GoodsBean. Getters
 * and setters only store and hand back values with no checks, so an unset number reads as 0 and an
 * unset String or list as null. The group and supplier ids each have two setters, one taking int
 * and one taking long, and both write the same long field.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsinReturnMesBean {

    private int billType;
    private long groupId;
    private String supplierName;
    private long supplierId;
    private String description;
    private String billDate;
    /**
     * totalAmount is text while offsetArrearsAmount, creditAmount and toAdvanceAmount are doubles,
     * so totalAmount has to be parsed before it can be combined with them.
     */
    private String totalAmount;
    private long goodsInOrderReturnId;
    private double offsetArrearsAmount;
    private double creditAmount;
    private String applicantName;
    private String revokeUser;

    public String getRevokeUser() {
        return revokeUser;
    }

    public void setRevokeUser(String revokeUser) {
        this.revokeUser = revokeUser;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    /**
     * revokeDate is a long while billDate is a String, so the two dates are held in different
     * forms and can't be compared directly.
     */
    public long getRevokeDate() {
        return revokeDate;
    }

    public void setRevokeDate(long revokeDate) {
        this.revokeDate = revokeDate;
    }

    /**
     * This field and the three after it are declared below some of their accessors; Java resolves
     * instance fields regardless of where they sit in the class body.
     */
    private long revokeDate;

    /**
     * Null until setGoods is called, so callers must allow for a record built without any goods
     * lines.
     */
    private List<GoodsBean> goods;
    private double toAdvanceAmount;
    private int orderStatus;

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * Takes an int and widens it into the long field. Java picks this overload for int arguments
     * and the long version further down for long arguments, and both store the same value:
     * setGroupId(7) and setGroupId(7L) each leave groupId at 7.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public long getSupplierId() {
        return supplierId;
    }

    /**
     * Works like the group id pair: this int version widens into the same long supplierId field
     * that the long overload writes.
     */
    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getGoodsInOrderReturnId() {
        return goodsInOrderReturnId;
    }

    public void setGoodsInOrderReturnId(long goodsInOrderReturnId) {
        this.goodsInOrderReturnId = goodsInOrderReturnId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public double getOffsetArrearsAmount() {
        return offsetArrearsAmount;
    }

    public void setOffsetArrearsAmount(double offsetArrearsAmount) {
        this.offsetArrearsAmount = offsetArrearsAmount;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getGoods.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public double getToAdvanceAmount() {
        return toAdvanceAmount;
    }

    public void setToAdvanceAmount(double toAdvanceAmount) {
        this.toAdvanceAmount = toAdvanceAmount;
    }

    /**
     * One returned goods line. Prices and quantities are Strings, while itemId is a long, and type
     * and bagSale are ints that read as 0 until set.
     */
    public static class GoodsBean {
        private long itemId;
        private String quantity;
        private String primaryUnit;
        private String packingQuantity;
        private String goodsInPrice;
        private String bulkUnit;
        private String bulkQuantity;
        private String bulkPrice;
        private String goodsName;
        private String price;

        public String getOutUnit() {
            return outUnit;
        }

        public void setOutUnit(String outUnit) {
            this.outUnit = outUnit;
        }

        private String outUnit;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int type;

        public String getGoodsInPrice() {
            return goodsInPrice;
        }

        public void setGoodsInPrice(String goodsInPrice) {
            this.goodsInPrice = goodsInPrice;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        private String categoryName;

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        private String accessoryUnit;

        public int getBagSale() {
            return bagSale;
        }

        public void setBagSale(int bagSale) {
            this.bagSale = bagSale;
        }

        private int bagSale;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }

        public String getBulkPrice() {
            return bulkPrice;
        }

        public void setBulkPrice(String bulkPrice) {
            this.bulkPrice = bulkPrice;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public String getBulkQuantity() {
            return bulkQuantity;
        }

        public void setBulkQuantity(String bulkQuantity) {
            this.bulkQuantity = bulkQuantity;
        }
    }
}
