package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNewUserPresenterFactory implements Factory<CreateNewUserPresenter> {
    private final Provider<UrlProvider> apiProvider;
    private final Provider<Context> contextProvider;

    public CreateNewUserPresenterFactory(Provider<UrlProvider> apiProvider, Provider<Context> contextProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public CreateNewUserPresenter get() {
        return new CreateNewUserPresenter(apiProvider.get(), contextProvider.get());
    }

    public static Factory<CreateNewUserPresenter> create(Provider<UrlProvider> apiProvider, Provider<Context> contextProvider) {
        return new CreateNewUserPresenterFactory(apiProvider, contextProvider);
    }
}
