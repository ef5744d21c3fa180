/*
 * Holds one selected goods line, built either empty or from a GoodsItemBean. The converting
 * constructor copies the item's descriptive fields. It uses the item's bagSale code to choose
 * which price and which unit the line is sold in. Code 1 gives a per-accessory-unit price derived
 * from the guidance price, code 2 gives the bulk price and bulk unit, and 0 or any other code
 * keeps the guidance price in the primary unit. New lines start at quantity "1" and type 1, and
 * the accessors store values as given, with no checks.
 */
package com.example.kingnew.javabean;

import com.example.kingnew.util.format.NumberFormatUtil;

import java.io.Serializable;
import java.math.BigDecimal;

import me.kingnew.dian.GoodsItemBean;

public class SelectedGoodsItemBean implements Serializable {

    /**
     * Has no initializer, so batchNumber is null on the no-arg path, while the other string fields
     * start as empty strings.
     */
    private String batchNumber;
    /**
     * Pricing-mode code read by the converting constructor: codes 1 and 2 switch the price and out
     * unit, and any other value keeps the guidance price.
     */
    private int bagSale = 0;
    /**
     * Defaults to 1, the same value the converting constructor falls back to when the source
     * status is not an integer.
     */
    private int status = 1;

    //商品规格itemID
    private String itemId = "";
    //出库单位
    private String outUnit = "";
    //价格
    private String price = "";
    //数量
    private String quantity = "";
    //类型
    private int type = 0;

    //商品名称
    private String goodsName = "";
    //包装数量
    private String packingQuantity = "";
    //主单位
    private String primaryUnit = "";
    //主单位价格
    private String primaryPrice = "";
    //副单位
    private String accessoryUnit = "";
    //散装单位价格
    private String bulkPrice = "";
    //散装单位
    private String bulkUnit = "";
    //散装单位数量
    private String bulkQuantity = "";
    private String barCode = "";
    private String inputCode = "";
    private String qrCode = "";
    private String traceCode = "";
    private String registerCode = "";
    private String categoryName = "";
    private String categoryDescription = "";

    /**
     * Leaves every field at its declared default: empty strings, type 0, bagSale 0, status 1 and a
     * null batch number.
     */
    public SelectedGoodsItemBean() {

    }

    /*把GoodsItemBean转化成 SelectedGoodsItemBean*/
    public SelectedGoodsItemBean(GoodsItemBean bean) {
        setBagSale(0);
        setItemId(bean.getItemId());
        // The out unit starts as the primary unit; codes 1 and 2 switch it to the unit the price is for.
        setOutUnit(bean.getPrimaryUnit());
        String price;
        // Only the price and the out unit depend on this code; every other field is copied the
        // same way whichever branch runs.
        switch (bean.getBagSale()) {
            case 0:
                price = bean.getSalesGuidancePrice();
                bean.getPackingQuantity();
                break;
            case 1:
                // 指导价除以包装数量（包装数量为空或0时按1计），保留4位小数
                String guidancePrice = bean.getSalesGuidancePrice();
                String packingValue = bean.getPackingQuantity();
                // A non-numeric guidance price counts as 0 and a non-numeric packing quantity
                // counts as 1, so the division below always gets operands.
                BigDecimal g = NumberFormatUtil.isNumeric(guidancePrice) ? new BigDecimal(guidancePrice) : new BigDecimal(0);
                BigDecimal p = NumberFormatUtil.isNumeric(packingValue) ? new BigDecimal(packingValue) : new BigDecimal(1);
                // Comparing the doubleValue also catches zero written with a scale, such as
                // "0.00"; BigDecimal division by zero would throw ArithmeticException.
                if (p.doubleValue() == 0) {
                    p = new BigDecimal(1);
                }
                // Uses scale 4 with half-even rounding, e.g. guidance "10" over packing "3" gives
                // 3.3333, and "12" over "5" gives 2.4000, before formatQuantity is applied.
                BigDecimal ans = g.divide(p, 4, BigDecimal.ROUND_HALF_EVEN);
                price = NumberFormatUtil.formatQuantity(ans.toString());
                setOutUnit(bean.getAccessoryUnit());
                break;
            case 2:
                // The bulk price is taken as is, without the numeric check that code 1 applies.
                price = bean.getBulkPrice();
                setOutUnit(bean.getBulkUnit());
                bean.getBulkQuantity();
                break;
            default:
                price = bean.getSalesGuidancePrice();
                bean.getPackingQuantity();
                break;
        }
        // Only price reflects the branch. primaryPrice below always keeps the raw guidance price,
        // so for codes 1 and 2 the two differ, e.g. 10 against 3.3333 before formatting.
        setPrice(price);
        setPrimaryPrice(bean.getSalesGuidancePrice());
        // New lines start at quantity "1" and type 1, unlike the no-arg defaults of "" and 0.
        setQuantity("1");
        setType(1);
        setGoodsName(bean.getName());
        setPackingQuantity(bean.getPackingQuantity());
        setPrimaryUnit(bean.getPrimaryUnit());
        setAccessoryUnit(bean.getAccessoryUnit());
        setBulkPrice(bean.getBulkPrice());
        setBulkQuantity(bean.getBulkQuantity());
        setBulkUnit(bean.getBulkUnit());
        // Replaces the 0 set at the start with the source code, so the stored bagSale matches the
        // branch chosen above.
        setBagSale(bean.getBagSale());
        setBatchNumber(bean.getBatchNumber());
        setBarCode(bean.getBarCode());
        setInputCode(bean.getInputCode());
        setQrCode(bean.getQrCode());
        setTraceCode(bean.getTraceCode());
        setRegisterCode(bean.getRegisterCode());
        setCategoryName(bean.getCategoryName());
        setCategoryDescription(bean.getCategoryDescription());
        // A status string that is not an integer, e.g. "abc", falls back to 1, which is also the
        // field's default.
        setStatus(NumberFormatUtil.isInteger(bean.getStatus()) ? Integer.parseInt(bean.getStatus()) : 1);


    }

    public int getBagSale() {
        return bagSale;
    }

    public void setBagSale(int bagSale) {
        this.bagSale = bagSale;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the same goodsName field as getGoodsName.
     */
    public String getGoodsname() {
        return goodsName;
    }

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

    public String getAccessoryUnit() {
        return accessoryUnit;
    }

    public void setAccessoryUnit(String accessoryUnit) {
        this.accessoryUnit = accessoryUnit;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBulkPrice() {
        return bulkPrice;
    }

    public void setBulkPrice(String bulkPrice) {
        this.bulkPrice = bulkPrice;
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

    public String getPrimaryPrice() {
        return primaryPrice;
    }

    public void setPrimaryPrice(String primaryPrice) {
        this.primaryPrice = primaryPrice;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getTraceCode() {
        return traceCode;
    }

    public void setTraceCode(String traceCode) {
        this.traceCode = traceCode;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
