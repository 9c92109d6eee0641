package com.bridato.syncdrive.android.model.util.sync;

/**
 * The sync configuration the cloud notification manager is built with.
 */
public interface SyncConfig {
}
