/*
 * Pairs an int code and a message with data, which holds one pre-sell order: customer, operator,
 * amounts as doubles, revoke details and goods items. DataBean and GoodsItemsBean implement
 * Serializable and the outer class does not, so only the data part can go through Java
 * serialization.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

public class PreSellOrderDetailBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class structure.
     * Adding or removing fields changes that id, and data serialized before the change will not
     * deserialize after it.
     */
    public static class DataBean implements Serializable {

        private long presellId;
        private long presellDate;
        private int orderStatus;
        private String customerId;
        private String customerName;
        private String screenName;
        private String account;
        private String address;
        private String idCardNo;
        private String operatorUserId;
        private String operatorUserName;
        /**
         * Order amounts are doubles, unlike the text price and quantity on the goods items, so
         * mixing them needs a parse.
         */
        private double totalAmount;
        private double discountAmount;
        private double depositAmount;
        private double payableAmount;
        private double finalAmount;
        private String description;
        private long revokeDate;
        private String revokeUserName;
        /**
         * For DataBean to serialize, the list instance held here must itself be serializable,
         * along with each item inside it.
         */
        private List<GoodsItemsBean> goodsItems;

        public long getPresellId() {
            return presellId;
        }

        public long getPresellDate() {
            return presellDate;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * The only setter on DataBean, so status is the one order-level value that can be changed
         * in place.
         */
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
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

        public String getAccount() {
            return account;
        }

        public String getAddress() {
            return address;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getOperatorUserId() {
            return operatorUserId;
        }

        public String getOperatorUserName() {
            return operatorUserName;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public double getPayableAmount() {
            return payableAmount;
        }

        public double getFinalAmount() {
            return finalAmount;
        }

        public String getDescription() {
            return description;
        }

        public long getRevokeDate() {
            return revokeDate;
        }

        public String getRevokeUserName() {
            return revokeUserName;
        }

        public List<GoodsItemsBean> getGoodsItems() {
            return goodsItems;
        }

        public static class GoodsItemsBean implements Serializable {

            private String itemId;
            private String goodsName;
            /**
             * price and quantity are text with getters only, so any line total has to be parsed
             * and computed by the caller.
             */
            private String price;
            private String quantity;
            /**
             * type is text here, whereas GoodsoutListBean.GoodsBean keeps type as an int, so
             * moving values between them needs a conversion.
             */
            private String type;
            private String outUnit;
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

            /**
             * type and outUnit have setters but no getters, so values written here cannot be read
             * back through this class.
             */
            public void setType(String type) {
                this.type = type;
            }

            public void setOutUnit(String outUnit) {
                this.outUnit = outUnit;
            }

            public int getBagSale() {
                return bagSale;
            }

            public String getBatchNumber() {
                return batchNumber;
            }

            /**
             * batchNumber is the only item field with both a getter and a setter.
             */
            public void setBatchNumber(String batchNumber) {
                this.batchNumber = batchNumber;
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
}
