/*
 * Screen callback that receives app version details as an UpdateVersionBean, on top of
 * MessageView's members.
 */
package com.example.kingnew.view;

import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.network.MessageView;

public interface AppVersionView extends MessageView {

    void onAppVersion(UpdateVersionBean version);
}
