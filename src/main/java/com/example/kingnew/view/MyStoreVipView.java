/*
 * VIP renewal callbacks for the renewal order, the payment outcome, the VIP status refresh and the
 * new VIP end date as a long; each failure carries a message.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface MyStoreVipView extends MessageView {

    /**
     * The renewal order was handed to WeChat.
     */
    void onRenewalOrderSuccess(String msg);

    void onRenewalOrderError(String msg);

    void onPayResult(String result, String msg);

    void onPayError(String msg);

    void onVipStatusRefreshed();

    void onVipInfoError(String msg);

    void onVipEndDateUpdated(long vipEndDate);
}
