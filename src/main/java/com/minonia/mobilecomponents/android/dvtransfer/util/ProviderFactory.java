/*
 * The one provider is cast to the type that the chosen branch's constructor expects. It must
 * therefore supply that type for the switchId fixed at construction, or get() fails with a
 * ClassCastException.
 */
package com.minonia.mobilecomponents.android.dvtransfer.util;

import com.minonia.syncdrive.android.image.util.FileContentMapper;

// Builds one of several objects, chosen by switchId, from the wrapped provider's value.
public final class ProviderFactory implements dagger.internal.Factory {
  public final int switchId;

  private final javax.inject.Provider provider;

  public ProviderFactory(javax.inject.Provider provider, int switchId) {
    this.switchId = switchId;
    this.provider = provider;
  }

  /**
   * Every call builds a new object and reads the provider again, so nothing is cached here.
   */
  @Override public java.lang.Object get() {
    // Values 0 to 2 select fixed branches, and any other value, including negative ones, goes to
    // the default branch.
    switch (switchId) {
      case 0:return new com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser(((com.minonia.android.network.NetworkManager)provider.get()));
      case 1:return new com.minonia.mobilecomponents.android.thumbnailmanager.network.HeaderProvider(((com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig)provider.get()));
      case 2:return new com.minonia.nab.vox.sdk.proxy.SyncServiceHandlerFactoryImpl(((com.minonia.android.util.Logger2)provider.get()));
      default:return new FileContentMapper(((com.minonia.android.util.Logger2)provider.get()));
    }
  }
}
