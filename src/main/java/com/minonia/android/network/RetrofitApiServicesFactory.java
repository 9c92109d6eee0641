package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a new RetrofitApiServices on every get call, passing it the logger that the provider
 * returns at that moment.
 */
public final class RetrofitApiServicesFactory implements Factory<RetrofitApiServices> {
  private final Provider<NetworkLogger> loggerProvider;

  public RetrofitApiServicesFactory(Provider<NetworkLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RetrofitApiServices get() {
    return new RetrofitApiServices(loggerProvider.get());
  }
}
