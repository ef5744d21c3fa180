/*
 * Reports whether setting the password succeeded, with a message on error.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface VerifyCodeView extends MessageView {

    void onPasswordSet();

    void onSetPasswordError(String msg);
}
