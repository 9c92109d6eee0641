/*
 * Dagger factory whose get takes a VaultUris from the injected provider and returns a new
 * PrintFolderContract built on it, so every call yields a fresh contract object.
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

public final class PrintFolderContractFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<VaultUris> vaultUrisProvider;

    public PrintFolderContractFactory(javax.inject.Provider<VaultUris> vaultUrisProvider) {
        this.vaultUrisProvider = vaultUrisProvider;
    }

    @Override
    public final Object get() {
        VaultUris vaultUris = this.vaultUrisProvider.get();
        return new VaultUris.PrintFolderContract(vaultUris);
    }
}
