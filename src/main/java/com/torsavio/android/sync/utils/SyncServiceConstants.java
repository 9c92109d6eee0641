package com.torsavio.android.sync.utils;

/**
 * Marks the handlers of the sync service.
 */
public interface SyncServiceConstants {
}
