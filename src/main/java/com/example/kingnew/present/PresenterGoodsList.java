/*
 * Goods list presenter: fetch filtered by keyword and category, item sync, and store headquarters
 * info lookup.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.GoodsListView;

public interface PresenterGoodsList extends Presenter<GoodsListView> {

    void onGetGoodsList(String keyword, String categoryId, boolean showDisabled, boolean showLoading);

    void onSyncGoodsItemList();

    void onGetStoreHQInfo(boolean showError);

}
