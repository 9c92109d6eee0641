package com.bridato.syncdrive.android.model.util.sync.dv;

import com.minonia.android.util.Logger2;

/**
 * Sets the package-private fields of this package's SyncService and SyncAdapterIntentService for
 * the application's injector.
 */
public final class DvSyncMembersInjector {

    private DvSyncMembersInjector() {
    }

    public static void injectSyncAdapter(SyncService instance, SyncAdapterImpl syncAdapter) {
        instance.syncAdapter = syncAdapter;
    }

    public static void injectLogger(SyncService instance, Logger2 logger) {
        instance.logger = logger;
    }

    public static void injectSyncRunner(SyncAdapterIntentService instance, SyncRunner syncRunner) {
        instance.syncRunner = syncRunner;
    }
}
