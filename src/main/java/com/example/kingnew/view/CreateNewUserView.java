/*
 * Sign-up and SMS login callbacks. Each step (SMS code, voice code, code check, account creation
 * and SMS login) reports success, or failure with a message.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface CreateNewUserView extends MessageView {

    void onVerifyCodeSuccess();

    void onVerifyCodeFailed(String msg);

    void onVoiceVerifyCodeSuccess();

    void onVoiceVerifyCodeFailed(String msg);

    void onCheckVerifyCodeSuccess();

    void onCheckVerifyCodeFailed(String msg);

    void onCreateUserSuccess();

    void onCreateUserFailed(String msg);

    /**
     * type is Constants.SMS_TYPE_LOGIN or Constants.SMS_TYPE_REGISTER.
     */
    void onSmsLoginSuccess(String type);

    void onSmsLoginFailed(String msg);
}
