/*
 * Models a goods-out return order as one object graph: order-level fields for ids, staff,
 * customer, dates, status and amounts, a list of loose goods, and a list of packages, each of
 * which again holds goods of the same nested GoodsBean type. Callers build it through setters and
 * walk it through getters; the lists are stored and returned as the very references passed in, so
 * editing a list obtained from a getter changes this order. There is no constructor or validation,
 * so ids and amounts start at 0, text and lists at null, and a reader must handle a null packages
 * or goods list.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * Top-level order; its nested classes are static, so a PackagesBean or GoodsBean can be created
 * without an enclosing GoodsOutReturnMesBean instance.
 */
public class GoodsOutReturnMesBean {
    /**
     * goodsOutOrderReturnId : 1492508749000
     * description : 备注
     * revokeDate : 1492508749000
     * companyId : 1492508749000
     * goodsOutOrderreturnUserName : 经手员工名字
     * groupId : 1492508749000
     * printGoods : 打印的商品描述
     * revokeUser : 撤销人姓名
     * customerId : 1492508749000
     * goodsOutOrderReturnId : 出库退货订单id
     * userId : 1492508749000
     * pointAmount : 积分
     * goodsOutOrdeUserName : 原始订单人员姓名
     * totalAmount : 1000.0
     * orderId : 原始订单id
     * orderStatus : -1
     * goodsOutOrdeDate : 1492508749000
     * billDate : 1492508749000
     * goodsOutAccount : 150.0
     * userName : 操作员工姓名
     * goodsOutOrderreturnDate : 1492508749000
     */

    private long goodsOutOrderReturnId;//出库退货订单id
    private String description;//备注
    private long revokeDate;//撤销时间(状态为-1的时候)
    private long companyId;//所属公司id
    private String goodsOutOrderreturnUserName;//经手员工名字
    private long groupId;//所用组id
    private String printGoods;//打印的商品
    private String revokeUser;//撤销人姓名
    private long customerId;//所属客户id
    private long userId;//操作员工id
    /**
     * A whole-number long, so points with a fractional part cannot be held here.
     */
    private long pointAmount;//获得积分
    private String goodsOutOrdeUserName;//原始订单人员姓名
    /**
     * totalAmount, goodsOutAccount and offsetArrears are doubles, so binary rounding shows in
     * sums: 0.1 + 0.2 gives 0.30000000000000004, and amounts should be rounded before display or
     * equality checks.
     */
    private double totalAmount;//订单单总金额
    private long orderId;//原始出库订单的id
    /**
     * Starts at 0, which differs from -1, so a new object reads as some status other than revoked
     * until set.
     */
    private int orderStatus;//订单状态(-1为已撤销)
    private long goodsOutOrdeDate;//原始出库订单时间
    /**
     * billDate and goodsOutOrderreturnDate are separate longs; nothing here relates them or checks
     * their order.
     */
    private long billDate;//开单时间
    private double goodsOutAccount;//成本金额
    private String userName;//操作员工姓名
    private long goodsOutOrderreturnDate;//退货出库时间
    /**
     * Goods held by packages sit in each PackagesBean's own list, separate from the goods field
     * below; nothing here merges the two.
     */
    private List<PackagesBean> packages;
    private List<GoodsBean> goods;
    private double offsetArrears;//抵消欠款

    /**
     * Defaults to 0, outside the two values listed in the comment, so 0 shows the bill type was
     * never set.
     */
    private int billType;//单据的类型	1:预约出库单 2:普通出库单

    private String customerName;//客户名字

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public double getOffsetArrears() {
        return offsetArrears;
    }

    public void setOffsetArrears(double offsetArrears) {
        this.offsetArrears = offsetArrears;
    }

    public String getGoodsOutOrderreturnUserName() {
        return goodsOutOrderreturnUserName;
    }

    public void setGoodsOutOrderreturnUserName(String goodsOutOrderreturnUserName) {
        this.goodsOutOrderreturnUserName = goodsOutOrderreturnUserName;
    }

    public String getGoodsOutOrdeUserName() {
        return goodsOutOrdeUserName;
    }

    public void setGoodsOutOrdeUserName(String goodsOutOrdeUserName) {
        this.goodsOutOrdeUserName = goodsOutOrdeUserName;
    }

    public long getBillDate() {
        return billDate;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
    }

    public long getRevokeDate() {
        return revokeDate;
    }

    public void setRevokeDate(long revokeDate) {
        this.revokeDate = revokeDate;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(long pointAmount) {
        this.pointAmount = pointAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getGoodsOutAccount() {
        return goodsOutAccount;
    }

    public void setGoodsOutAccount(double goodsOutAccount) {
        this.goodsOutAccount = goodsOutAccount;
    }

    public long getGoodsOutOrderReturnId() {
        return goodsOutOrderReturnId;
    }

    public void setGoodsOutOrderReturnId(long goodsOutOrderReturnId) {
        this.goodsOutOrderReturnId = goodsOutOrderReturnId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRevokeUser() {
        return revokeUser;
    }

    public void setRevokeUser(String revokeUser) {
        this.revokeUser = revokeUser;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getGoodsOutOrdeDate() {
        return goodsOutOrdeDate;
    }

    public void setGoodsOutOrdeDate(long goodsOutOrdeDate) {
        this.goodsOutOrdeDate = goodsOutOrdeDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getGoodsOutOrderreturnDate() {
        return goodsOutOrderreturnDate;
    }

    public void setGoodsOutOrderreturnDate(long goodsOutOrderreturnDate) {
        this.goodsOutOrderreturnDate = goodsOutOrderreturnDate;
    }

    /**
     * Returns the stored list itself, which is null if setPackages was never called.
     */
    public List<PackagesBean> getPackages() {
        return packages;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setPackages(List<PackagesBean> packages) {
        this.packages = packages;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }


    /**
     * Static nested class for one package line: its quantity, unit price, name and id, plus the
     * goods bundled in it.
     */
    public static class PackagesBean {
        /**
         * packageQuantity : 0
         * packagePrice : 3.0
         * packageName : 套餐名称
         * goods : []
         * packageId : 套餐id
         */

        private int packageQuantity;//套餐数量
        /**
         * packageQuantity is an int while GoodsBean.outQuantity is a double, so packages count
         * only in whole units.
         */
        private double packagePrice;//套餐单价
        private String packageName;//套餐名字
        private long packageId;//套餐id
        /**
         * Holds items of the outer class's nested GoodsBean type, the same type used for the
         * order's loose goods; starts null.
         */
        private List<GoodsBean> goods;

        public double getPackagePrice() {
            return packagePrice;
        }

        public void setPackagePrice(double packagePrice) {
            this.packagePrice = packagePrice;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public long getPackageId() {
            return packageId;
        }

        public void setPackageId(long packageId) {
            this.packageId = packageId;
        }

        public int getPackageQuantity() {
            return packageQuantity;
        }

        public void setPackageQuantity(int packageQuantity) {
            this.packageQuantity = packageQuantity;
        }

        /**
         * Returns the stored reference, so a package whose goods were never set yields null rather
         * than an empty list.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

    }


    /**
     * Static nested class for one goods line, used both directly in the order's goods list and
     * inside each package.
     */
    public static class GoodsBean {
        /**
         * categoryName : 目录名称（大类）
         * bagSale : 1
         * batchNumber : 商品编号
         * outPrice : 3.0 销售单价
         * outQuantity : 8
         * outUnit : 瓶
         * inPrice : 3.0
         * goodsName : 商品名称
         * quantity : 7
         * type : 0
         * itemId : 商品id
         */

        private String categoryName;//目录名称（大类）
        /**
         * An int here but a String in GDReportDataDetailBean, so mapping between the two needs
         * explicit conversion.
         */
        private int bagSale;
        private String batchNumber;//商品编号
        /**
         * outPrice and outQuantity are doubles and no line total is stored; with the sample values
         * 3.0 and 8, a product computed from them is 24.0.
         */
        private double outPrice;// 销售单价
        private double outQuantity;//销售数量
        /**
         * outUnit and accessoryUnit are separate fields with the same comment; each has its own
         * setter and nothing keeps them equal.
         */
        private String outUnit;//副单位名字;销售单位
        private String accessoryUnit;//副单位名字;销售单位

        private double inPrice;//成本价
        private String goodsName;//商品名称
        /**
         * A String, unlike outQuantity, so it must be parsed before arithmetic; the sample value 7
         * arrives as "7".
         */
        private String quantity;//商品数量
        /**
         * Defaults to 0 when never set, which is the first case listed, so an unfilled line reads
         * as that case.
         */
        private int type;//销售类型 0 按箱销售//1按瓶销售
        /**
         * A String, while itemId is a long in FrmlossBean and GoodFrmLossListBean; Long.parseLong
         * turns "42" into 42 and throws on null or non-digit text.
         */
        private String itemId;//商品id
        private String bulkQuantity;//容重
        private String packingQuantity;//商品换算(如：1大包=25小包)
        private String primaryUnit;//商品的主单位
        private String bulkUnit;//商品的容重单位

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getOutUnit() {
            return outUnit;
        }

        public void setOutUnit(String outUnit) {
            this.outUnit = outUnit;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }



        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getBagSale() {
            return bagSale;
        }

        public void setBagSale(int bagSale) {
            this.bagSale = bagSale;
        }

        public double getOutPrice() {
            return outPrice;
        }

        public void setOutPrice(double outPrice) {
            this.outPrice = outPrice;
        }

        public double getOutQuantity() {
            return outQuantity;
        }

        public void setOutQuantity(double outQuantity) {
            this.outQuantity = outQuantity;
        }

        public double getInPrice() {
            return inPrice;
        }

        public void setInPrice(double inPrice) {
            this.inPrice = inPrice;
        }

        public String getBulkQuantity() {
            return bulkQuantity;
        }

        public void setBulkQuantity(String bulkQuantity) {
            this.bulkQuantity = bulkQuantity;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getBatchNumber() {
            return batchNumber;
        }

        public void setBatchNumber(String batchNumber) {
            this.batchNumber = batchNumber;
        }
    }


}
