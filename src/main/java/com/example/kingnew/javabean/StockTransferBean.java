/*
 * Serializable record of one stock transfer between two stores. It carries both store ids and
 * names, the sending item's id and name, a date held as a long, and an int status. Fields are
 * declared among their accessors, and each getter and setter only reads or writes its own field.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class StockTransferBean implements Serializable{

       private long allocateId;
	   private long fromStoreId;
	   private long toStoreId;
	   /**
	    * Kept as a raw long; this class does no conversion on it.
	    */
	   private long allocateDate;
	   private String toStoreName;
	   public String getToStoreName() {
		return toStoreName;
	}

	public void setToStoreName(String toStoreName) {
		this.toStoreName = toStoreName;
	}

	   /**
	    * An int that stays 0 until it is set.
	    */
	   private int status;

	   public long getFromItemId() {
		return fromItemId;
	}

	public void setFromItemId(long fromItemId) {
		this.fromItemId = fromItemId;
	}

	   /**
	    * Identifies only the sending-side item; this record has no receiving-item field.
	    */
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
	   
	   
}
