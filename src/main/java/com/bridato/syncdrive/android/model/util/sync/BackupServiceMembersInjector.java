/*
 * Static setters, one per field, that write straight into BackupService's package-private fields.
 * Each call replaces any earlier value.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.android.util.Logger2;

/**
 * Sets the package-private fields of BackupService for the application's injector.
 */
public final class BackupServiceMembersInjector {

    /**
     * Never instantiated; only the static methods are used.
     */
    private BackupServiceMembersInjector() {
    }

    public static void injectSyncAdapterFactory(BackupService instance, SyncAdapterFactory syncAdapterFactory) {
        instance.syncAdapterFactory = syncAdapterFactory;
    }

    public static void injectLogger(BackupService instance, Logger2 logger) {
        instance.logger = logger;
    }
}
