/*
 * Wraps data holding a report key and a report company id, both text and read-only. getData
 * returns null when data is unfilled.
 */
package com.example.kingnew.javabean;

public class ReportKeyBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String reportKey;
        private String reportCompanyId;

        public String getReportKey() {
            return reportKey;
        }

        public String getReportCompanyId() {
            return reportCompanyId;
        }
    }
}
