/*
 * Full detail of one goods-in order: supplier, operator, status, bill type, amounts, clear and
 * notify flags, revoke details and the goods lines. The outer object is read-only through getters.
 * Inside each goods line only price and quantity have setters, so they are the only line values
 * that can change; the unit, packing and batch values stay as filled.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsinListMesBean {

    /**
     * Boxed Long, so unlike the primitive long fields below it can hold null, and getOrderId
     * returns that null as is. Unboxing it into a long would then throw NullPointerException.
     */
    private Long orderId;
    private long orderDate;
    private long supplierId;
    private String supplierName;
    private String orderUser;
    /**
     * Kept as a String here, while GoodsinListBean keeps its same-named status as an int, so code
     * comparing the two must convert one side.
     */
    private String orderStatus;
    private int billType;
    /**
     * This field and the other amount fields down to offsetAmount are text, so any arithmetic on
     * them needs a parse first, and that parse fails on null or non-numeric text.
     */
    private String totalAmount;
    private String billAmount;
    private String balanceAmount;
    private String creditAmount;
    private String payableAmount;
    private String offsetAmount;
    private boolean cleared;
    private String description;
    private int isNotify;
    private long notifyDate;
    private long revokeDate;
    private String revokeUser;
    private List<GoodsBean> goods;

    public Long getOrderId() {
        return orderId;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getOrderUser() {
        return orderUser;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getBillType() {
        return billType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getOffsetAmount() {
        return offsetAmount;
    }

    public boolean isCleared() {
        return cleared;
    }

    public String getDescription() {
        return description;
    }

    public int getIsNotify() {
        return isNotify;
    }

    public long getNotifyDate() {
        return notifyDate;
    }

    public long getRevokeDate() {
        return revokeDate;
    }

    public String getRevokeUser() {
        return revokeUser;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        // kept so that "复制并进货开单" hands each line's item on to GoodsInorderActivity
        private String itemId;
        private String goodsName;
        private String price;
        private String quantity;
        /**
         * A primitive int, so it reads 0 when never filled, never null.
         */
        private int bagSale;
        private String batchNumber;
        private String packingQuantity;
        private String primaryUnit;
        private String accessoryUnit;
        private String bulkUnit;
        private String bulkQuantity;

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Replaces the line's price text without any checking, so null or non-numeric text is
         * stored exactly as given.
         */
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

        public String getBatchNumber() {
            return batchNumber;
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
    }
}
