/*
 * Login presenter: requests login, with a relogin flag, and the company ID.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.AuthView;

public interface PresenterUserLogin extends Presenter<AuthView> {

    void onRequestLogin(boolean relogin);

    void onRequestCompanyID();
}
