/*
 * Builds a NetworkManager from one logger and one object from each of the four service factories
 * on every get call. OkHttpClientServicesFactory, RetrofitServicesFactory and
 * RetrofitApiServicesFactory each construct a new container on every get, so managers from
 * separate get calls do not share those client, Retrofit or API caches.
 */
package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkManagerFactory implements Factory<NetworkManager> {
  private final Provider<NetworkLogger> loggerProvider;

  private final NetworkBuildServicesFactory networkBuildServicesProvider;

  private final OkHttpClientServicesFactory okHttpClientServicesProvider;

  private final RetrofitServicesFactory retrofitServicesProvider;

  private final RetrofitApiServicesFactory retrofitApiServicesProvider;

  public NetworkManagerFactory(Provider<NetworkLogger> loggerProvider,
      NetworkBuildServicesFactory networkBuildServicesProvider,
      OkHttpClientServicesFactory okHttpClientServicesProvider,
      RetrofitServicesFactory retrofitServicesProvider,
      RetrofitApiServicesFactory retrofitApiServicesProvider) {
    this.loggerProvider = loggerProvider;
    this.networkBuildServicesProvider = networkBuildServicesProvider;
    this.okHttpClientServicesProvider = okHttpClientServicesProvider;
    this.retrofitServicesProvider = retrofitServicesProvider;
    this.retrofitApiServicesProvider = retrofitApiServicesProvider;
  }

  @Override
  public NetworkManager get() {
    // Arguments follow the NetworkManager constructor order: logger, build services, OkHttp client
    // services, Retrofit services, then Retrofit API services.
    return new NetworkManager(loggerProvider.get(), networkBuildServicesProvider.get(), okHttpClientServicesProvider.get(), retrofitServicesProvider.get(), retrofitApiServicesProvider.get());
  }
}
