package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new InviteInsiderPresenter on every get(), taking values from the
 * three providers at that moment.
 */
public final class InviteInsiderPresenterFactory implements Factory<InviteInsiderPresenter> {

    private final Provider<UrlProvider> networkProvider;
    private final Provider<PreferenceUtil> storeHelperProvider;
    private final Provider<Context> contextProvider;

    public InviteInsiderPresenterFactory(Provider<UrlProvider> networkProvider, Provider<PreferenceUtil> storeHelperProvider, Provider<Context> contextProvider) {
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
    public InviteInsiderPresenter get() {
        return createPresenter();
    }

    public InviteInsiderPresenter createPresenter() {
        return new InviteInsiderPresenter(networkProvider.get(), storeHelperProvider.get(), contextProvider.get());
    }

    /**
     * Same as calling the constructor, but returned as the Factory interface.
     */
    public static Factory<InviteInsiderPresenter> create(Provider<UrlProvider> networkProvider, Provider<PreferenceUtil> storeHelperProvider, Provider<Context> contextProvider) {
        return new InviteInsiderPresenterFactory(networkProvider, storeHelperProvider, contextProvider);
    }


}
