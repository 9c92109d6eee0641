package com.bridato.syncdrive.android.model.util.sync;

/**
 * Creates the sync adapter BackupService binds to, once the service is injected.
 */
public interface SyncAdapterFactory {

    SyncAdapterProvider create();
}
