/*
 * Builds NabCallbackWrapper instances for callers that hold only a callback. The handler and
 * LooperUtils are taken from the providers on each create call, not when the factory is built.
 * Every provider and value is null-checked, and the index in the message names the argument: 1 is
 * the handler, 2 is LooperUtils and 3 is the callback.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.os.Handler;

import com.bridato.syncdrive.android.model.nab.callback.NabCallback;
import com.minonia.mockable.android.os.LooperUtils;

import javax.inject.Provider;

public final class NabCallbackWrapperFactory {

  private final Provider<Handler> handlerProvider;

  private final Provider<LooperUtils> looperUtilsProvider;

  public NabCallbackWrapperFactory(
      Provider<Handler> handlerProvider,
      Provider<LooperUtils> looperUtilsProvider
      ) {
    this.handlerProvider = checkNotNull(handlerProvider, 1);
    this.looperUtilsProvider = checkNotNull(looperUtilsProvider, 2);
  }

  public NabCallbackWrapper create(NabCallback callback) {
    return new NabCallbackWrapper(
        checkNotNull(handlerProvider.get(), 1),
        checkNotNull(looperUtilsProvider.get(), 2),
        checkNotNull(callback, 3));
  }

  /**
   * Fails fast with NullPointerException instead of letting a null reach the wrapper, where it
   * would fail only once a result arrives.
   */
  private static <T> T checkNotNull(T instance, int index) {
    if (instance == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
              + index);
    }
    return instance;
  }
}
