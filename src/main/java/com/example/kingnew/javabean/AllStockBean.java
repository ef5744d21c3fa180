/*
 * Serializable record of one stock item: names and category, units and packing, stock, in and out
 * quantities, costs and prices, three image slots, a status code and a goods-in flag. Every field
 * is a String, long, int or boolean and none is transient, so Java serialization covers them all.
 * Most numbers are kept as strings, and the class does no parsing or checks. toString prints only
 * some of the fields.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

//所有库存
public class AllStockBean implements Serializable{
	/**
	 * 报警数
	 */
	private String stockWarning;
	/**
	 * 货品成本
	 */
	private String repertoryCost;
	/**
	 * 大包装量货品
	 */
	private String bulkQuantity = "";
	/**
	 * 销售成本
	 */
	private String totaloutprice;// 销售成本
	/**
	 * 大库存货品
	 */
	private String bulkRepertory;
	/**
	 * 主库存货品
	 */
	private String primaryRepertory;
	/**
	 * 大货品单位
	 */
	private String bulkUnit = "";
	/**
	 * 销售成本
	 */
	private String totaloutinprice;
	/**
	 * 是否有入库操作
	 */
	private boolean hasGoodsIn;
	/**
	 * 库存状态
	 */
	private int status;
	/**
	 * 采购成本
	 */
	private String totalinprice;
	/**
	 * 销售数量
	 */
	private String outquantity;
	/**
	 * 入库数
	 */
	private String inquantity;

	/**
	 * 货品包装量
	 */
	private String packingQuantity = "";

	/**
	 * 货品主单位
	 */
	private String primaryUnit = "";

	/**
	 * 货品辅助单位
	 */
	private String accessoryUnit = "";

	/**
	 * 货品名称
	 */
	private String name;

	/**
	 * 品种ID
	 */
	private long itemId;
	/**
	 * 货品分类
	 */
	private String categoryName;
	/**
	 * 图片URL
	 */
	private String oneImageUrl;
	/**
	 * Id stored beside oneImageUrl; the two are set separately, and this class does not link them.
	 */
	private long oneImageId;
	/**
	 * 品种指导价
	 */
	private String salesGuidancePrice;
	/**
	 * 图片URL(二)
	 */
	private String twoImageUrl;
	/**
	 * Stored beside twoImageUrl and set separately from it; 0 until set.
	 */
	private long twoImageId;
	/**
	 * 图片URL(三)
	 */
	private String threeImageUrl;
	/**
	 * Stored beside threeImageUrl and set separately from it; 0 until set.
	 */
	private long threeImageId;
	/**
	 * 主货品库存
	 */
	private String repertoryQuantity;
	/**
	 * 库存价格
	 */
	private String repertoryPrice;
	/**
	 * Quantities and prices in this bean are strings kept as given, so a caller doing arithmetic
	 * must convert them and handle null, which is the value until set, or text that is not a
	 * number.
	 */
	public String getInquantity() {
		return inquantity;
	}

	public void setInquantity(String inquantity) {
		this.inquantity = inquantity;
	}

	public String getOneImageUrl() {
		return oneImageUrl;
	}

	public void setOneImageUrl(String oneImageUrl) {
		this.oneImageUrl = oneImageUrl;
	}

	/**
	 * Starts as an empty string, as do primaryUnit, accessoryUnit, bulkUnit and bulkQuantity, so
	 * these getters return "" rather than null until set. A setter can still store null.
	 */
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

	public String getRepertoryQuantity() {
		return repertoryQuantity;
	}

	public void setRepertoryQuantity(String repertoryQuantity) {
		this.repertoryQuantity = repertoryQuantity;
	}

	public long getOneImageId() {
		return oneImageId;
	}

	public void setOneImageId(long oneImageId) {
		this.oneImageId = oneImageId;
	}

	public String getOutquantity() {
		return outquantity;
	}

	public void setOutquantity(String outquantity) {
		this.outquantity = outquantity;
	}

	public String getTotalinprice() {
		return totalinprice;
	}

	public void setTotalinprice(String totalinprice) {
		this.totalinprice = totalinprice;
	}

	/**
	 * A long that is 0 until set; it does not change when the name or category is set.
	 */
	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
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

	public String getSalesGuidancePrice() {
		return salesGuidancePrice;
	}

	public void setSalesGuidancePrice(String salesGuidancePrice) {
		this.salesGuidancePrice = salesGuidancePrice;
	}

	public String getThreeImageUrl() {
		return threeImageUrl;
	}

	public void setThreeImageUrl(String threeImageUrl) {
		this.threeImageUrl = threeImageUrl;
	}

	public long getTwoImageId() {
		return twoImageId;
	}

	public void setTwoImageId(long twoImageId) {
		this.twoImageId = twoImageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTwoImageUrl() {
		return twoImageUrl;
	}

	public void setTwoImageUrl(String twoImageUrl) {
		this.twoImageUrl = twoImageUrl;
	}

	public String getTotaloutprice() {// 销售成本
		return totaloutprice;
	}

	public void setTotaloutprice(String totaloutprice) {// 销售成本
		this.totaloutprice = totaloutprice;
	}

	public long getThreeImageId() {
		return threeImageId;
	}

	public void setThreeImageId(long threeImageId) {
		this.threeImageId = threeImageId;
	}

	/**
	 * Prints 18 fields. It leaves out stockWarning, repertoryCost, bulkQuantity, bulkRepertory,
	 * bulkUnit, totaloutinprice, hasGoodsIn, status, repertoryPrice and primaryRepertory, so log
	 * output shows none of those.
	 */
	@Override
	public String toString() {
		return "AllStockBean{" +
				"inquantity='" + inquantity + '\'' +
				", oneImageUrl='" + oneImageUrl + '\'' +
				", packingQuantity='" + packingQuantity + '\'' +
				", primaryUnit='" + primaryUnit + '\'' +
				", repertoryQuantity='" + repertoryQuantity + '\'' +
				", oneImageId=" + oneImageId +
				", outquantity=" + outquantity +
				", totalinprice='" + totalinprice + '\'' +
				", itemId=" + itemId +
				", accessoryUnit='" + accessoryUnit + '\'' +
				", categoryName='" + categoryName + '\'' +
				", salesGuidancePrice='" + salesGuidancePrice + '\'' +
				", threeImageUrl='" + threeImageUrl + '\'' +
				", twoImageId=" + twoImageId +
				", name='" + name + '\'' +
				", twoImageUrl='" + twoImageUrl + '\'' +
				", totaloutprice=" + totaloutprice +
				", threeImageId=" + threeImageId +
				'}';
	}

	/**
	 * Stored as given, with no status codes defined in this class; 0 until set.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * false until set; nothing in this class derives it from inquantity.
	 */
	public boolean isHasGoodsIn() {
		return hasGoodsIn;
	}

	public void setHasGoodsIn(boolean hasGoodsIn) {
		this.hasGoodsIn = hasGoodsIn;
	}

	/**
	 * A separate field from totaloutprice, even though both carry the same field note; each has
	 * its own getter and setter, and this class never copies one into the other.
	 */
	public String getTotaloutinprice() {
		return totaloutinprice;
	}

	public void setTotaloutinprice(String totaloutinprice) {
		this.totaloutinprice = totaloutinprice;
	}

	public String getBulkUnit() {
		return bulkUnit;
	}

	public void setBulkUnit(String bulkUnit) {
		this.bulkUnit = bulkUnit;
	}

	/**
	 * Kept apart from repertoryCost and salesGuidancePrice; this class computes none of them from
	 * the others.
	 */
	public String getRepertoryPrice() {
		return repertoryPrice;
	}

	public void setRepertoryPrice(String repertoryPrice) {
		this.repertoryPrice = repertoryPrice;
	}

	public String getPrimaryRepertory() {
		return primaryRepertory;
	}

	public void setPrimaryRepertory(String primaryRepertory) {
		this.primaryRepertory = primaryRepertory;
	}

	/**
	 * Stored independently of primaryRepertory and bulkQuantity; this class does no conversion
	 * between bulk and primary stock.
	 */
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

	public String getRepertoryCost() {
		return repertoryCost;
	}

	public void setRepertoryCost(String repertoryCost) {
		this.repertoryCost = repertoryCost;
	}

	/**
	 * Held as a string and stored as given; this class never compares it with any stock quantity.
	 */
	public String getStockWarning() {
		return stockWarning;
	}

	public void setStockWarning(String stockWarning) {
		this.stockWarning = stockWarning;
	}
}
