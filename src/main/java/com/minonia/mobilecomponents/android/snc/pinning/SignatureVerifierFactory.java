/*
 * Dagger factory that builds a new SignatureVerifier on every get(), pulling a logger and a
 * UtilWrapper from their providers at that moment; nothing is cached, so sharing is decided by the
 * providers.
 */
package com.minonia.mobilecomponents.android.snc.pinning;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.util.UtilWrapper;

public final class SignatureVerifierFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<Logger2> loggerProvider;
  private final javax.inject.Provider<UtilWrapper> base64WrapperProvider;

  public SignatureVerifierFactory(javax.inject.Provider<Logger2> loggerProvider, javax.inject.Provider<UtilWrapper> base64WrapperProvider) {
    this.loggerProvider = loggerProvider;
    this.base64WrapperProvider = base64WrapperProvider;
  }

  @Override
  public final Object get() {
    Logger2 loggerProvider = this.loggerProvider.get();
    UtilWrapper utilWrapperProvider = this.base64WrapperProvider.get();

    return new SignatureVerifier(loggerProvider, utilWrapperProvider);
  }
}
