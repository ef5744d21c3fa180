/*
 * Read-only two-level wrapper: the bank string sits at getResult().getResult().getBank(), and
 * either result level may be null.
 */
package com.example.kingnew.javabean;

public class BankCardBean {

    private ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public static class ResultBeanX {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }
    }

    public static class ResultBean {

        private String bank;

        public String getBank() {
            return bank;
        }
    }
}
