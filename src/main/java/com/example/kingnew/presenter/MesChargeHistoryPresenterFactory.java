/*
 * Produces a new MesChargeHistoryPresenter on every get call, built with the Context that
 * contextProvider supplies at that moment; the static create method wraps a provider in a new
 * factory.
 */
package com.example.kingnew.presenter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MesChargeHistoryPresenterFactory implements Factory<MesChargeHistoryPresenter> {
  private final Provider<Context> contextProvider;

  public MesChargeHistoryPresenterFactory(Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MesChargeHistoryPresenter get() {
    return createPresenter();
  }

  public MesChargeHistoryPresenter createPresenter() {
    return new MesChargeHistoryPresenter(contextProvider.get());
  }

  public static Factory<MesChargeHistoryPresenter> create(Provider<Context> contextProvider) {
    return new MesChargeHistoryPresenterFactory(contextProvider);
  }
}
