/*
 * Read-only detail of one order: header ids, customer and user strings, long dates, int codes,
 * amounts, a note, notify and revoke data, plus three lists. Goods lines sit in goods, each
 * package in packages carries its own goods lines, and payList holds pay rows. The nested
 * GoodsBean, PackagesBean and PayBean are read-only in the same way.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsOutMesBean {

    /**
     * orderId and customerId are Strings, unlike the long ids in some sibling beans.
     */
    private String orderId;
    private String customerId;
    private String customerName;
    private String screenName;
    private String address;
    private String idCardNo;
    private String userName;
    /**
     * billDate, notifyDate and revokeDate are longs and read 0 when unassigned.
     */
    private long billDate;
    /**
     * billType, orderType, isNotify and pointAmount are ints; no range is checked here.
     */
    private int billType;
    private int orderType;
    private String orderStatus;
    /**
     * Amounts use three types: billAmount, discountAmount, offsetAmount and depositAmount are
     * doubles, totalAmount, creditAmount, actualAmount and giveChangeAmount are Strings, and
     * pointAmount is an int, so any total across them must parse the Strings first.
     */
    private double billAmount;
    private String totalAmount;
    private double discountAmount;
    private double offsetAmount;
    private double depositAmount;
    private int pointAmount;
    private String creditAmount;
    private String actualAmount;
    private String giveChangeAmount;
    private String goodsOutAccount;
    private String description;
    private int isNotify;
    private long notifyDate;
    private long revokeDate;
    private String revokeUser;
    /**
     * All three lists are null until assigned; check each before iterating.
     */
    private List<GoodsBean> goods;
    private List<PackagesBean> packages;
    private List<PayBean> payList;

    public String getOrderId() {
        return orderId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAddress() {
        return address;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getUserName() {
        return userName;
    }

    public long getBillDate() {
        return billDate;
    }

    public int getBillType() {
        return billType;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getOffsetAmount() {
        return offsetAmount;
    }

    public double getDepositAmount() {
        return depositAmount;
    }

    public int getPointAmount() {
        return pointAmount;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public String getGiveChangeAmount() {
        return giveChangeAmount;
    }

    public String getGoodsOutAccount() {
        return goodsOutAccount;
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

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public List<PayBean> getPayList() {
        return payList;
    }

    /**
     * Every numeric field of a goods line except bagSale is a String, so price "3.5" and quantity
     * "2" must be parsed to 3.5 × 2 = 7.0 before use.
     */
    public static class GoodsBean {

        private String itemId;
        private String goodsName;
        private String price;
        private String quantity;
        private int bagSale;
        private String batchNumber;
        private String packingQuantity;
        private String primaryUnit;
        private String accessoryUnit;
        private String bulkUnit;
        private String bulkQuantity;

        public String getItemId() {
            return itemId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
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

    /**
     * packagePrice is a String while packageQuantity is an int.
     */
    public static class PackagesBean {

        private String packageName;
        private String packagePrice;
        private int packageQuantity;
        /**
         * Inside PackagesBean the name GoodsBean resolves to the nested PackagesBean.GoodsBean,
         * not the outer one, so this list and getGoods() hold that subclass; because it extends
         * GoodsOutMesBean.GoodsBean, its elements can still be read through the outer type.
         */
        private List<GoodsBean> goods;

        public String getPackageName() {
            return packageName;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public int getPackageQuantity() {
            return packageQuantity;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /** A goods line of the package, with the same fields as a goods line of the order. */
        public static class GoodsBean extends GoodsOutMesBean.GoodsBean {
        }
    }

    public static class PayBean {

        /**
         * payway is an int code; this class does not list its values.
         */
        private int payway;
        private String tradeNo;
        /**
         * totalAmount is a double here, while the order's own totalAmount is a String.
         */
        private double totalAmount;

        public int getPayway() {
            return payway;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public double getTotalAmount() {
            return totalAmount;
        }
    }
}
