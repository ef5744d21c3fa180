/*
 * Holds a reply envelope made of an int code, a message and one DataBean, where DataBean carries
 * store, company, report-setting and contact details. All members are plain fields behind getters
 * and setters, with no checks or derived values. Ints and the long read as 0, and Strings as null,
 * until they are set.
 */
package com.example.kingnew.javabean;

public class ReportCompanyBean {

    /**
     * code and msg sit beside data rather than inside it, so a reader can check them before
     * calling getData, which returns null until setData runs.
     */
    private int code;
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing ReportCompanyBean.
     */
    public static class DataBean {

        /**
         * Declared ahead of the other fields. Position makes no difference to Java, and the same
         * holds for restrictive, whose field comes after its accessors.
         */
        private String businessLicense;

        public String getBusinessLicense() {
            return businessLicense;
        }

        public void setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
        }

        private int storeId;
        private String storeName;
        /**
         * createDate and updateDate are Strings, reportDate is an int and businessLicenseEndDate
         * is a long, so the date-like fields come in three types and each needs its own handling.
         */
        private String createDate;
        private String updateDate;
        private int userId;
        private int source;
        /**
         * reportCompanyId is a String while storeId and userId are ints, so an id outside the int
         * range cannot be held in those two.
         */
        private String reportCompanyId;
        /**
         * groupName and groupCreditCode are fields separate from companyName and creditCode;
         * setting one pair leaves the other untouched.
         */
        private String groupName;
        private int storeType;
        private String groupCreditCode;
        private String companyName;
        private String creditCode;
        /**
         * All the report settings are ints that default to 0 until set, and this class gives no
         * meaning to any particular value.
         */
        private int reportType;
        private int reportPeriod;
        private int reportHistoryNum;
        private int reportDate;
        private int reportNotify;
        private String reportKey;

        public int getRestrictive() {
            return restrictive;
        }

        public void setRestrictive(int restrictive) {
            this.restrictive = restrictive;
        }

        private int restrictive;
        /**
         * contactName and contactPhone are stored and returned as given, and nothing here checks
         * the phone format.
         */
        private String contactName;
        private String contactPhone;
        /**
         * The only long in DataBean; its getter and setter pass the value through unchanged.
         */
        private long businessLicenseEndDate;
        private String operName;

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        private String scope;
        private String orgNo;
        /**
         * registCapi is text, so any numeric use requires the caller to parse it.
         */
        private String registCapi;

        public int getStoreType() {
            return storeType;
        }

        public void setStoreType(int storeType) {
            this.storeType = storeType;
        }

        public String getGroupCreditCode() {
            return groupCreditCode;
        }

        public void setGroupCreditCode(String groupCreditCode) {
            this.groupCreditCode = groupCreditCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getReportCompanyId() {
            return reportCompanyId;
        }

        public void setReportCompanyId(String reportCompanyId) {
            this.reportCompanyId = reportCompanyId;
        }

        public int getReportType() {
            return reportType;
        }

        public void setReportType(int reportType) {
            this.reportType = reportType;
        }

        public int getReportPeriod() {
            return reportPeriod;
        }

        public void setReportPeriod(int reportPeriod) {
            this.reportPeriod = reportPeriod;
        }

        public int getReportHistoryNum() {
            return reportHistoryNum;
        }

        public void setReportHistoryNum(int reportHistoryNum) {
            this.reportHistoryNum = reportHistoryNum;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public int getReportDate() {
            return reportDate;
        }

        public void setReportDate(int reportDate) {
            this.reportDate = reportDate;
        }

        public int getReportNotify() {
            return reportNotify;
        }

        public void setReportNotify(int reportNotify) {
            this.reportNotify = reportNotify;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getReportKey() {
            return reportKey;
        }

        public void setReportKey(String reportKey) {
            this.reportKey = reportKey;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }

        public String getRegistCapi() {
            return registCapi;
        }

        public void setRegistCapi(String registCapi) {
            this.registCapi = registCapi;
        }

        public String getOrgNo() {
            return orgNo;
        }

        public void setOrgNo(String orgNo) {
            this.orgNo = orgNo;
        }

        public long getBusinessLicenseEndDate() {
            return businessLicenseEndDate;
        }

        public void setBusinessLicenseEndDate(long businessLicenseEndDate) {
            this.businessLicenseEndDate = businessLicenseEndDate;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }
    }
}
