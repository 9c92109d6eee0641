package com.bridato.syncdrive.android.model.thumbnails;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.pinning.ConfigVerifier;
import com.minonia.mobilecomponents.android.snc.pinning.SignatureVerifier;

/**
 * Dagger factory of the pinning configuration the SNC network manager checks downloaded configs
 * with; each get() builds a new ConfigVerifier.
 */
public final class PinningConfigurationFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<Logger2> loggerProvider;
    private final javax.inject.Provider<SignatureVerifier> signatureVerifierProvider;

    public PinningConfigurationFactory(javax.inject.Provider<Logger2> loggerProvider, javax.inject.Provider<SignatureVerifier> signatureVerifierProvider) {
        this.loggerProvider = loggerProvider;
        this.signatureVerifierProvider = signatureVerifierProvider;
    }

    @Override
    public final Object get() {
        return new ConfigVerifier(this.loggerProvider.get(), this.signatureVerifierProvider.get());
    }
}
