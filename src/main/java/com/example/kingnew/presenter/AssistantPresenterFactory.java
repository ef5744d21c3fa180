/*
 * Builds a new AssistantPresenter each time get or createPresenter is called. Each build takes a
 * fresh value from the URL, preference and context providers and passes them to the constructor in
 * that order, and nothing is cached between calls. The static create method wraps three providers
 * in a new factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import com.example.kingnew.network.UrlProvider;
import com.example.kingnew.util.PreferenceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistantPresenterFactory implements Factory<AssistantPresenter> {
  private final Provider<UrlProvider> urlProviderProvider;

  private final Provider<PreferenceUtil> preferenceUtilProvider;

  private final Provider<Context> contextProvider;

  public AssistantPresenterFactory(
      Provider<UrlProvider> urlProviderProvider,
      Provider<PreferenceUtil> preferenceUtilProvider,
      Provider<Context> contextProvider) {
    // These are Java assert statements, so they run only when assertions are enabled; otherwise a
    // null provider shows up later as a NullPointerException in createPresenter.
    assert urlProviderProvider != null;
    this.urlProviderProvider = urlProviderProvider;
    assert preferenceUtilProvider != null;
    this.preferenceUtilProvider = preferenceUtilProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssistantPresenter get() {
    return createPresenter();
  }

  public AssistantPresenter createPresenter() {
    return new AssistantPresenter(
        urlProviderProvider.get(), preferenceUtilProvider.get(), contextProvider.get());
  }

  public static Factory<AssistantPresenter> create(
      Provider<UrlProvider> urlProviderProvider,
      Provider<PreferenceUtil> preferenceUtilProvider,
      Provider<Context> contextProvider) {
    return new AssistantPresenterFactory(urlProviderProvider, preferenceUtilProvider, contextProvider);
  }
}
