/*
 * Dagger factory for InsiderPresenter. Each get() calls createPresenter, which asks the three
 * providers for a UrlProvider, a PreferenceUtil and a Context and passes them to the constructor
 * in that order. Every call yields a new presenter, so its members list is never shared between
 * instances. create wraps the constructor so that callers receive the factory typed as Factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsiderPresenterFactory implements Factory<InsiderPresenter> {

    private final Provider<UrlProvider> urlProviderProvider;
    private final Provider<PreferenceUtil> preferenceUtilProvider;
    private final Provider<Context> contextProvider;

    public InsiderPresenterFactory(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider, Provider<Context> contextProvider) {
        assert urlProviderProvider != null;
        this.urlProviderProvider = urlProviderProvider;
        assert preferenceUtilProvider != null;
        this.preferenceUtilProvider = preferenceUtilProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }


    @Override
    public InsiderPresenter get() {
        return createPresenter();
    }

    /**
     * Provider.get() is called on every creation, so each presenter receives whatever its
     * providers supply at that moment.
     */
    public InsiderPresenter createPresenter() {
        return new InsiderPresenter(urlProviderProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    public static Factory<InsiderPresenter> create(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider, Provider<Context> contextProvider) {
        return new InsiderPresenterFactory(urlProviderProvider, preferenceUtilProvider, contextProvider);
    }


}
