/*
 * One goods-out order with customer and operator names, bill date, status and amounts, plus two
 * collections: plain goods lines, and packages that each hold their own goods lines. Order-level
 * fields are read-only. Each goods line and package keeps its original values next to return
 * counterparts that have setters, plus a selected flag and, on packages, an expanded flag.
 */
package com.example.kingnew.javabean;

import java.util.ArrayList;
import java.util.List;

public class GoodsoutListBean {

    private String orderId;
    private String customerId;
    private String customerName;
    private String userName;
    private long billDate;
    private int orderStatus;
    /**
     * billAmount and creditAmount are doubles while discountAmount is text, so combining them
     * needs a parse of discountAmount first.
     */
    private double billAmount;
    private double creditAmount;
    private String discountAmount;
    private String goodsOutAccount;
    private int pointAmount;
    private List<GoodsBean> goods;
    /**
     * Declared as ArrayList rather than List, so the getter hands callers the concrete type.
     */
    private ArrayList<PackagesBean> packages;

    public String getOrderId() {
        return orderId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getUserName() {
        return userName;
    }

    public long getBillDate() {
        return billDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getGoodsOutAccount() {
        return goodsOutAccount;
    }

    public int getPointAmount() {
        return pointAmount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * Returns the held list itself, so return values set on a package through it show up in this
     * order object.
     */
    public ArrayList<PackagesBean> getPackages() {
        return packages;
    }

    /**
     * One goods line. Original price and quantity sit beside returnPrice, returnQuantity,
     * returnBagSale and returnTotalPrice. Those return fields, price, quantity and selected have
     * setters; the id and unit fields are read-only.
     */
    public static class GoodsBean {

        private String itemId;
        private String goodsName;
        private int type;
        private String outUnit;
        private String price;
        private String quantity;
        private int bagSale;
        private String packingQuantity;
        private String primaryUnit;
        private String accessoryUnit;
        private String bulkUnit;
        private String bulkQuantity;
        /**
         * The return text fields hold null, and returnBagSale holds 0, until something sets them,
         * so readers handle null before parsing.
         */
        private String returnPrice;
        private String returnQuantity;
        private int returnBagSale;
        /**
         * Stored exactly as passed to setReturnTotalPrice. Nothing here derives it from
         * returnPrice and returnQuantity, so callers keep the three consistent.
         */
        private String returnTotalPrice;
        private boolean selected;

        public String getItemId() {
            return itemId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public int getType() {
            return type;
        }

        public String getOutUnit() {
            return outUnit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public int getBagSale() {
            return bagSale;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public String getBulkQuantity() {
            return bulkQuantity;
        }

        public String getReturnPrice() {
            return returnPrice;
        }

        public void setReturnPrice(String returnPrice) {
            this.returnPrice = returnPrice;
        }

        public String getReturnQuantity() {
            return returnQuantity;
        }

        public void setReturnQuantity(String returnQuantity) {
            this.returnQuantity = returnQuantity;
        }

        public int getReturnBagSale() {
            return returnBagSale;
        }

        public void setReturnBagSale(int returnBagSale) {
            this.returnBagSale = returnBagSale;
        }

        public String getReturnTotalPrice() {
            return returnTotalPrice;
        }

        public void setReturnTotalPrice(String returnTotalPrice) {
            this.returnTotalPrice = returnTotalPrice;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A package within the order, with its own price and quantity, return counterparts that have
     * setters, expanded and selected flags, and its own nested goods lines.
     */
    public static class PackagesBean {

        private long packageId;
        private String packageName;
        private String packagePrice;
        /**
         * packageQuantity is an int while returnPackageQuantity is text, so comparing a returned
         * count against it needs a parse.
         */
        private int packageQuantity;
        private String returnPackagePrice;
        private String returnPackageQuantity;
        private String returnTotalPrice;
        private boolean expanded;
        private boolean selected;
        /**
         * Nested lines reuse GoodsBean, so each one carries its own return values and selected
         * flag, separate from the package's.
         */
        private List<GoodsBean> goods;

        public long getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public int getPackageQuantity() {
            return packageQuantity;
        }

        public String getReturnPackagePrice() {
            return returnPackagePrice;
        }

        public void setReturnPackagePrice(String returnPackagePrice) {
            this.returnPackagePrice = returnPackagePrice;
        }

        public String getReturnPackageQuantity() {
            return returnPackageQuantity;
        }

        public void setReturnPackageQuantity(String returnPackageQuantity) {
            this.returnPackageQuantity = returnPackageQuantity;
        }

        public String getReturnTotalPrice() {
            return returnTotalPrice;
        }

        public void setReturnTotalPrice(String returnTotalPrice) {
            this.returnTotalPrice = returnTotalPrice;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }
}
