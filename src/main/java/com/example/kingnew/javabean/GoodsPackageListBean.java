/*
 * Wraps a list of package rows; each row has an int id, a name, a packageItems string, a double
 * price, and int status and count, the last two changeable through setters.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GoodsPackageListBean {

    /**
     * Null until assigned; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int packageId;
        private String packageName;
        private String packageItems;
        private double packagePrice;
        private int status;
        private int count;

        public int getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackageItems() {
            return packageItems;
        }

        public double getPackagePrice() {
            return packagePrice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCount() {
            return count;
        }

        /**
         * setCount accepts any int, including zero and negative values.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
