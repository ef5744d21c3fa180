package com.example.kingnew.present;

import com.example.kingnew.view.CreateNewUserView;

/**
 * All signup, code and SMS-login calls report to one CreateNewUserView.
 */
public interface PresenterCreateNewUser extends Presenter<CreateNewUserView> {
    void onCheckVerifyCode(String countryCode, String code);

    void onRequestVerifyCode(int mod, String phoneNum, String country);

    void onRequestCreate(String phoneNum, String pwd, String verifyCode, String countryCode);

    /**
     * Unlike onRequestVerifyCode, the voice request takes no country argument.
     */
    void onRequestVoiceVerifyCode(int mod, String phoneNum);

    void onSmsCodeLogin(String phoneNum, String smsCode);
}
