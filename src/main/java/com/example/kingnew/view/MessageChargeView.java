/*
 * Payment flow callbacks: error or success messages, a result code with its message, and a
 * callback error.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface MessageChargeView extends MessageView {

    void showPayError(String msg);

    void showPaySuccess(String msg);

    void showPayResult(String code, String msg);

    void showCallbackError(String msg);
}
