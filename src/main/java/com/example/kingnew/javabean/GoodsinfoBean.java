/*
 * Pairs a boolean flag with a nested goods record holding name, spec and manufacturer, all read
 * through getters. getGoodsInfo returns null when that record was never filled, so callers check
 * it before reading the nested fields.
 */
package com.example.kingnew.javabean;

public class GoodsinfoBean {

    private boolean flag;
    private GoodsInfoBean goodsInfo;

    public boolean isFlag() {
        return flag;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public static class GoodsInfoBean {

        private String name;
        private String spec;
        private String manufacturer;

        public String getName() {
            return name;
        }

        public String getSpec() {
            return spec;
        }

        public String getManufacturer() {
            return manufacturer;
        }
    }
}
