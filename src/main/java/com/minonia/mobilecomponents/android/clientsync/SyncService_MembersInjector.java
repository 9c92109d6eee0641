/*
 * Dagger members injector that puts a Logger2 into SyncService.logger and a ClientSyncAdapter into
 * SyncService.syncAdapter. Each injectMembers call resolves both providers afresh, the logger
 * first.
 */
package com.minonia.mobilecomponents.android.clientsync;

import com.minonia.android.util.Logger2;

  public final class SyncService_MembersInjector implements dagger.MembersInjector<SyncService> {
    private final dagger.internal.Provider<Logger2> utilProvider;
    private final dagger.internal.Provider<ClientSyncAdapter> syncEngineProvider;

    public SyncService_MembersInjector(dagger.internal.Provider<Logger2> utilProvider, dagger.internal.Provider<ClientSyncAdapter> syncEngineProvider) {
        this.utilProvider = utilProvider;
        this.syncEngineProvider = syncEngineProvider;
    }

    public static dagger.MembersInjector<SyncService> create(dagger.internal.Provider<Logger2> utilProvider, dagger.internal.Provider<ClientSyncAdapter> syncEngineProvider) {
        return new SyncService_MembersInjector(utilProvider, syncEngineProvider);
    }

    @Override
    public void injectMembers(SyncService instance) {
        injectUtil(instance, utilProvider.get());
        injectSyncEngine(instance, syncEngineProvider.get());
    }

    /**
     * Sets the field directly, so the field must stay visible within this package; callers that
     * already hold a logger can use it without a provider.
     */
    public static void injectUtil(SyncService instance, Logger2 logger) {
      instance.logger = logger;
    }

    public static void injectSyncEngine(SyncService instance, ClientSyncAdapter syncAdapter) {
      instance.syncAdapter = syncAdapter;
    }
}
