/*
 * Sets DaggerApplication's apiProvider field, which holds a PreferenceUtil, from the Provider
 * passed to the constructor or to create.
 */
package com.example.kingnew;

import com.example.kingnew.util.PreferenceUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills DaggerApplication's @Inject fields (hand-written in Dagger's form).
 */
public final class DaggerApplication_MembersInjector implements MembersInjector<DaggerApplication> {
    private final Provider<PreferenceUtil> apiProvider;

    public DaggerApplication_MembersInjector(Provider<PreferenceUtil> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(DaggerApplication instance) {
        // get is called on every injection; this injector caches nothing.
        instance.apiProvider = apiProvider.get();
    }

    public static MembersInjector<DaggerApplication> create(Provider<PreferenceUtil> apiProvider) {
        return new DaggerApplication_MembersInjector(apiProvider);
    }
}
