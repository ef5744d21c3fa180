/*
 * Contract for a view that supplies a Context and can show a text message to the user.
 */
package com.example.kingnew.network;

import android.content.Context;

public interface MessageView {


    Context getContext();

    void showMessage(String msg);
}
