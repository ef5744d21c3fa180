/*
 * Reports whether updating the user name succeeded, with a message on failure.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface SetUserNameView extends MessageView {

    void onUpdateUserNameSuccess();

    void onUpdateUserNameFailed(String msg);
}
