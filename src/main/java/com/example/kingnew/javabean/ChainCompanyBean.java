/*
 * Records one store's link to a chain company as private fields with getters and setters, and
 * implements Serializable for Java serialization. Bind and unbind times are strings in whatever
 * form the caller supplies, and chainStatus is a bare int code. Nothing here checks that an unbind
 * time follows a bind time or that the status agrees with them.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class ChainCompanyBean implements Serializable{

    /**
     * The company id is a String, while the store and group ids are longs, so the two kinds of id
     * cannot be compared without converting one. Unset longs read as 0.
     */
    private String chainCompanyId;
    private long chainStoreId;
    private String unBindTime;
    private int chainStatus;
    private String bindTime;
    private String chainCompanyName;
    private long groupId;
    private long storeId;
    public String getChainCompanyId() {
        return chainCompanyId;
    }

    public void setChainCompanyId(String chainCompanyId) {
        this.chainCompanyId = chainCompanyId;
    }

    public long getChainStoreId() {
        return chainStoreId;
    }

    public void setChainStoreId(long chainStoreId) {
        this.chainStoreId = chainStoreId;
    }

    public String getUnBindTime() {
        return unBindTime;
    }

    public void setUnBindTime(String unBindTime) {
        this.unBindTime = unBindTime;
    }

    public int getChainStatus() {
        return chainStatus;
    }

    public void setChainStatus(int chainStatus) {
        this.chainStatus = chainStatus;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getChainCompanyName() {
        return chainCompanyName;
    }

    public void setChainCompanyName(String chainCompanyName) {
        this.chainCompanyName = chainCompanyName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }


}
