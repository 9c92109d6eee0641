/*
 * Dagger factory that builds a DvConnectivityImpl from a config manager, a network manager and a
 * request interceptor. get resolves the three providers in constructor order and hands the values
 * to newInstance, the one place the constructor is called, while create only stores the providers
 * in a new factory. Every get makes a new DvConnectivityImpl, and the factory caches nothing.
 */
package com.minonia.mobilecomponents.android.dvapi;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.network.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvConnectivityImpl_Factory implements Factory<DvConnectivityImpl> {

  private final Provider<SncConfigManager> apiConfigManagerProvider;
  private final Provider<NetworkManager> networkManagerProvider;
  private final Provider<DvApiRequestInterceptor> dvApiRequestInterceptorProvider;

  public DvConnectivityImpl_Factory(
      Provider<SncConfigManager> apiConfigManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DvApiRequestInterceptor> dvApiRequestInterceptorProvider) {
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.dvApiRequestInterceptorProvider = dvApiRequestInterceptorProvider;
  }

  @Override
  public DvConnectivityImpl get() {
    // Providers are resolved left to right, so the config manager is obtained before the network
    // manager and the interceptor; if a provider throws, no object is built.
    return newInstance(
        apiConfigManagerProvider.get(),
        networkManagerProvider.get(),
        dvApiRequestInterceptorProvider.get());
  }

  public static DvConnectivityImpl_Factory create(
      Provider<SncConfigManager> apiConfigManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<DvApiRequestInterceptor> dvApiRequestInterceptorProvider) {
    return new DvConnectivityImpl_Factory(
        apiConfigManagerProvider, networkManagerProvider, dvApiRequestInterceptorProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the object without any
   * providers.
   */
  public static DvConnectivityImpl newInstance(
      SncConfigManager apiConfigManager,
      NetworkManager networkManager,
      DvApiRequestInterceptor dvApiRequestInterceptor) {
    return new DvConnectivityImpl(apiConfigManager, networkManager, dvApiRequestInterceptor);
  }
}
