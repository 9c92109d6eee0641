package com.bridato.syncdrive.android.model.util.sync;

/**
 * The sync state kept per path, from which description loaders read the sync entry of a file.
 */
public interface SyncSettings extends SyncEntrySource {

    /**
     * Whether the sync type stored under the given setting key (e.g. "photos.sync") is turned on.
     */
    boolean isSyncEnabled(String syncKey);

    /**
     * Whether at least one sync type is selected.
     */
    boolean hasAnySyncSelected();
}
