/*
 * Holds one stock-adjustment record: goods name and units, quantities before and after, creator
 * and creation time, revocation state, type, order status and remarks. Each field is read and
 * written through plain getters and setters with no validation or conversion. The revocation flag
 * has two pairs of accessors that share one field.
 */
package com.example.kingnew.javabean;

/**
 * The before and after quantities are doubles, while packing and bulk quantities are strings, so
 * arithmetic on the string fields needs parsing first. Unset string fields are null.
 */
public class AdjustRepertoryDetailBean {
	/**
	 * 是否撤销
	 */
	private boolean isRevoked;
	/**
	 * 辅助单位
	 */
	private String accessoryUnit;// 辅助单位
	/**
	 * 创建人
	 */
	private String createUser;// 创建人
	/**
	 * 主单位
	 */
	private String primaryUnit;// 主单位
	/**
	 * 包装量
	 */
	private String packingQuantity;// 包装量
	/**
	 * 调整前数量
	 */
	private double beforeQuantity;// 调整前数量
	/**
	 * 撤销日期
	 */
	private long revokeDate;// 撤销日期

	/**
	 * 撤销人
	 */
	private String revokeUser;// 撤销人
	/**
	 * 创建时间
	 */
	private long createDate;// 创建时间

	/**
	 * 类型
	 */
	private int type;
	/**
	 * 货品名称
	 */
	private String goodsName;
	/**
	 * 调整后数量
	 */
	private double afterQuantity;
	/**
	 * 大单位
	 */
	private String bulkUnit;
	/**
	 * 单据状态
	 */
	private int orderStatus;
	/**
	 * 大包装量
	 */
	private String bulkQuantity;
	/**
	 * 备注说明
	 */
	private String remarks;

	/**
	 * Reads the same field as isRevoked(), and setIsRevoked writes the same field as setRevoked,
	 * so a value set through either pair is seen by the other.
	 */
	public boolean getIsRevoked() {
		return isRevoked;
	}

	public void setIsRevoked(boolean isRevoked) {
		this.isRevoked = isRevoked;
	}

	public String getAccessoryUnit() {
		return accessoryUnit;
	}

	public void setAccessoryUnit(String accessoryUnit) {
		this.accessoryUnit = accessoryUnit;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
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

	public double getBeforeQuantity() {
		return beforeQuantity;
	}

	public void setBeforeQuantity(double beforeQuantity) {
		this.beforeQuantity = beforeQuantity;
	}

	/**
	 * Stays 0 until set, like createDate; this class does not tie it to isRevoked or revokeUser.
	 */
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

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	/**
	 * This class defines no codes for type or orderStatus; each is stored as given and is 0 until
	 * set.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public double getAfterQuantity() {
		return afterQuantity;
	}

	public void setAfterQuantity(double afterQuantity) {
		this.afterQuantity = afterQuantity;
	}

	public String getBulkUnit() {
		return bulkUnit;
	}

	public void setBulkUnit(String bulkUnit) {
		this.bulkUnit = bulkUnit;
	}

	/**
	 * Second accessor for the isRevoked field, returning the same value as getIsRevoked.
	 */
	public boolean isRevoked() {
		return isRevoked;
	}

	public void setRevoked(boolean isRevoked) {
		this.isRevoked = isRevoked;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getBulkQuantity() {
		return bulkQuantity;
	}

	public void setBulkQuantity(String bulkQuantity) {
		this.bulkQuantity = bulkQuantity;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
