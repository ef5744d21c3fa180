/*
 * Shows message-charge history as an ArrayList of MesChargeHistoryBean, or an error message string
 * instead.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.network.MessageView;

import java.util.ArrayList;

public interface MesChargeHistoryView extends MessageView {

    void showChargeHistory(ArrayList<MesChargeHistoryBean> list);

    void showError(String msg);
}
