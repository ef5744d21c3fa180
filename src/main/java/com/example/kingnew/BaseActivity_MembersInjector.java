package com.example.kingnew;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseActivity's @Inject fields (hand-written in Dagger's form).
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<UrlProvider> apiClientProvider;
    private final Provider<PreferenceUtil> userManagerProvider;

    public BaseActivity_MembersInjector(Provider<UrlProvider> apiClientProvider, Provider<PreferenceUtil> userManagerProvider) {
        this.apiClientProvider = apiClientProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        instance.apiClient = apiClientProvider.get();
        instance.userManager = userManagerProvider.get();
    }

    public static MembersInjector<BaseActivity> create(Provider<UrlProvider> apiClientProvider, Provider<PreferenceUtil> userManagerProvider) {
        return new BaseActivity_MembersInjector(apiClientProvider, userManagerProvider);
    }
}
