/*
 * Read-only goods row with a long id, name, spec and barcode strings, two prices kept as Strings
 * and an int exist value.
 */
package com.example.kingnew.javabean;

public class ChainGoodsItemBean {

    private long chainGoodsId;
    private String goodsName;
    private String spec;
    private String barcode;
    /**
     * bigPrice and smallPrice are Strings, so numeric use needs a null check and parsing.
     */
    private String bigPrice;
    private String smallPrice;
    private int exist;

    public long getChainGoodsId() {
        return chainGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSpec() {
        return spec;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBigPrice() {
        return bigPrice;
    }

    public String getSmallPrice() {
        return smallPrice;
    }

    public int getExist() {
        return exist;
    }
}
