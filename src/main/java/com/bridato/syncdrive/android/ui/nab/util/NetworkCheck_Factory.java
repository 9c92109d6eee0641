/*
 * Supplies NetworkCheck instances to Dagger from providers for the logger, the ConnectivityManager
 * and the build information. get() goes through the static provideInstance, which resolves all
 * three providers on every call, so each call yields a new NetworkCheck.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import com.minonia.android.util.Logger;
import common.platform.android.api.device.Build2;

import javax.inject.Provider;

public final class NetworkCheck_Factory implements Factory<NetworkCheck> {
  private final Provider<Logger> logProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<Build2> buildProvider;

  public NetworkCheck_Factory(Provider<Logger> logProvider,
      Provider<ConnectivityManager> connectivityManagerProvider, Provider<Build2> buildProvider) {
    this.logProvider = logProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.buildProvider = buildProvider;
  }

  @Override
  public NetworkCheck get() {
    return provideInstance(logProvider, connectivityManagerProvider, buildProvider);
  }

  public static NetworkCheck_Factory create(Provider<Logger> logProvider,
      Provider<ConnectivityManager> connectivityManagerProvider, Provider<Build2> buildProvider) {
    return new NetworkCheck_Factory(logProvider, connectivityManagerProvider, buildProvider);
  }

  /**
   * Builds a NetworkCheck straight from already-resolved values, for callers that do not go
   * through providers.
   */
  public static NetworkCheck newNetworkCheck(Logger log, ConnectivityManager connectivityManager,
      Build2 build) {
    return new NetworkCheck(log, connectivityManager, build);
  }

  public static NetworkCheck provideInstance(Provider<Logger> logProvider,
      Provider<ConnectivityManager> connectivityManagerProvider, Provider<Build2> buildProvider) {
    // Resolved in the constructor's order: logger, connectivity manager, then build info.
    // NetworkCheck calls the connectivity manager on every query, so a null value here would only
    // fail later, when a check is made.
    return new NetworkCheck(logProvider.get(), connectivityManagerProvider.get(), buildProvider.get());
  }
}
