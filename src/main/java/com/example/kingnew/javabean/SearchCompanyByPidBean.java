/*
 * Pairs an int code with data describing one company: name, credit code, legal person, org number,
 * registered capital, scope, telephone, business license and its end date. All fields are
 * read-only through getters.
 */
package com.example.kingnew.javabean;

public class SearchCompanyByPidBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String companyName;
        private String creditCode;
        private String legalPerson;
        private String orgNo;
        /**
         * Registered capital is text rather than a number, so any numeric use needs a parse.
         */
        private String regCapital;
        private String scope;
        private String telephone;
        private String businessLicense;
        /**
         * A primitive long, so when unfilled it reads 0 rather than null, and code cannot tell a
         * missing end date from a literal zero.
         */
        private long businessLicenseEndDate;

        public String getCompanyName() {
            return companyName;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getOrgNo() {
            return orgNo;
        }

        public String getRegCapital() {
            return regCapital;
        }

        public String getScope() {
            return scope;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getBusinessLicense() {
            return businessLicense;
        }

        public long getBusinessLicenseEndDate() {
            return businessLicenseEndDate;
        }
    }
}
