/*
 * Password setting after login or at account creation; the two calls take code and password in
 * opposite orders.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.VerifyCodeView;

public interface PresenterSetPsd extends Presenter<VerifyCodeView> {
    void onSetPsdAfterLogin(String verifyCode, String pwd);

    void onSetPsdWhenCreate(String pwd, String verifyCode);

}
