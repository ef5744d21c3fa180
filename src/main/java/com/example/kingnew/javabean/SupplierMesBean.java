/*
 * Holds one supplier's details: names, status, advance and payable balances, business licence
 * number, credit code, note, and an address split into province, city, county, town and street1.
 * It repeats the name, status and balance fields of SupplierListBean.SupplierItemBean, has no
 * supplier id, and adds the licence, credit and address fields.
 */
package com.example.kingnew.javabean;

public class SupplierMesBean {

    private String supplierName;
    private String storeUserName;
    private String screenName;
    private int status;
    private double advanceAccount;
    private double payableAccount;
    private String businessLicenseNo;
    private String creditCode;
    private String note;
    /**
     * The address parts are separate strings and any of them can be null, so joining them for
     * display needs a check on each.
     */
    private String province;
    private String city;
    private String county;
    private String town;
    private String street1;

    public String getSupplierName() {
        return supplierName;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getStatus() {
        return status;
    }

    public double getAdvanceAccount() {
        return advanceAccount;
    }

    public double getPayableAccount() {
        return payableAccount;
    }

    public String getBusinessLicenseNo() {
        return businessLicenseNo;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getNote() {
        return note;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public String getStreet1() {
        return street1;
    }
}
