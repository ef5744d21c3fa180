/*
 * Holds one application record as private fields, each with a public getter and setter, and has no
 * logic beyond reading and writing them. The record groups identity-card, bank-account, company,
 * store and contact values with two parallel sets of image references: a ...ImgId string and a
 * ...ImgURL string for each image slot. Nothing in the class links an id to its URL, checks a
 * value or derives one field from another, so callers must fill each pair and keep it consistent.
 * Unset strings stay null and unset numbers stay 0.
 */
package com.example.kingnew.javabean;

/**
 * Has only the implicit no-argument constructor, so a new instance has every String field null,
 * every int field 0 and applyId 0L until setters run. Unlike several sibling beans, it does not
 * implement Serializable.
 */
public class ApplyDetailsBean{
    /**
     * Card and account numbers are kept as String rather than a numeric type. Leading zeros and
     * non-digit characters are therefore stored unchanged, no overflow can happen, and no format
     * check is made on set.
     */
    private String idCardNo;
    /**
     * Numeric key of the application. The unset value is also 0, so this field alone cannot tell a
     * never-set id from an id of 0.
     */
    private long applyId;
    /**
     * Each ...ImgId field names one image slot. The same slot has a ...ImgURL field declared
     * further down, and the two are written and read independently.
     */
    private String idCardBackImgId;
    private String bankAccountNo;
    private String bankName;
    /**
     * A bare int code. The class defines no constants or range for it, and an unset value reads as
     * 0.
     */
    private int applyStatus;
    private String idCardFrontImgId;
    private String bankAccountPhoneNo;
    private String storeNoImgId;
    /**
     * Like applyStatus and accountType, a bare int code whose allowed values are not defined in
     * this class, with 0 as the unset value.
     */
    private int applyType;
    /**
     * The three store-inside slots are separate numbered fields rather than a list. Code that
     * handles all of them must call each numbered accessor by name.
     */
    private String storeInsideImgId1;
    private String storeInsideImgId2;
    private String storePermitImgId;
    private String storeInsideImgId3;
    private String bankAccountName;
    private String storeNameImgId;
    /**
     * Company name, number and address are free-form strings that are never validated.
     */
    private String corpName;
    private String corpNo;
    private String corpAddress;
    private String bankPermitImgId;
    private String businessLicenseImgId;
    private String contactName;
    private String contactPhoneNo;
    private int accountType;
    private String representativeName;

    /**
     * URL counterparts of the image-id fields, declared in a different order (3, 2, 1 for the
     * store-inside images). Field order has no effect on behaviour because the fields are private
     * and are reached only through their named accessors.
     */
    private String storeInsideImgURL3;
    private String storeInsideImgURL2;
    private String storeInsideImgURL1;
    private String storeNameImgURL;
    private String storePermitImgURL;
    private String storeNoImgURL;
    private String idCardFrontImgURL;
    private String idCardBackImgURL;
    private String bankPermitImgURL;
    private String businessLicenseImgURL;
    /**
     * Store and bank-branch details. Like the rest of the fields, they are plain nullable strings.
     */
    private String storeName;
    private String storeAddress;
    private String bankArea;
    private String bankBranchName;
    /**
     * Accessors do no copying or checking. Each getter returns the field as stored, and each
     * setter overwrites it, accepting null for String fields.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * applyId is a primitive long, so the getter never returns null. The only way to put it back
     * to the unset value is to write 0.
     */
    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public String getIdCardBackImgId() {
        return idCardBackImgId;
    }

    public void setIdCardBackImgId(String idCardBackImgId) {
        this.idCardBackImgId = idCardBackImgId;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getIdCardFrontImgId() {
        return idCardFrontImgId;
    }

    public void setIdCardFrontImgId(String idCardFrontImgId) {
        this.idCardFrontImgId = idCardFrontImgId;
    }

    public String getBankAccountPhoneNo() {
        return bankAccountPhoneNo;
    }

    public void setBankAccountPhoneNo(String bankAccountPhoneNo) {
        this.bankAccountPhoneNo = bankAccountPhoneNo;
    }

    public String getStoreNoImgId() {
        return storeNoImgId;
    }

    public void setStoreNoImgId(String storeNoImgId) {
        this.storeNoImgId = storeNoImgId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    /**
     * The numeric suffix is part of each accessor name, so getStoreInsideImgId1 through
     * getStoreInsideImgId3 map one to one onto the three numbered fields.
     */
    public String getStoreInsideImgId1() {
        return storeInsideImgId1;
    }

    public void setStoreInsideImgId1(String storeInsideImgId1) {
        this.storeInsideImgId1 = storeInsideImgId1;
    }

    public String getStoreInsideImgId2() {
        return storeInsideImgId2;
    }

    public void setStoreInsideImgId2(String storeInsideImgId2) {
        this.storeInsideImgId2 = storeInsideImgId2;
    }

    public String getStorePermitImgId() {
        return storePermitImgId;
    }

    public void setStorePermitImgId(String storePermitImgId) {
        this.storePermitImgId = storePermitImgId;
    }

    public String getStoreInsideImgId3() {
        return storeInsideImgId3;
    }

    public void setStoreInsideImgId3(String storeInsideImgId3) {
        this.storeInsideImgId3 = storeInsideImgId3;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getStoreNameImgId() {
        return storeNameImgId;
    }

    public void setStoreNameImgId(String storeNameImgId) {
        this.storeNameImgId = storeNameImgId;
    }


    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getCorpNo() {
        return corpNo;
    }

    public void setCorpNo(String corpNo) {
        this.corpNo = corpNo;
    }

    public String getCorpAddress() {
        return corpAddress;
    }

    public void setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
    }

    public String getBankPermitImgId() {
        return bankPermitImgId;
    }

    public void setBankPermitImgId(String bankPermitImgId) {
        this.bankPermitImgId = bankPermitImgId;
    }

    public String getBusinessLicenseImgId() {
        return businessLicenseImgId;
    }

    public void setBusinessLicenseImgId(String businessLicenseImgId) {
        this.businessLicenseImgId = businessLicenseImgId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhoneNo() {
        return contactPhoneNo;
    }

    public void setContactPhoneNo(String contactPhoneNo) {
        this.contactPhoneNo = contactPhoneNo;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }


    public String getRepresentativeName() {
        return representativeName;
    }

    public void setRepresentativeName(String representativeName) {
        this.representativeName = representativeName;
    }


    /**
     * URL setters do not touch the matching ...ImgId field. Replacing an image through one setter
     * leaves the other reference unchanged until it is set as well.
     */
    public String getStoreInsideImgURL3() {
        return storeInsideImgURL3;
    }

    public void setStoreInsideImgURL3(String storeInsideImgURL3) {
        this.storeInsideImgURL3 = storeInsideImgURL3;
    }


    public String getStoreInsideImgURL2() {
        return storeInsideImgURL2;
    }

    public void setStoreInsideImgURL2(String storeInsideImgURL2) {
        this.storeInsideImgURL2 = storeInsideImgURL2;
    }

    public String getStoreInsideImgURL1() {
        return storeInsideImgURL1;
    }

    public void setStoreInsideImgURL1(String storeInsideImgURL1) {
        this.storeInsideImgURL1 = storeInsideImgURL1;
    }

    public String getStoreNameImgURL() {
        return storeNameImgURL;
    }

    public void setStoreNameImgURL(String storeNameImgURL) {
        this.storeNameImgURL = storeNameImgURL;
    }

    public String getStorePermitImgURL() {
        return storePermitImgURL;
    }

    public void setStorePermitImgURL(String storePermitImgURL) {
        this.storePermitImgURL = storePermitImgURL;
    }

    public String getStoreNoImgURL() {
        return storeNoImgURL;
    }

    public void setStoreNoImgURL(String storeNoImgURL) {
        this.storeNoImgURL = storeNoImgURL;
    }

    public String getIdCardFrontImgURL() {
        return idCardFrontImgURL;
    }

    public void setIdCardFrontImgURL(String idCardFrontImgURL) {
        this.idCardFrontImgURL = idCardFrontImgURL;
    }

    public String getIdCardBackImgURL() {
        return idCardBackImgURL;
    }

    public void setIdCardBackImgURL(String idCardBackImgURL) {
        this.idCardBackImgURL = idCardBackImgURL;
    }

    public String getBankPermitImgURL() {
        return bankPermitImgURL;
    }

    public void setBankPermitImgURL(String bankPermitImgURL) {
        this.bankPermitImgURL = bankPermitImgURL;
    }

    public String getBusinessLicenseImgURL() {
        return businessLicenseImgURL;
    }

    public void setBusinessLicenseImgURL(String businessLicenseImgURL) {
        this.businessLicenseImgURL = businessLicenseImgURL;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getBankArea() {
        return bankArea;
    }

    public void setBankArea(String bankArea) {
        this.bankArea = bankArea;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }


}
