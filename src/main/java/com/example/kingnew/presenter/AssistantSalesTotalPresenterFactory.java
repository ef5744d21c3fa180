/*
 * Dagger factory for AssistantSalesTotalPresenter. Each get() pulls one value from each of the
 * three providers and builds a new presenter every time. The static create() wraps the providers
 * in a factory instance.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistantSalesTotalPresenterFactory implements Factory<AssistantSalesTotalPresenter> {
    private final Provider<UrlProvider> urlProviderProvider;
    private final Provider<PreferenceUtil> preferenceUtilProvider;
    private final Provider<Context> contextProvider;

    public AssistantSalesTotalPresenterFactory(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider, Provider<Context> contextProvider) {
        // The asserts guard against null providers only when the JVM runs with assertions enabled.
        // Without them, a null provider fails on the first get().
        assert urlProviderProvider != null;
        this.urlProviderProvider = urlProviderProvider;
        assert preferenceUtilProvider != null;
        this.preferenceUtilProvider = preferenceUtilProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public AssistantSalesTotalPresenter get() {
        return new AssistantSalesTotalPresenter(urlProviderProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
    }

    public static Factory<AssistantSalesTotalPresenter> create(Provider<UrlProvider> urlProviderProvider, Provider<PreferenceUtil> preferenceUtilProvider, Provider<Context> contextProvider) {
        return new AssistantSalesTotalPresenterFactory(urlProviderProvider, preferenceUtilProvider, contextProvider);
    }
}
