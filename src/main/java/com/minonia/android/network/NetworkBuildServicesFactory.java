/*
 * Creates a new NetworkBuildServices on every get(). It passes the logger from the untyped
 * provider, which must yield a NetworkLogger or the cast throws.
 */
package com.minonia.android.network;

import com.minonia.android.network.utils.NetworkLogger;

public final class NetworkBuildServicesFactory implements dagger.internal.Factory<NetworkBuildServices> {
  private final dagger.internal.Provider provider;

  public NetworkBuildServicesFactory(dagger.internal.Provider provider) {
    this.provider = provider;
  }

  @Override
  public final NetworkBuildServices get() {
    NetworkLogger log = (NetworkLogger) provider.get();
    return new NetworkBuildServices(log);
  }
}
