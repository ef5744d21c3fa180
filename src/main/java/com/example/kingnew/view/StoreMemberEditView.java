/*
 * Member edit screen: loading indicator calls and a call to finish with a result.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface StoreMemberEditView extends MessageView {

    void showLoading();

    void hideLoading();

    void finishWithResult();
}
