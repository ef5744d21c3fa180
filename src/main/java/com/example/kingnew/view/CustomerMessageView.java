/*
 * Receives a customer's details as a raw JSON string, and confirms a status change.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface CustomerMessageView extends MessageView {

    void onGetCustomerMesSuccess(String json);

    void onModifyStatusSuccess();
}
