/*
 * Supplies DvApi by calling DvApiModule's provider method with a NetworkManager taken from its
 * provider. get resolves the NetworkManager on each call, asks the module for the api, and passes
 * the result through ImageEditorUtils.checkProvidesNotNull before returning it. The static method
 * runs the same steps for callers that already hold both objects.
 */
package com.minonia.mobilecomponents.android.dvapi.di;

import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.network.NetworkManager;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvApiModule_ProvideDvApi$dvapi_releaseFactory implements Factory<DvApi> {
  private final DvApiModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  public DvApiModule_ProvideDvApi$dvapi_releaseFactory(DvApiModule module,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DvApi get() {
    return provideDvApi$dvapi_release(module, networkManagerProvider.get());
  }

  public static DvApiModule_ProvideDvApi$dvapi_releaseFactory create(DvApiModule module,
      Provider<NetworkManager> networkManagerProvider) {
    return new DvApiModule_ProvideDvApi$dvapi_releaseFactory(module, networkManagerProvider);
  }

  public static DvApi provideDvApi$dvapi_release(DvApiModule instance,
      NetworkManager networkManager) {
    // The module instance is fixed at construction, so every api built by this factory comes from
    // that one module.
    DvApi api = instance.provideDvApi$dvapi_release(networkManager);
    ImageEditorUtils.checkProvidesNotNull(api);
    return api;
  }
}
