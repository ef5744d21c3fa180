/*
 * Holds one goods-loss record as plain mutable state: ids for the item, its group and the loss
 * entry, the lost quantity, unit and conversion text, stock figures, times for creation, loss and
 * revocation, the staff names involved and a status code. It has no logic of its own; callers fill
 * it through setters and read it back through getters, and each field has exactly one plain getter
 * and setter. No constructor is declared, so Java supplies an implicit no-argument one, and
 * numbers start at 0 and strings at null until set.
 */
package com.example.kingnew.javabean;

//商品报损的对象
public class FrmlossBean {
    private long itemId;//商品id
    private String goodsName;//商品名称

    /**
     * A double, so fractional losses such as 2.5 are kept as given; GoodFrmLossListBean holds the
     * same quantity as a String, so moving a value between the two needs parsing or formatting.
     */
    private double quantity;//商品报损数量

    private long groupId;//商品所属组id

    private String primaryUnit;//商品单位
    private String packingQuantity;//商品换算(如：1大包=25小包)

    private String description;//报损原因

    private long frmLossId;//报损id
    private long frmLossDate;//商品报损的时间

    /**
     * Held as a whole-number long, while GoodFrmLossListBean keeps lossAmount as a String, so a
     * cost with a fractional part cannot be stored here without rounding.
     */
    private long lossAmount;//报损商品的成本价

    /**
     * Starts at 0 until setOrderStatus is called, so an unset status and a status of 0 read the
     * same.
     */
    private int orderStatus;//报损商品的状态
    /**
     * Like the other time fields, it stays 0 until its setter runs.
     */
    private long revokeDate;//撤销报损的时间
    private String userName;//报损单操作员工

    private String revokeUser;//撤销报损的操作员工
    private String accessoryUnit;//报损商品的副单位
    private long createTime;//报损商品时间

    private String bulkUnit;//容重单位
    private String bulkQuantity;//容重换算


    /**
     * Stock values are kept as Strings, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    private String bulkRepertory;//容重数值库存
    private String primaryRepertory;//主单位数值库存


    public long getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(long lossAmount) {
        this.lossAmount = lossAmount;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public long getFrmLossDate() {
        return frmLossDate;
    }

    public void setFrmLossDate(long frmLossDate) {
        this.frmLossDate = frmLossDate;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFrmLossId() {
        return frmLossId;
    }

    public void setFrmLossId(long frmLossId) {
        this.frmLossId = frmLossId;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPackingQuantity() {
        return packingQuantity;
    }

    public void setPackingQuantity(String packingQuantity) {
        this.packingQuantity = packingQuantity;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getRevokeDate() {
        return revokeDate;
    }

    public void setRevokeDate(long revokeDate) {
        this.revokeDate = revokeDate;
    }

    public String getRevokeUser() {
        return revokeUser;
    }

    public void setRevokeUser(String revokeUser) {
        this.revokeUser = revokeUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBulkUnit() {
        return bulkUnit;
    }

    public void setBulkUnit(String bulkUnit) {
        this.bulkUnit = bulkUnit;
    }

    public String getBulkQuantity() {
        return bulkQuantity;
    }

    public void setBulkQuantity(String bulkQuantity) {
        this.bulkQuantity = bulkQuantity;
    }

    public String getBulkRepertory() {
        return bulkRepertory;
    }

    public void setBulkRepertory(String bulkRepertory) {
        this.bulkRepertory = bulkRepertory;
    }

    public String getPrimaryRepertory() {
        return primaryRepertory;
    }

    public void setPrimaryRepertory(String primaryRepertory) {
        this.primaryRepertory = primaryRepertory;
    }
}
