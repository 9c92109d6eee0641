/*
 * Dagger members injector that fills two fields of a SyncAdapterIntentService: a ServiceProvider
 * into notificationProvider and a SyncAdapterHelper into syncAdapterHandler. injectMembers
 * resolves both providers on every call, the ServiceProvider first, and then hands each value to a
 * static setter.
 */
package com.minonia.mobilecomponents.android.clientsync;

import com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider;

  public final class SyncAdapterIntentService_MembersInjector implements dagger.MembersInjector<SyncAdapterIntentService> {
    private final dagger.internal.Provider<ServiceProvider> helperProvider;
    private final dagger.internal.Provider<SyncAdapterHelper> syncHandlerProvider;

    public SyncAdapterIntentService_MembersInjector(dagger.internal.Provider<ServiceProvider> helperProvider, dagger.internal.Provider<SyncAdapterHelper> syncHandlerProvider) {
        this.helperProvider = helperProvider;
        this.syncHandlerProvider = syncHandlerProvider;
    }

    public static dagger.MembersInjector<SyncAdapterIntentService> create(dagger.internal.Provider<ServiceProvider> helperProvider, dagger.internal.Provider<SyncAdapterHelper> syncHandlerProvider) {
        return new SyncAdapterIntentService_MembersInjector(helperProvider, syncHandlerProvider);
    }

    @Override
    public void injectMembers(SyncAdapterIntentService instance) {
        injectHelper(instance, helperProvider.get());
        injectSyncHandler(instance, syncHandlerProvider.get());
    }

    /**
     * Writes the field directly, so notificationProvider must stay visible within this package;
     * the static form lets other generated code set an already resolved value.
     */
    public static void injectHelper(
        SyncAdapterIntentService instance, ServiceProvider notificationProvider) {
      instance.notificationProvider = notificationProvider;
    }

    /**
     * Assigns syncAdapterHandler with no null check, so the field takes whatever the provider
     * gave.
     */
    public static void injectSyncHandler(
        SyncAdapterIntentService instance, SyncAdapterHelper syncAdapterHandler) {
      instance.syncAdapterHandler = syncAdapterHandler;
    }
}
