package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistantSalesReturnPresenterFactory implements Factory<AssistantSalesReturnPresenter> {
    private final Provider<UrlProvider> apiProvider;
    private final Provider<PreferenceUtil> utilsProvider;
    private final Provider<Context> contextProvider;

    public AssistantSalesReturnPresenterFactory(Provider<UrlProvider> apiProvider, Provider<PreferenceUtil> utilsProvider, Provider<Context> contextProvider) {
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssistantSalesReturnPresenter get() {
        return new AssistantSalesReturnPresenter(apiProvider.get(), utilsProvider.get(), contextProvider.get());
    }

    public static Factory<AssistantSalesReturnPresenter> create(Provider<UrlProvider> apiProvider, Provider<PreferenceUtil> utilsProvider, Provider<Context> contextProvider) {
        return new AssistantSalesReturnPresenterFactory(apiProvider, utilsProvider, contextProvider);
    }
}
