/*
 * Forwards the Boolean passed to invoke, together with the stored ClientSyncManager, to the
 * VaultSyncManager's onAuthTokenObtained.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;

import kotlin.jvm.functions.Function1;

public final class SyncStatusCallback implements Function1 {
    public final VaultSyncManager owner;
    public final ClientSyncManager clientSyncManager;

    public SyncStatusCallback(VaultSyncManager vaultSyncManager, ClientSyncManager clientSyncManager) {
        this.owner = vaultSyncManager;
        this.clientSyncManager = clientSyncManager;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a Boolean or null, or the cast throws ClassCastException.
        this.owner.onAuthTokenObtained(this.clientSyncManager, (Boolean) result);
        return null;
    }
}
