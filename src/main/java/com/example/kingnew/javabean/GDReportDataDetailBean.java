/*
 * Carries one transaction-data row for a report: record ids and type codes, business type, buyer
 * and supplier with their contacts and ID numbers, item name, spec, units and quantity, plus
 * manufacturer, licence, batch and registration codes and a date string. It only stores values,
 * with one plain getter and setter per field, and no check is made on what is set, so blanks and
 * nulls pass through unchanged. It implements Serializable without declaring serialVersionUID, so
 * Java derives that id from the class shape, and adding, removing or retyping a field makes copies
 * serialized before the change fail to deserialize.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

//交易数据详情对象
public class GDReportDataDetailBean implements Serializable {
    private long dataId;
    /**
     * dataType and type are separate int codes with no constants defined here; both read 0 until
     * set.
     */
    private int dataType;
    private int type;

    /**
     * businessType and businessTypeName are set independently; nothing here keeps the name in step
     * with the code.
     */
    private String businessType;//业务类型
    private String businessTypeName;

    private String purchaser;//客户/采购者/学生,完整透传
    private String purchaserContact;//客户/采购者/学生联系方式
    /**
     * Held as a String, which keeps leading zeros and letters that a numeric type would drop or
     * reject; the same holds for supplierIDNumber.
     */
    private String purchaserIDNumber;//客户/采购者/学生身份证号

    private String primaryUnit;//商品单位,完整透传,如“瓶、盒”
    private String bulkUnit;//容重单位
    /**
     * A double so fractional weights fit; the number carries no unit of its own, and primaryUnit
     * and bulkUnit are separate fields that must be read with it.
     */
    private double quantity;//出货箱数/重量
    private String bulkQuantity;//容重
    private String itemSpec;//商品规格,完整透传

    private String supplier;//商品来源
    private String supplierContact;//商品来源联系人

    /**
     * A String here, while GoodsOutReturnMesBean.GoodsBean keeps bagSale as an int, so copying
     * between them needs an explicit mapping.
     */
    private String bagSale;//是否拆包零售 Y/N//是否批发销售（是/否）
    private String supplierIDNumber;//商品来源身份证号
    private String manufacturer;//生产厂商/生产单位企业，如无，填“无"

    private String licence;//营业执照号://非商户注册选填
    /**
     * Kept as free text rather than a long like the other beans' dates, so its format is whatever
     * the setter was given.
     */
    private String date;

    private String batchNumber;//商品编号 批次号
    private String registerCode;//商品注册证编号 备案证编号:选填//进口商品要求必填



    private String itemName;//商品名字





    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getPurchaserContact() {
        return purchaserContact;
    }

    public void setPurchaserContact(String purchaserContact) {
        this.purchaserContact = purchaserContact;
    }

    public String getBulkQuantity() {
        return bulkQuantity;
    }

    public void setBulkQuantity(String bulkQuantity) {
        this.bulkQuantity = bulkQuantity;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getSupplierIDNumber() {
        return supplierIDNumber;
    }

    public void setSupplierIDNumber(String supplierIDNumber) {
        this.supplierIDNumber = supplierIDNumber;
    }

    public String getPurchaser() {
        return purchaser;
    }

    public void setPurchaser(String purchaser) {
        this.purchaser = purchaser;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPrimaryUnit() {
        return primaryUnit;
    }

    public void setPrimaryUnit(String primaryUnit) {
        this.primaryUnit = primaryUnit;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getBagSale() {
        return bagSale;
    }

    public void setBagSale(String bagSale) {
        this.bagSale = bagSale;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getBulkUnit() {
        return bulkUnit;
    }

    public void setBulkUnit(String bulkUnit) {
        this.bulkUnit = bulkUnit;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getSupplierContact() {
        return supplierContact;
    }

    public void setSupplierContact(String supplierContact) {
        this.supplierContact = supplierContact;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getPurchaserIDNumber() {
        return purchaserIDNumber;
    }

    public void setPurchaserIDNumber(String purchaserIDNumber) {
        this.purchaserIDNumber = purchaserIDNumber;
    }
}
