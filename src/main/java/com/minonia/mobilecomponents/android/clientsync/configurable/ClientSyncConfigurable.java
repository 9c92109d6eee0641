package com.minonia.mobilecomponents.android.clientsync.configurable;

import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;

/**
 * Configuration values used by client sync.
 */

public interface ClientSyncConfigurable extends DvConfigurable {

    /**
     * The implementation defines how many retry attempts are allowed and how the sync type codes
     * map to modes.
     */
    int getMaxRetries();

    boolean isEnabled();

    String getName();

    boolean isSyncAllowed();

    long getLastSyncTime();

    int getSyncType();

    String getAccountId();

    /**
     * The timeline date the server gives items whose date is unknown, in milliseconds; the vault
     * cache groups such items apart.
     */
    long getTimelineDateUnknown();
}
