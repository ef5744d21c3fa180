/*
 * Three-level read-only wrapper: data holds companyList, and each entry in that list gives a pid
 * and a company name. Any level is null when unfilled, so callers reach the list through getData
 * and check each step.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class IqcSearchCompanyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CompanyListBean> companyList;

        public List<CompanyListBean> getCompanyList() {
            return companyList;
        }

        public static class CompanyListBean {

            private String pid;
            private String companyName;

            public String getPid() {
                return pid;
            }

            public String getCompanyName() {
                return companyName;
            }
        }
    }
}
