/*
 * Dagger factory that combines a DvConnectivity and a NetworkLogger into a new BaseBrowserParams.
 * get resolves both providers, connectivity first, and passes them to newInstance, the only place
 * the constructor runs; create stores the providers in a new factory.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.data;

import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConnectivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseBrowserParams_Factory implements Factory<BaseBrowserParams> {

  private final Provider<DvConnectivity> connectivityProvider;
  private final Provider<NetworkLogger> loggerProvider;

  public BaseBrowserParams_Factory(
      Provider<DvConnectivity> connectivityProvider, Provider<NetworkLogger> loggerProvider) {
    this.connectivityProvider = connectivityProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BaseBrowserParams get() {
    // A new BaseBrowserParams is made on each call; the connectivity and logger inside it are
    // whatever the providers return, shared or not.
    return newInstance(connectivityProvider.get(), loggerProvider.get());
  }

  public static BaseBrowserParams_Factory create(
      Provider<DvConnectivity> connectivityProvider, Provider<NetworkLogger> loggerProvider) {
    return new BaseBrowserParams_Factory(connectivityProvider, loggerProvider);
  }

  public static BaseBrowserParams newInstance(
      DvConnectivity connectivity, NetworkLogger networkLogger) {
    return new BaseBrowserParams(connectivity, networkLogger);
  }
}
