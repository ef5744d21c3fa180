/*
 * Updates the user name for a SetUserNameView.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.SetUserNameView;

public interface PresenterSetUserName extends Presenter<SetUserNameView> {

    void updateUserName(String userName);
}
