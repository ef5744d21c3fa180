package com.example.kingnew.di.module;

import android.content.Context;

import com.example.kingnew.BaseActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The screen whose presenters are being built; they get it as their Context.
 */
@Module
public class ActivityModule {
    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    public Context provideContext() {
        return activity;
    }
}
