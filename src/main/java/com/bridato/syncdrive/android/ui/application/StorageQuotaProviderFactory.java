/*
 * Casts the injected provider's value to one of two storage-quota types, chosen by
 * switching_field. The value is passed through DiChecks.checkNotNull and then returned.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.image.editor.di.DiChecks;
import com.minonia.android.features.nofeature.NoFeatureStorageQuota;
import com.minonia.android.privatefolder.WlStorageQuotaProtocol;

import javax.inject.Provider;

public final class StorageQuotaProviderFactory implements dagger.internal.Factory
{
    public final int switching_field;

    private final Provider provider;

    public StorageQuotaProviderFactory(AppModule appModule, Provider provider, int switchingField)
    {
        super();
        this.switching_field = switchingField;
        this.provider = provider;
    }

    @Override
    public final Object get()
    {
        Object provided;
        // Zero selects the NoFeatureStorageQuota cast below, and any non-zero value, negatives
        // included, takes this WlStorageQuotaProtocol branch. Either cast throws
        // ClassCastException if the provider's object is not of that type.
        if(this.switching_field != 0) {
            provided = (WlStorageQuotaProtocol) this.provider.get();
            DiChecks.checkNotNull(provided);
            return provided;
        }
        provided = (NoFeatureStorageQuota) this.provider.get();
        DiChecks.checkNotNull(provided);
        return provided;
    }
}
