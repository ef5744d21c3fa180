/*
 * Mutable customer row with ids, names, account, address and ID card strings plus int status and
 * flags; every field has a setter.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID the JVM derives one from the class shape, so adding, removing
 * or retyping a field makes older serialized copies fail to read with InvalidClassException.
 */
public class CustomerListBean implements Serializable {

    /**
     * No field is transient, so all fourteen are written when an instance is serialized.
     */
    private String customerId;
    private String customerName;
    private String customerNameSpell;
    private String firstLatter;
    /**
     * userId is an int here, while CustomerMessageBean keeps userId as a long; a value above
     * 2147483647 does not fit when copied across.
     */
    private int userId;
    private String userName;
    private String screenName;
    private String storeUserName;
    private String account;
    private String address;
    private String idCardNo;
    /**
     * Reads 0 until setStatus runs.
     */
    private int status;
    private int isAccountCSQK;
    private int isAccountCSYE;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNameSpell() {
        return customerNameSpell;
    }

    public void setCustomerNameSpell(String customerNameSpell) {
        this.customerNameSpell = customerNameSpell;
    }

    public void setFirstLatter(String firstLatter) {
        this.firstLatter = firstLatter;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsAccountCSQK(int isAccountCSQK) {
        this.isAccountCSQK = isAccountCSQK;
    }

    public void setIsAccountCSYE(int isAccountCSYE) {
        this.isAccountCSYE = isAccountCSYE;
    }
}
