/*
 * Invitation presenter: requests a verification code for a mobile number and submits the invite as
 * a map.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.InviteInsiderView;

import java.util.Map;

public interface PresenterInviteInsider extends Presenter<InviteInsiderView> {

    void onRequestVerificationCode(String mobileNum);

    void addInviteInsider(Map<String, Object> entity);
}
