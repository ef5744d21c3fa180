/*
 * Dagger factory that builds a new GoodsOutOrderPresenter on every get(), taking a UrlProvider and
 * a Context from its providers each time. No presenter instance is shared between calls. The
 * static create method returns the factory typed as Factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsOutOrderPresenterFactory implements Factory<GoodsOutOrderPresenter> {

    private final Provider<UrlProvider> urlProviderProvider;
    private final Provider<Context> contextProvider;

    public GoodsOutOrderPresenterFactory(Provider<UrlProvider> urlProviderProvider, Provider<Context> contextProvider) {
        // These assert checks run only when JVM assertions are enabled.
        assert urlProviderProvider != null;
        this.urlProviderProvider = urlProviderProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }


    @Override
    public GoodsOutOrderPresenter get() {
        return createPresenter();
    }

    public GoodsOutOrderPresenter createPresenter() {
        return new GoodsOutOrderPresenter(urlProviderProvider.get(), contextProvider.get());
    }

    public static Factory<GoodsOutOrderPresenter> create(Provider<UrlProvider> urlProviderProvider, Provider<Context> contextProvider) {
        return new GoodsOutOrderPresenterFactory(urlProviderProvider, contextProvider);
    }


}
