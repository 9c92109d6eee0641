/*
 * Dagger factory that builds FragmentQueryLogicHelper from a logger provider and a print folder
 * contract provider.
 */
package com.bridato.syncdrive.android.model.gui.fragments;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.PrintFolderContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentQueryLogicHelperFactory implements Factory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<PrintFolderContract> clientSyncProviderProvider;

    public FragmentQueryLogicHelperFactory(Provider<Logger2> loggerProvider,
            Provider<PrintFolderContract> clientSyncProviderProvider) {
        this.loggerProvider = loggerProvider;
        this.clientSyncProviderProvider = clientSyncProviderProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new helper and asks both providers again.
        return new FragmentQueryLogicHelper(loggerProvider.get(),
                clientSyncProviderProvider.get());
    }
}
