/*
 * Dagger factory whose kind field picks one of three products from a single provider. Kind 0 wraps
 * the provider itself, unresolved, in a new KeystoreExceptionHandlingFlag. Kind 1 returns the
 * provider's ResourceFeatureFlags after passing it through DiChecks.checkProvidesNotNull. Any
 * other kind returns getRcsImport() of the provider's SncConfigManager.
 */
package com.bridato.syncdrive.android.model.cipher;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.snc.ResourceFeatureFlags;
import com.minonia.android.features.image.editor.di.DiChecks;

import dagger.internal.Factory;

public final class CipherModuleFactory implements Factory {
    public final int kind;
    private final dagger.internal.Provider provider;

    public CipherModuleFactory(Object owner, dagger.internal.Provider provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    /**
     * The one-argument form always builds kind 0.
     */
    public CipherModuleFactory(dagger.internal.Provider provider) {
        this.kind = 0;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new KeystoreExceptionHandlingFlag(this.provider);
            case 1:
                ResourceFeatureFlags sncConfigurationFeatureFlags = (ResourceFeatureFlags) this.provider.get();
                DiChecks.checkProvidesNotNull(sncConfigurationFeatureFlags);
                return sncConfigurationFeatureFlags;
            default:
                return ((SncConfigManager) this.provider.get()).getRcsImport();
        }
    }
}
