/*
 * Reports a password reset as a success call or an error message.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface ResetPasswordView extends MessageView {

    void onResetSuccess();

    void onRequestError(String msg);
}
