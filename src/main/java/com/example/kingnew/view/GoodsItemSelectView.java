/*
 * Callbacks for picking goods. Each lookup has a success and a failure method: all categories, all
 * items, items by grouped category, items by second-level categories, and search. Categories
 * arrive as a raw string, items as GoodsItemBean lists.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;

public interface GoodsItemSelectView extends MessageView {

    void onGetAllCategorySuccess(String result);

    void onGetAllCategoryFailed(String msg);

    void onGetAllItemSuccess(List<GoodsItemBean> list);

    void onGetAllItemFailed(String msg);

    void onGetItemsByGroupCategorySuccess(List<GoodsItemBean> list);

    void onGetItemsByGroupCategoryFailed(String msg);

    void onLoadDataBySecondCategoriesSuccess(List<GoodsItemBean> list);

    void onLoadDataBySecondCategoriesFailed(String msg);

    /**
     * Goods of one supplier, as the server lists them.
     */
    void onSearchItemsSuccess(List<GoodsItemBean> list);

    void onSearchItemsFailed(String msg);
}
