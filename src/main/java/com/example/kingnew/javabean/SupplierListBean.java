/*
 * Holds suppliers under jsonArray. Each SupplierItemBean has an id, supplier and store user names,
 * a screen name, a status, and advance and payable balances as doubles.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class SupplierListBean {

    /**
     * Null, not an empty list, when absent, so iterating it unchecked throws NullPointerException.
     */
    private List<SupplierItemBean> jsonArray;

    public List<SupplierItemBean> getJsonArray() {
        return jsonArray;
    }

    public static class SupplierItemBean {

        /**
         * A primitive long, so a missing id reads as 0 rather than null.
         */
        private long supplierId;
        private String supplierName;
        private String storeUserName;
        private String screenName;
        private int status;
        private double advanceAccount;
        private double payableAccount;

        public long getSupplierId() {
            return supplierId;
        }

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
    }
}
