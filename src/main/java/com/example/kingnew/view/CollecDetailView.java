/*
 * Delivers a list of CollecDetailBean rows or an error message, plus a call to hide the loading
 * indicator.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.network.MessageView;

import java.util.List;

public interface CollecDetailView extends MessageView {

    void hideLoading();

    void showCollecDetails(List<CollecDetailBean> list);

    void showError(String msg);
}
