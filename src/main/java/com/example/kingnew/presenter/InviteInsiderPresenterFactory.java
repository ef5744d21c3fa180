/*
 * Dagger factory that produces a new InviteInsiderPresenter on each get() call. The asserts in the
 * constructor reject null providers only when assertions are enabled. Each creation takes a
 * UrlProvider, a PreferenceUtil and a Context from the providers in constructor order. create
 * returns the factory typed as Factory, so callers depend only on that interface.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteInsiderPresenterFactory implements Factory<InviteInsiderPresenter> {

    private final Provider<UrlProvider> urlProviderProvider;
    private final Provider<PreferenceUtil> preferenceUtilProvider;
    private final Provider<Context> contextProvider;

    public InviteInsiderPresenterFactory(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider, Provider<Context> contextProvider) {
        assert urlProviderProvider != null;
        this.urlProviderProvider = urlProviderProvider;
        assert preferenceUtilProvider != null;
        this.preferenceUtilProvider = preferenceUtilProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }


    @Override
    public InviteInsiderPresenter get() {
        return createPresenter();
    }

    /**
     * No caching: two get() calls give two presenters, each with its own view binding.
     */
    public InviteInsiderPresenter createPresenter() {
        return new InviteInsiderPresenter(urlProviderProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    public static Factory<InviteInsiderPresenter> create(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider, Provider<Context> contextProvider) {
        return new InviteInsiderPresenterFactory(urlProviderProvider, preferenceUtilProvider, contextProvider);
    }


}
