package com.minonia.mobilecomponents.android.clientsync;

import com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider;

  public final class SyncAdapterIntentService_MembersInjector implements dagger.MembersInjector<SyncAdapterIntentService> {
    /**
     * Sets the service's notificationProvider field directly, so the field must stay non-private.
     */
    public static void injectHelper(
        SyncAdapterIntentService instance, ServiceProvider notificationProvider) {
      instance.notificationProvider = notificationProvider;
    }

    /**
     * Assigns the helper that the service uses to handle sync work.
     */
    public static void injectSyncHandler(
        SyncAdapterIntentService instance, SyncAdapterHelper syncAdapterHandler) {
      instance.syncAdapterHandler = syncAdapterHandler;
    }
}
