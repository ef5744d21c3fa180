/*
 * Goods list screen callbacks: a loading indicator, the goods, chain companies with an isImport
 * flag passed along, an error message, and notice that a sync finished.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.ChainCompanyBean;
import com.example.kingnew.network.MessageView;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;

public interface GoodsListView extends MessageView {

    void showLoading();

    void hideLoading();

    void showGoodsList(List<GoodsItemBean> goodsList);

    void showChainCompanies(List<ChainCompanyBean> companies, boolean isImport);

    void showErrorMessage(String msg);

    void onSyncSuccess();
}
