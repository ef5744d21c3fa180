package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new AssistantPresenter and pulls a fresh value from every
 * provider.
 */
public final class AssistantPresenterFactory implements Factory<AssistantPresenter> {
  private final Provider<UrlProvider> networkConfigProvider;

  private final Provider<PreferenceUtil> appHelperProvider;

  private final Provider<Context> contextProvider;

  public AssistantPresenterFactory(
      Provider<UrlProvider> networkConfigProvider,
      Provider<PreferenceUtil> appHelperProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider fails
    // later, on the first get().
    assert networkConfigProvider != null;
    this.networkConfigProvider = networkConfigProvider;
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssistantPresenter get() {
    return createPresenter();
  }

  public AssistantPresenter createPresenter() {
    // Argument order must match the AssistantPresenter constructor: URL provider, preference util,
    // context.
    return new AssistantPresenter(
        networkConfigProvider.get(), appHelperProvider.get(), contextProvider.get());
  }

  public static Factory<AssistantPresenter> create(
      Provider<UrlProvider> networkConfigProvider,
      Provider<PreferenceUtil> appHelperProvider,
      Provider<Context> contextProvider) {
    return new AssistantPresenterFactory(networkConfigProvider, appHelperProvider, contextProvider);
  }
}
