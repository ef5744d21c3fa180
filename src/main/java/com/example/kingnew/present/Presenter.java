/*
 * Common presenter contract: bind a MessageView subtype and receive lifecycle callbacks.
 */
package com.example.kingnew.present;

import com.example.kingnew.network.MessageView;

public interface Presenter<T extends MessageView> {
    void setView(T view);
    void onCreate();
    void onDestroy();
    void pause();
    void resume();
}
