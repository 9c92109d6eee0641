package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new RetrofitServices on every get call, passing it the logger that the provider
 * returns at that moment.
 */
public final class RetrofitServicesFactory implements Factory<RetrofitServices> {
  private final Provider<NetworkLogger> loggerProvider;

  public RetrofitServicesFactory(Provider<NetworkLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RetrofitServices get() {
    return new RetrofitServices(loggerProvider.get());
  }
}
