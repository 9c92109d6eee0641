/*
 * Supplies the Gson built by DvApiModule's provideDvGson, which takes no dependencies. Each get
 * call asks the module again and passes the result through ImageEditorUtils.checkProvidesNotNull
 * before returning it.
 */
package com.minonia.mobilecomponents.android.dvapi.di;

import com.google.gson.Gson;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;

import dagger.internal.Factory;

public final class DvApiModule_ProvideDvGsonFactory implements Factory<Gson> {
  private final DvApiModule module;

  public DvApiModule_ProvideDvGsonFactory(DvApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideDvGson(module);
  }

  public static DvApiModule_ProvideDvGsonFactory create(DvApiModule module) {
    return new DvApiModule_ProvideDvGsonFactory(module);
  }

  public static Gson provideDvGson(DvApiModule instance) {
    Gson gson = instance.provideDvGson();
    ImageEditorUtils.checkProvidesNotNull(gson);
    return gson;
  }
}
