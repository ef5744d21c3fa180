/*
 * Results of saving an outgoing goods order: an online save gives the new order id, while an
 * offline save hands back the stored order, with a message on error.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

import me.kingnew.dian.OffLineGoodsOutOrder;

public interface GoodsOutOrderView extends MessageView {

    void onSaveSuccess(long orderId);

    void showError(String msg);

    void saveOrderOfflineSuccess(OffLineGoodsOutOrder order);

    void saveOrderOfflineError(OffLineGoodsOutOrder order, String msg);
}
