package com.minonia.mobilecomponents.android.clientsync;

import com.minonia.android.util.Logger2;

  public final class SyncService_MembersInjector implements dagger.MembersInjector<SyncService> {
    /**
     * Sets the field directly, so it must stay visible to this package.
     */
    public static void injectUtil(SyncService instance, Logger2 logger) {
      instance.logger = logger;
    }

    public static void injectSyncEngine(SyncService instance, ClientSyncAdapter syncAdapter) {
      instance.syncAdapter = syncAdapter;
    }
}
