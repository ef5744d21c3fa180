/*
 * Dagger factory that builds an ApiUrlProvider from a Context supplier. Both get and newInstance
 * construct a fresh instance on each call, taking the Context from contextProvider at that moment.
 */
package com.example.kingnew.network;

import android.content.Context;

import javax.inject.Provider;

public final class ApiUrlProviderFactory implements dagger.internal.Factory<ApiUrlProvider> {
    private final Provider<Context> contextProvider;

    @Override
    public ApiUrlProvider get() {
        return newInstance();
    }

    public ApiUrlProviderFactory(Provider<Context> contextProvider) {
        // assert runs only when assertions are enabled; otherwise a null provider fails later,
        // inside newInstance.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public ApiUrlProvider newInstance() {
        return new ApiUrlProvider(contextProvider.get());
    }

    public static dagger.internal.Factory<ApiUrlProvider> create(Provider<Context> contextProvider) {
        return new ApiUrlProviderFactory(contextProvider);
    }
}
