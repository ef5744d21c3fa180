/*
 * Describes one row in a list of goods losses: the loss id and time, the item and its category,
 * units and conversion text, stock figures, the lost quantity, cost and reason, and a type code.
 * Unlike FrmlossBean, quantity and lossAmount arrive as Strings and there are no staff or
 * revocation fields, so the two classes cannot be swapped without conversion. Each field is
 * private with one plain getter and setter and no validation.
 */
package com.example.kingnew.javabean;

//商品报损 restful
public class GoodFrmLossListBean {

    private long frmLossId;
    private long frmLossDate;//报损时间

    private String goodsName;//商品名称

    private String categoryName;//商品大类名称

    private String primaryUnit;//商品单位,完整透传,如“瓶、盒”
    /**
     * As a String, "2.5" must go through Double.parseDouble to become the 2.5 that
     * FrmlossBean.quantity holds; null or non-numeric text makes that call throw.
     */
    private String quantity;//商品报损数量 爆炸箱数
    private String description;//描述
    /**
     * Starts at 0 when never set, which is the first case in the field's comment, so an unfilled
     * row looks like that case rather than unknown.
     */
    private int type;//0 爆炸   //1大包拆成小包

    private long groupId;//组的id
    private String packingQuantity;//商品换算
    private long itemId;//商品的id
    /**
     * Text, so it can keep a value like "12.50" with its decimals; nothing checks that it is a
     * number.
     */
    private String lossAmount;//报损的成本




    private String bulkUnit;//容重单位
    private String bulkQuantity;//容重换算
    private String primaryRepertory;//主单位数值库存
    /**
     * Both stock values are text with no parsing in this class; reading them as numbers is left to
     * the caller.
     */
    private String bulkRepertory;//容重数值库存
    private String accessoryUnit;//商品的副单位



    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getLossAmount() {
        return lossAmount;
    }

    public void setLossAmount(String lossAmount) {
        this.lossAmount = lossAmount;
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

    public long getFrmLossDate() {
        return frmLossDate;
    }

    public void setFrmLossDate(long frmLossDate) {
        this.frmLossDate = frmLossDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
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

    public String getPrimaryRepertory() {
        return primaryRepertory;
    }

    public void setPrimaryRepertory(String primaryRepertory) {
        this.primaryRepertory = primaryRepertory;
    }

    public String getBulkRepertory() {
        return bulkRepertory;
    }

    public void setBulkRepertory(String bulkRepertory) {
        this.bulkRepertory = bulkRepertory;
    }

    public String getBulkQuantity() {
        return bulkQuantity;
    }

    public void setBulkQuantity(String bulkQuantity) {
        this.bulkQuantity = bulkQuantity;
    }
}
