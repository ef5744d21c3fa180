/*
 * Reports login and company-id results, each as a success call or a failure call carrying a
 * message.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface AuthView extends MessageView {

    void onLoginSuccess();

    void onLoginFailed(String msg);

    void onCompanyIdReceived();

    void onCompanyIdFailed(String msg);
}
