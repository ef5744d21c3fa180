/*
 * Goods lookups for a GoodsItemSelectView, by second category, supplier, page, category id or
 * group category, plus a full goods sync and a category fetch.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.GoodsItemSelectView;
import com.example.kingnew.javabean.SecondCategories;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;

public interface PresenterGoodsItemSelect extends Presenter<GoodsItemSelectView> {

    void onLoadDataBySecondCategories(String keyword, SecondCategories data);

    void onSynchronizeAllGoods(final OnSynchronizeListener listener);

    void onGetAllItemBySupplierId(String supplierId, String keyword);

    void onGetAllItemByPage(int page, int pageSize);

    void onGetAllItem(String cid);

    void onGetItemsByGroupCategory(String categoryId,String keyword);

    void onGetAllCategory();

    /**
     * Callback for onSynchronizeAllGoods; it receives the synchronized goods as a List of
     * GoodsItemBean.
     */
    interface OnSynchronizeListener {

        void onSynchronized(List<GoodsItemBean> itemList);
    }
}
