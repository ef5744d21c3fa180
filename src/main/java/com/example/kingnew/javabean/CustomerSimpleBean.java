/*
 * Serializable customer identity of name, id, account and screen name, fixed at construction;
 * equality and hashing depend on customerId alone.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class CustomerSimpleBean implements Serializable {

    private String customerName;
    private String customerId;
    private String account;
    private String screenName;

    /**
     * Arguments are stored as given; a null customerId is accepted.
     */
    public CustomerSimpleBean(String customerName, String customerId, String account, String screenName) {
        this.customerName = customerName;
        this.customerId = customerId;
        this.account = account;
        this.screenName = screenName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getAccount() {
        return account;
    }

    public String getScreenName() {
        return screenName;
    }

    /** Two beans of the same customer are equal; the select adapters look customers up by this. */
    @Override
    public boolean equals(Object o) {
        // A bean with a null customerId equals no other bean, and two beans with the same id but
        // different names are equal.
        return o instanceof CustomerSimpleBean && customerId != null && customerId.equals(((CustomerSimpleBean) o).customerId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; equal beans share a non-null id and so share its hash, as HashMap
        // and HashSet require.
        return customerId == null ? 0 : customerId.hashCode();
    }
}
