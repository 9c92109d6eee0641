/*
 * Dagger Factory that supplies NabCallbackWrapperFactory. It hands over the providers themselves,
 * not their values, so the handler and LooperUtils are resolved only when the built factory's
 * create is called. Each get returns a new factory. The static create builds this Factory, and
 * newInstance builds the target directly from given providers.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Handler;

import com.minonia.mockable.android.os.LooperUtils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NabCallbackWrapperFactory_Factory implements Factory<NabCallbackWrapperFactory> {
  private final Provider<Handler> handlerProvider;

  private final Provider<LooperUtils> looperUtilsProvider;

  public NabCallbackWrapperFactory_Factory(Provider<Handler> handlerProvider,
      Provider<LooperUtils> looperUtilsProvider) {
    this.handlerProvider = handlerProvider;
    this.looperUtilsProvider = looperUtilsProvider;
  }

  @Override
  public NabCallbackWrapperFactory get() {
    return newInstance(handlerProvider, looperUtilsProvider);
  }

  public static NabCallbackWrapperFactory_Factory create(Provider<Handler> handlerProvider,
      Provider<LooperUtils> looperUtilsProvider) {
    return new NabCallbackWrapperFactory_Factory(handlerProvider, looperUtilsProvider);
  }

  public static NabCallbackWrapperFactory newInstance(Provider<Handler> handlerProvider,
      Provider<LooperUtils> looperUtilsProvider) {
    return new NabCallbackWrapperFactory(handlerProvider, looperUtilsProvider);
  }
}
