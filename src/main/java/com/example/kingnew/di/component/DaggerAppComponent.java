package com.example.kingnew.di.component;

import android.content.Context;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.BaseActivity_MembersInjector;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.DaggerApplication_MembersInjector;
import com.example.kingnew.di.module.AppModule;
import com.example.kingnew.network.ApiUrlProviderFactory;
import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Hand-written in the form Dagger generates: the UrlProvider and the PreferenceUtil are made once,
 * when the component is built.
 */
public final class DaggerAppComponent implements AppComponent {
    private final Provider<UrlProvider> urlProvider;
    private final Provider<PreferenceUtil> preferenceUtilProvider;

    private DaggerAppComponent(Builder builder) {
        Provider<Context> contextProvider = InstanceFactory.create(builder.appModule.provideContext());
        this.urlProvider = InstanceFactory.<UrlProvider>create(ApiUrlProviderFactory.create(contextProvider).get());
        this.preferenceUtilProvider = InstanceFactory.create(builder.appModule.providePreferenceUtil());
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(DaggerApplication application) {
        DaggerApplication_MembersInjector.create(preferenceUtilProvider).injectMembers(application);
    }

    @Override
    public void inject(BaseActivity activity) {
        BaseActivity_MembersInjector.create(urlProvider, preferenceUtilProvider).injectMembers(activity);
    }

    @Override
    public UrlProvider urlProvider() {
        return urlProvider.get();
    }

    @Override
    public PreferenceUtil preferenceUtil() {
        return preferenceUtilProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public AppComponent build() {
            return new DaggerAppComponent(this);
        }
    }
}
