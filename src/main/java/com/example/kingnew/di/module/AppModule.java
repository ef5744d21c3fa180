/*
 * Dagger module for application-wide objects: the application itself is handed out as the Context,
 * and a new PreferenceUtil built on that application is created for each request.
 */
package com.example.kingnew.di.module;

import android.content.Context;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.util.PreferenceUtil;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide objects: the application context and the preferences.
 */
@Module
public class AppModule {
    private final DaggerApplication application;

    public AppModule(DaggerApplication application) {
        this.application = application;
    }

    @Provides
    public Context provideContext() {
        return application;
    }

    @Provides
    public PreferenceUtil providePreferenceUtil() {
        return new PreferenceUtil(application);
    }
}
