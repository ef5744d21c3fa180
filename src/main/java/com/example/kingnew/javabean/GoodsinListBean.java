/*
 * Read-only summary of one goods-in order: id, date held as a long, supplier name, an int status,
 * a total kept as text, and nested goods lines that carry only a name. Every field has a getter
 * and none has a setter.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsinListBean {

    private long orderId;
    private long orderDate;
    private String supplierName;
    private int orderStatus;
    private String totalAmount;
    private List<GoodsBean> goods;

    public long getOrderId() {
        return orderId;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public static class GoodsBean {

        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }
    }
}
