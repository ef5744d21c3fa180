/*
 * Store list screen: a loading indicator, the stores as UserLoginBean.StoresBean items, an error
 * message, and notice that a status update finished.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.MessageView;

import java.util.ArrayList;

public interface MyStoreView extends MessageView {

    void showLoading();

    void hideLoading();

    void showStores(ArrayList<UserLoginBean.StoresBean> stores);

    void showError(String msg);

    void onStatusUpdated();
}
