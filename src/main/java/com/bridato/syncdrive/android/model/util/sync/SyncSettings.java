package com.bridato.syncdrive.android.model.util.sync;

/**
 * The sync state kept per path, from which description loaders read the sync entry of a file.
 */
public interface SyncSettings extends SyncEntrySource {
}
