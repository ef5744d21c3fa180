/*
 * Wraps a list of result rows, each holding name, creditCode, no and operName strings.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class CommerceVagueBean {

    /**
     * Null until assigned; check before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Three of the four fields have setters; no can only be read.
     */
    public static class ResultBean {

        private String name;
        private String creditCode;
        private String no;
        private String operName;

        public String getName() {
            return name;
        }

        /**
         * Setters change the row in place, so every holder of the same result list sees the new
         * value.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getNo() {
            return no;
        }

        public String getOperName() {
            return operName;
        }

        public void setOperName(String operName) {
            this.operName = operName;
        }
    }
}
