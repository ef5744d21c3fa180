/*
 * Main-screen presenter covering marking messages read, store creation, SMS quantity, sharing, VIP
 * status and timer log sending.
 */
package com.example.kingnew.present;

import android.content.Context;

import com.example.kingnew.view.MainView;

import java.util.List;

public interface PresenterMain extends Presenter<MainView> {
    void onMarkMsgRead(Context context, List<Long> readIds);

    void onCreateNewStore(String name);

    void onGetSMSQuantity();

    void onShowShare(Context mContext);

    void onGetVipStatus();

    void onSendTimerLog();
}
