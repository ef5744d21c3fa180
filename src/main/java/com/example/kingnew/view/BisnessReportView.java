/*
 * Shows a sales report of per-user rows plus overall sale and profit totals passed as strings,
 * with loading indicator calls.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.network.MessageView;

import java.util.List;

public interface BisnessReportView extends MessageView {

    void showLoading();

    void hideLoading();

    void showBisnessReport(List<UserSalesInfoBean> list, String allsale, String allprofit);
}
