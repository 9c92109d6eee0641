/*
 * Supplies a new OkHttpClientServices on every get call, passing it the logger that the provider
 * returns at that moment.
 */
package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpClientServicesFactory implements Factory<OkHttpClientServices> {
  private final Provider<NetworkLogger> loggerProvider;

  public OkHttpClientServicesFactory(Provider<NetworkLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClientServices get() {
    // No instance is cached here, so each call yields a separate client container.
    return new OkHttpClientServices(loggerProvider.get());
  }
}
