/*
 * Read-only row of an order return: an id, a long bill date, customer, status and total strings,
 * and two lists that carry names only.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsOutRetrunListBean {

    private String goodsOutOrderReturnId;
    private long billDate;
    private String customerName;
    private String orderStatus;
    private String totalAmount;
    private List<GoodsBean> goods;
    private List<PackagesBean> packages;

    public String getGoodsOutOrderReturnId() {
        return goodsOutOrderReturnId;
    }

    public long getBillDate() {
        return billDate;
    }

    public String getCustomerName() {
        return customerName;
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

    public List<PackagesBean> getPackages() {
        return packages;
    }

    /**
     * A separate type from GoodsOutMesBean.GoodsBean despite the same simple name; it holds only
     * goodsName, so imports must pick the intended one.
     */
    public static class GoodsBean {

        private String goodsName;

        public String getGoodsName() {
            return goodsName;
        }
    }

    /**
     * Likewise distinct from GoodsOutMesBean.PackagesBean, holding only packageName.
     */
    public static class PackagesBean {

        private String packageName;

        public String getPackageName() {
            return packageName;
        }
    }
}
