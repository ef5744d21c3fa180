/*
 * Read-only holder of one bankName string, null until assigned.
 */
package com.example.kingnew.javabean;

public class BankDetailBean {

    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
