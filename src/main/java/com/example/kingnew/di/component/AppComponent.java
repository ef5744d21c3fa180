package com.example.kingnew.di.component;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

/**
 * Application-wide objects, one of each; ActivityComponent builds presenters from them.
 */
public interface AppComponent {

    void inject(DaggerApplication application);

    void inject(BaseActivity activity);

    UrlProvider urlProvider();

    PreferenceUtil preferenceUtil();
}
