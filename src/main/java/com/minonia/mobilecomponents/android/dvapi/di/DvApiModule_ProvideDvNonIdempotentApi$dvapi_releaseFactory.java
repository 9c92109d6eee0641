/*
 * Supplies DvNonIdempotentApi through DvApiModule using a NetworkManager from its provider. On
 * each get it resolves the NetworkManager, calls the module method, and passes the result through
 * ImageEditorUtils.checkProvidesNotNull before returning it.
 */
package com.minonia.mobilecomponents.android.dvapi.di;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.network.NetworkManager;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvNonIdempotentApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory implements Factory<DvNonIdempotentApi> {
  private final DvApiModule module;

  /**
   * Resolved lazily in get, so the NetworkManager is fetched only when an api is actually
   * requested.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  public DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory(DvApiModule module,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DvNonIdempotentApi get() {
    return provideDvNonIdempotentApi$dvapi_release(module, networkManagerProvider.get());
  }

  public static DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory create(
      DvApiModule module, Provider<NetworkManager> networkManagerProvider) {
    return new DvApiModule_ProvideDvNonIdempotentApi$dvapi_releaseFactory(module, networkManagerProvider);
  }

  /**
   * Static so callers holding a module and a NetworkManager can build the api without creating
   * this factory.
   */
  public static DvNonIdempotentApi provideDvNonIdempotentApi$dvapi_release(DvApiModule instance,
      NetworkManager networkManager) {
    DvNonIdempotentApi api = instance.provideDvNonIdempotentApi$dvapi_release(networkManager);
    ImageEditorUtils.checkProvidesNotNull(api);
    return api;
  }
}
