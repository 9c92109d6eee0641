/*
 * Dagger factory whose get takes a VaultUris from an untyped dagger.internal.Provider, casts it,
 * and returns a new FileUris built on it on every call.
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

public final class FileUrisFactory implements dagger.internal.Factory {
    private final dagger.internal.Provider vaultUrisProvider;

    public FileUrisFactory(dagger.internal.Provider vaultUrisProvider) {
        this.vaultUrisProvider = vaultUrisProvider;
    }

    @Override
    public final Object get() {
        VaultUris vaultUris = (VaultUris) vaultUrisProvider.get();
        return new VaultUris.FileUris(vaultUris);
    }
}
