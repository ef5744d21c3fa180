/*
 * Read-only summary of one goods-in return bill: a text id, a bill date held as a long, supplier
 * name, a text status, a text total, and nested goods lines that carry only a name. Getters expose
 * each field and there are no setters.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsinReturnListBean {

    private String goodsInOrderReturnId;
    private long billDate;
    private String supplierName;
    private String orderStatus;
    private String totalAmount;
    private List<GoodsBean> goods;

    public String getGoodsInOrderReturnId() {
        return goodsInOrderReturnId;
    }

    public long getBillDate() {
        return billDate;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getOrderStatus() {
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
