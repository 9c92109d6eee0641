package com.minonia.mobilecomponents.android.clientsync.managers;

import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;

/**
 * Creates instances of {@link ClientSyncManager}.
 */
public abstract class ClientSyncManagerFactory {

    /**
     * Creates a new instance of {@link ClientSyncManager} with the normal sync type.
     *
     * @return A new ClientSyncManager instance.
     */
    public final ClientSyncManager create() {
        // The default sync uses the NORMAL type and an empty reason string.
        return createWithType(RequestSyncType.NORMAL, "");
    }

    /**
     * Creates a new instance of {@link ClientSyncManager} with the specified sync type.
     *
     * @param type The type of sync.
     * @param reason The reason for the sync.
     * @return A new ClientSyncManager instance.
     */
    public abstract ClientSyncManager createWithType(RequestSyncType type, String reason);
}
