/*
 * Supplies the Retrofit GsonConverterFactory built by DvApiModule from a Gson instance. get takes
 * the Gson from its provider on each call and hands it to the module. It passes the returned
 * converter factory through ImageEditorUtils.checkProvidesNotNull before returning it.
 */
package com.minonia.mobilecomponents.android.dvapi.di;

import com.google.gson.Gson;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class DvApiModule_ProvideDvGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final DvApiModule module;

  /**
   * This provider decides which Gson the converter uses, so the converter's JSON settings follow
   * whatever Gson it yields.
   */
  private final Provider<Gson> gsonProvider;

  public DvApiModule_ProvideDvGsonConverterFactoryFactory(DvApiModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    return provideDvGsonConverterFactory(module, gsonProvider.get());
  }

  public static DvApiModule_ProvideDvGsonConverterFactoryFactory create(DvApiModule module,
      Provider<Gson> gsonProvider) {
    return new DvApiModule_ProvideDvGsonConverterFactoryFactory(module, gsonProvider);
  }

  public static GsonConverterFactory provideDvGsonConverterFactory(DvApiModule instance,
      Gson gson) {
    GsonConverterFactory factory = instance.provideDvGsonConverterFactory(gson);
    ImageEditorUtils.checkProvidesNotNull(factory);
    return factory;
  }
}
