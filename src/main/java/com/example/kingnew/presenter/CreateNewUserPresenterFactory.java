/*
 * Dagger factory for CreateNewUserPresenter. get() takes a UrlProvider and a Context from its
 * providers and builds a new presenter on every call. create() wraps the two providers in a
 * factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNewUserPresenterFactory implements Factory<CreateNewUserPresenter> {
    private final Provider<UrlProvider> urlProviderProvider;
    private final Provider<Context> contextProvider;

    public CreateNewUserPresenterFactory(Provider<UrlProvider> urlProviderProvider, Provider<Context> contextProvider) {
        // These asserts run only with assertions enabled. Without them, a null provider is stored
        // and fails in get().
        assert urlProviderProvider != null;
        this.urlProviderProvider = urlProviderProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public CreateNewUserPresenter get() {
        return new CreateNewUserPresenter(urlProviderProvider.get(), contextProvider.get());
    }

    public static Factory<CreateNewUserPresenter> create(Provider<UrlProvider> urlProviderProvider, Provider<Context> contextProvider) {
        return new CreateNewUserPresenterFactory(urlProviderProvider, contextProvider);
    }
}
