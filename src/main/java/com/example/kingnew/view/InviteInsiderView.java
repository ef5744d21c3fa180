/*
 * Loading indicator calls plus a single signal that an invitation succeeded.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface InviteInsiderView extends MessageView {

    void showLoading();

    void hideLoading();

    void onInviteSuccess();
}
