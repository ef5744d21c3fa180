/*
 * Read-only response of an int code and a DataBean with an int debtSmsPerMonth and a note string;
 * data is null until assigned.
 */
package com.example.kingnew.javabean;

public class GetDebtSmsPerMonthBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int debtSmsPerMonth;
        private String debtSmsNote;

        public int getDebtSmsPerMonth() {
            return debtSmsPerMonth;
        }

        public String getDebtSmsNote() {
            return debtSmsNote;
        }
    }
}
