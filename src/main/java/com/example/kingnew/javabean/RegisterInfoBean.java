/*
 * Holds a result flag and a nested Data record of product registration details, including names,
 * content and unit fields, all stored as Strings. Both classes implement Serializable, so an
 * instance can go through Java serialization together with its data.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class shape. Adding, removing or
 * retyping fields therefore changes it, and copies serialized before the change can no longer be
 * read back.
 */
public class RegisterInfoBean implements Serializable {

    private boolean result;

    /**
     * Null until setData is called; isResult returns false by default.
     */
    private Data data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This class has to stay Serializable because serializing the outer bean also writes this
     * field, and a non-null data of a non-serializable type would throw NotSerializableException.
     */
    public static class Data implements Serializable {

        private String registry;
        /**
         * Several of these names use underscores, and the accessors keep them, as in
         * getCompany_name.
         */
        private String company_name;
        private String name;
        private String pesticide_type;
        private String total_content;
        private String packingQuantity;
        private String accessoryUnit;
        private String primaryUnit;
        private String bulkQuantity;
        private String bulkUnit;

        public String getRegistry() {
            return registry;
        }

        public void setRegistry(String registry) {
            this.registry = registry;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPesticide_type() {
            return pesticide_type;
        }

        public void setPesticide_type(String pesticide_type) {
            this.pesticide_type = pesticide_type;
        }

        public String getTotal_content() {
            return total_content;
        }

        public void setTotal_content(String total_content) {
            this.total_content = total_content;
        }

        public String getPackingQuantity() {
            return packingQuantity;
        }

        public void setPackingQuantity(String packingQuantity) {
            this.packingQuantity = packingQuantity;
        }

        public String getAccessoryUnit() {
            return accessoryUnit;
        }

        public void setAccessoryUnit(String accessoryUnit) {
            this.accessoryUnit = accessoryUnit;
        }

        public String getPrimaryUnit() {
            return primaryUnit;
        }

        public void setPrimaryUnit(String primaryUnit) {
            this.primaryUnit = primaryUnit;
        }

        public String getBulkQuantity() {
            return bulkQuantity;
        }

        public void setBulkQuantity(String bulkQuantity) {
            this.bulkQuantity = bulkQuantity;
        }

        public String getBulkUnit() {
            return bulkUnit;
        }

        public void setBulkUnit(String bulkUnit) {
            this.bulkUnit = bulkUnit;
        }
    }
}
