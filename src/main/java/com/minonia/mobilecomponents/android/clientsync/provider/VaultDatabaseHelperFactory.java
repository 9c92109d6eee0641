/*
 * Builds a VaultDatabaseHelper for the dependency graph through the raw dagger Factory interface.
 * Each get() resolves the context, PreferenceManager, logger and UpgradeHandler providers at that
 * moment and always uses the constructor that opens "vault.db".
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VaultDatabaseHelperFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<PreferenceManager> utilProvider;
    private final Provider<Logger2> loggerProvider;
    private final Provider<VaultDatabaseHelper.UpgradeHandler> upgradeHandlerProvider;

    public VaultDatabaseHelperFactory(final Provider<Context> contextProviderParam,
                                      final Provider<PreferenceManager> utilProviderParam,
                                      final Provider<Logger2> loggerProviderParam,
                                      final Provider<VaultDatabaseHelper.UpgradeHandler> upgradeHandlerProviderParam) {
        contextProvider = contextProviderParam;
        utilProvider = utilProviderParam;
        loggerProvider = loggerProviderParam;
        upgradeHandlerProvider = upgradeHandlerProviderParam;
    }

    @Override
    public final Object get() {
        // Each call creates a new helper, and with it a separate SQLiteOpenHelper over the same
        // database file.
        return new VaultDatabaseHelper(contextProvider.get(), utilProvider.get(), loggerProvider.get(), upgradeHandlerProvider.get());
    }
}
