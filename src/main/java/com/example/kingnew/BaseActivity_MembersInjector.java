/*
 * Sets BaseActivity's urlProvider and preferenceUtil fields from the two Providers passed to the
 * constructor; create is a static factory that builds the same object.
 */
package com.example.kingnew;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's @Inject fields (hand-written in Dagger's form).
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<UrlProvider> urlProviderProvider;
    private final Provider<PreferenceUtil> preferenceUtilProvider;

    public BaseActivity_MembersInjector(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider) {
        this.urlProviderProvider = urlProviderProvider;
        this.preferenceUtilProvider = preferenceUtilProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // get is called again on every injection, so whether activities share one instance depends
        // on how the providers are scoped.
        instance.urlProvider = urlProviderProvider.get();
        instance.preferenceUtil = preferenceUtilProvider.get();
    }

    public static MembersInjector<BaseActivity> create(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider) {
        return new BaseActivity_MembersInjector(urlProviderProvider, preferenceUtilProvider);
    }
}
