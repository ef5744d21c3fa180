/*
 * Detail view of one stock transfer. It has the same store, date and status fields as
 * StockTransferBean, plus the item on both sides and the quantity moved with its unit data. It
 * also holds each side's stock, the operator, remarks and a revoked flag. The accessors only read
 * or write their fields, which are scattered among them. Unlike StockTransferBean, it does not
 * implement Serializable.
 */
package com.example.kingnew.javabean;

/**
 * 调拨详情bean
 *
 */
public class StockTransferDetailBean {

	private long allocateId;
	private long fromStoreId;
	private long toStoreId;
	private long allocateDate;
	private String toStoreName;
	/**
	 * Receiving-side item id, paired with fromItemId on the sending side.
	 */
	private long toItemId;

	private int status;

	public long getToItemId() {
		return toItemId;
	}

	public void setToItemId(long toItemId) {
		this.toItemId = toItemId;
	}

	public String getToItemName() {
		return toItemName;
	}

	public void setToItemName(String toItemName) {
		this.toItemName = toItemName;
	}

	private String toItemName;



    /**
     * 是否已经撤销
     */
    private boolean isRevoked = false;

	public long getFromItemId() {
		return fromItemId;
	}

	public void setFromItemId(long fromItemId) {
		this.fromItemId = fromItemId;
	}

	private long fromItemId;
	private String itemName;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	private String fromStoreName;

	public String getFromStoreName() {
		return fromStoreName;
	}

	public void setFromStoreName(String fromStoreName) {
		this.fromStoreName = fromStoreName;
	}

	public String getToStoreName() {
		return toStoreName;
	}

	public long getAllocateId() {
		return allocateId;
	}

	public void setAllocateId(long allocateId) {
		this.allocateId = allocateId;
	}

	public long getFromStoreId() {
		return fromStoreId;
	}

	public void setFromStoreId(long fromStoreId) {
		this.fromStoreId = fromStoreId;
	}

	public long getToStoreId() {
		return toStoreId;
	}

	public void setToStoreId(long toStoreId) {
		this.toStoreId = toStoreId;
	}

	public long getAllocateDate() {
		return allocateDate;
	}

	public void setAllocateDate(long allocateDate) {
		this.allocateDate = allocateDate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}


	/**
	 * 商品被调拨的数量
	 */
	private double quantity;
	/**
	 * 主单位
	 */
	private String primaryUnit;
	/**
	 * 包装单位
	 */
	private String accessoryUnit;
	/**
	 * 包装数量
	 */
	private String packingQuantity;
	/**
	 * 是否散装
	 */
	private int bagSale;
	/**
	 * 散装单位
	 */
	private String bulkUnit;
	/**
	 * 散装数量
	 */
	private String bulkQuantity;
	/**
	 * 调出商品库存
	 */
	private double fromItemRepertory;
	/**
	 * 调入商品库存
	 */
	private double toItemRepertory;
	/**
	 * 操作人
	 */
	private  String operator;

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * 备注
	 */
	private  String remarks;

	/**
	 * Together with setRevoked below, this follows the JavaBean boolean pattern, so bean tools see
	 * a property named revoked rather than isRevoked.
	 */
	public boolean isRevoked() {
		return isRevoked;
	}

	public void setRevoked(boolean isRevoked) {
		this.isRevoked = isRevoked;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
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

	/**
	 * An int argument picks this overload and is widened to double, e.g. setQuantity(3) stores
	 * 3.0; long and float arguments go to the double version.
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	/**
	 * Both stock values are doubles that read 0.0 until set, whereas the packing and bulk
	 * quantities are kept as strings.
	 */
	public double getToItemRepertory() {
		return toItemRepertory;
	}

	public void setToItemRepertory(double toItemRepertory) {
		this.toItemRepertory = toItemRepertory;
	}

	public double getFromItemRepertory() {
		return fromItemRepertory;
	}

	public void setFromItemRepertory(double fromItemRepertory) {
		this.fromItemRepertory = fromItemRepertory;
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

	public String getPackingQuantity() {
		return packingQuantity;
	}

	public void setPackingQuantity(String packingQuantity) {
		this.packingQuantity = packingQuantity;
	}

	/**
	 * Stored as a plain int code, with no range check.
	 */
	public int getBagSale() {
		return bagSale;
	}

	public void setBagSale(int bagSale) {
		this.bagSale = bagSale;
	}

	public String getBulkUnit() {
		return bulkUnit;
	}

	public void setBulkUnit(String bulkUnit) {
		this.bulkUnit = bulkUnit;
	}
}
