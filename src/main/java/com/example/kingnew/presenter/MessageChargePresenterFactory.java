/*
 * Builds a new MessageChargePresenter on each get call from the Context that contextProvider
 * supplies, so each presenter creates and registers its own WeChat API handle; create is the
 * static way to wrap a provider.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageChargePresenterFactory implements Factory<MessageChargePresenter> {
  private final Provider<Context> contextProvider;

  public MessageChargePresenterFactory(Provider<Context> contextProvider) {
    // A Java assert, enforced only when assertions are on.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageChargePresenter get() {
    return createPresenter();
  }

  public MessageChargePresenter createPresenter() {
    return new MessageChargePresenter(contextProvider.get());
  }

  public static Factory<MessageChargePresenter> create(Provider<Context> contextProvider) {
    return new MessageChargePresenterFactory(contextProvider);
  }
}
