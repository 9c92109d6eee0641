/*
 * Dagger factory that builds a PrivateVaultDatabase from four injected providers. Each get call
 * resolves every provider anew and returns a new database object, passing the context, preference
 * manager, logger and upgrade handler in that constructor order.
 */
package com.minonia.mobilecomponents.android.clientsync.features.privatefolder;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultDatabaseHelper;

import javax.inject.Provider;

public final class PrivateFolderFactory implements dagger.internal.Factory {
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceManager> modelUtilProvider;
    private final Provider<Logger2> utilProvider;
    private final Provider<VaultDatabaseHelper.UpgradeHandler> syncProviderProvider;

    public PrivateFolderFactory(Provider<Context> contextProvider,
                                Provider<PreferenceManager> modelUtilProvider,
                                Provider<Logger2> utilProvider,
                                Provider<VaultDatabaseHelper.UpgradeHandler> syncProviderProvider) {
        this.contextProvider = contextProvider;
        this.modelUtilProvider = modelUtilProvider;
        this.utilProvider = utilProvider;
        this.syncProviderProvider = syncProviderProvider;
    }

    @Override
    public final Object get() {
        // Typed as Object because the raw Factory interface is implemented, so callers must cast
        // the result to PrivateVaultDatabase.
        return new PrivateVaultDatabase(contextProvider.get(), modelUtilProvider.get(), utilProvider.get(), syncProviderProvider.get());
    }
}
