/*
 * Holds a boolean flag and an account id, both read-only.
 */
package com.example.kingnew.javabean;

public class SupplierAddinBean {

    private boolean flag;
    private long accountId;

    public boolean isFlag() {
        return flag;
    }

    public long getAccountId() {
        return accountId;
    }
}
