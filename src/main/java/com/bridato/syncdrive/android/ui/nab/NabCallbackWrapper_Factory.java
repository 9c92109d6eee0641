/*
 * Dagger Factory that builds NabCallbackWrapper directly, taking all three arguments, the callback
 * included, from providers. Each get resolves fresh values from the providers and returns a new
 * wrapper. Unlike NabCallbackWrapperFactory, it does no null checks, so a provider that returns
 * null gives a wrapper holding null. The static create builds this Factory, and newInstance builds
 * the wrapper from given values.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Handler;

import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.minonia.mockable.android.os.LooperUtils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NabCallbackWrapper_Factory implements Factory<NabCallbackWrapper> {
  private final Provider<Handler> handlerProvider;

  private final Provider<LooperUtils> looperUtilsProvider;

  private final Provider<NabCallback> callbackProvider;

  public NabCallbackWrapper_Factory(Provider<Handler> handlerProvider,
      Provider<LooperUtils> looperUtilsProvider,
      Provider<NabCallback> callbackProvider) {
    this.handlerProvider = handlerProvider;
    this.looperUtilsProvider = looperUtilsProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public NabCallbackWrapper get() {
    return newInstance(handlerProvider.get(), looperUtilsProvider.get(), callbackProvider.get());
  }

  public static NabCallbackWrapper_Factory create(Provider<Handler> handlerProvider,
      Provider<LooperUtils> looperUtilsProvider,
      Provider<NabCallback> callbackProvider) {
    return new NabCallbackWrapper_Factory(handlerProvider, looperUtilsProvider, callbackProvider);
  }

  public static NabCallbackWrapper newInstance(Handler handler, LooperUtils looperUtils,
      NabCallback callback) {
    return new NabCallbackWrapper(handler, looperUtils, callback);
  }
}
