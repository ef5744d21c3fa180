/*
 * Read-only customer profile: names and a user id, company details, an ID card number and a note,
 * a split address, a portrait image id and URL, and an int remainPoint. Nothing in the class
 * assigns a field.
 */
package com.example.kingnew.javabean;

public class CustomerMessageBean {

    private String customerName;
    private String screenName;
    private String storeUserName;
    /**
     * userId is a long here, while CustomerListBean stores an int.
     */
    private long userId;
    private int status;
    /**
     * isCompany is an int flag rather than a boolean; its values are not checked in this class.
     */
    private int isCompany;
    private String companyName;
    private String companyPhone;
    private String creditCode;
    private String idCardNo;
    private String note;
    private String addressId;
    /**
     * Each address level pairs a String name with an int code, for province, city, county and
     * town; an unset code reads 0 and an unset name reads null.
     */
    private String province;
    private int provinceCode;
    private String city;
    private int cityCode;
    private String county;
    private int countyCode;
    private String town;
    private int townCode;
    private String street1;
    /**
     * portraitImgId and portraitImgURL are separate strings; nothing here keeps them in step.
     */
    private String portraitImgId;
    private String portraitImgURL;
    private int remainPoint;

    public String getCustomerName() {
        return customerName;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public long getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int getIsCompany() {
        return isCompany;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getNote() {
        return note;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getProvince() {
        return province;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getCounty() {
        return county;
    }

    public int getCountyCode() {
        return countyCode;
    }

    public String getTown() {
        return town;
    }

    public int getTownCode() {
        return townCode;
    }

    public String getStreet1() {
        return street1;
    }

    public String getPortraitImgId() {
        return portraitImgId;
    }

    public String getPortraitImgURL() {
        return portraitImgURL;
    }

    public int getRemainPoint() {
        return remainPoint;
    }
}
