package com.example.kingnew.present;

import com.example.kingnew.view.CreateNewUserView;

/**
 * All signup, code and SMS-login calls report to one CreateNewUserView.
 */
public interface PresenterCreateNewUser extends Presenter<CreateNewUserView> {
    void onCheckVerifyCode(String phoneNum, String verifyCode);

    void onRequestVerifyCode(int type, String phone, String randNum);

    void onRequestCreate(String phoneNum, String pwd, String verifyCode, String countryCode);

    /**
     * Unlike onRequestVerifyCode, the voice request takes no randNum argument.
     */
    void onRequestVoiceVerifyCode(int type, String phoneNum);

    void onSmsCodeLogin(String phoneNum, String smsCode);
}
