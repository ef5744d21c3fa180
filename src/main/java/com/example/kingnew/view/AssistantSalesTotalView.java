/*
 * Sales-total screen callbacks: show and hide a loading indicator, and display one
 * AssistantGoodsOutInfoBean summary.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.AssistantGoodsOutInfoBean;
import com.example.kingnew.network.MessageView;

public interface AssistantSalesTotalView extends MessageView {

    void showLoading();

    void hideLoading();

    void showSalesTotalData(AssistantGoodsOutInfoBean bean);
}
