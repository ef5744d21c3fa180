/*
 * Read-only response of an int code, a message and a DataBean holding a FirstCategories list and a
 * ChainGoodsItemBean list.
 */
package com.example.kingnew.javabean;

import java.util.List;

public class GetChainCompanyGoodsBean {

    private int code;
    private String message;
    /**
     * data and both inner lists are null until assigned; check each level before use.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<FirstCategories> categorys;
        private List<ChainGoodsItemBean> chainGoodsList;

        public List<FirstCategories> getCategorys() {
            return categorys;
        }

        public List<ChainGoodsItemBean> getChainGoodsList() {
            return chainGoodsList;
        }
    }
}
