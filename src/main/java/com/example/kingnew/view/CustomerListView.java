package com.example.kingnew.view;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.network.MessageView;

import java.util.List;

public interface CustomerListView extends MessageView {

    void showCustomers(List<CustomerListBean> list);

    /**
     * hidden: the store already has its scattered (walk-in) customer; totalAmount: sum of the
     * negative accounts (balances), totalArrear: sum of the positive ones.
     */
    void showCustomerPage(boolean hidden, long totalCount, double totalAmount, double totalArrear, List<CustomerListBean> list);

    void showError(String msg);

    void showWarning(String msg);

    void onModifyStatusResult(CustomerListBean bean, int newStatus, int position);

    void onScatteredAdded(CustomerListBean bean);
}
