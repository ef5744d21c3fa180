/*
 * Password reset presenter; its one call takes password, verification code, then phone number.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.ResetPasswordView;

public interface PresenterResetPassword extends Presenter<ResetPasswordView> {

    void onResetPassword(String pwd,String verifyCode,String phoneNum);
}
