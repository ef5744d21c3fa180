/*
 * Sales-return screen callbacks: show and hide a loading indicator, and display a list of
 * AssistantOrderReturnBean rows.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.network.MessageView;

import java.util.List;

public interface AssistantSalesReturnView extends MessageView {

    void showLoading();

    void hideLoading();

    void showSalesReturnData(List<AssistantOrderReturnBean> list);
}
