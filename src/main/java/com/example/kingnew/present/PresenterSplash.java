/*
 * Splash-screen presenter that requests the app version for an AppVersionView.
 */
package com.example.kingnew.present;

import com.example.kingnew.view.AppVersionView;

public interface PresenterSplash extends Presenter<AppVersionView> {

    void onGetAppversion();
}
