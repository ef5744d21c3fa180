/*
 * Main screen callbacks: the store creation result, a refresh request, and a plain message to
 * show.
 */
package com.example.kingnew.view;

import com.example.kingnew.network.MessageView;

public interface MainView extends MessageView {

    void onStoreCreated();

    void onCreateStoreFailed(String msg);

    void onRefresh();

    void onMessage(String msg);
}
