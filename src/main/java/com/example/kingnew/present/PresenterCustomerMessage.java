/*
 * Declares loading one customer's details and setting whether that customer is enabled.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.CustomerMessageView;

public interface PresenterCustomerMessage extends Presenter<CustomerMessageView> {

    void onGetCustomerMes(String customerId);

    void onModifyStatus(String customerId, boolean enabled);
}
