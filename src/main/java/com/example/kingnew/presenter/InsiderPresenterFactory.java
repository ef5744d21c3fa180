package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new InsiderPresenter on every get(), taking values from the three
 * providers at that moment.
 */
public final class InsiderPresenterFactory implements Factory<InsiderPresenter> {

    private final Provider<UrlProvider> networkProvider;
    private final Provider<PreferenceUtil> storeHelperProvider;
    private final Provider<Context> contextProvider;

    public InsiderPresenterFactory(Provider<UrlProvider> networkProvider, Provider<PreferenceUtil> storeHelperProvider, Provider<Context> contextProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider fails later,
        // when createPresenter calls get() on it.
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert storeHelperProvider != null;
        this.storeHelperProvider = storeHelperProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }


    @Override
    public InsiderPresenter get() {
        return createPresenter();
    }

    public InsiderPresenter createPresenter() {
        return new InsiderPresenter(networkProvider.get(), storeHelperProvider.get(), contextProvider.get());
    }

    /**
     * Same as calling the constructor, but returned as the Factory interface.
     */
    public static Factory<InsiderPresenter> create(Provider<UrlProvider> networkProvider, Provider<PreferenceUtil> storeHelperProvider, Provider<Context> contextProvider) {
        return new InsiderPresenterFactory(networkProvider, storeHelperProvider, contextProvider);
    }


}
