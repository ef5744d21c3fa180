/*
 * Member info screen: loading indicator calls and a call to close the page.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface StoreMemberInfoView extends MessageView {

    void showLoading();

    void hideLoading();

    void finishPage();
}
