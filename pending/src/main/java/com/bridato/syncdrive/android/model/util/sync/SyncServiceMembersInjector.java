package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

/**
 * Static setters that assign dependencies into fields of SyncService; each one only stores the
 * given reference.
 */
public final class SyncServiceMembersInjector implements dagger.MembersInjector<SyncService> {

    public static void injectNotificationManager(SyncService syncService, NotificationManager notificationManager) {
        syncService.notificationManager = notificationManager;
    }

    /**
     * Stores the provider itself rather than an object taken from it.
     */
    public static void injectProvider(SyncService syncService, dagger.internal.Provider provider) {
        syncService.provider = provider;
    }

    public static void injectSyncHandler(SyncService syncService, SyncBackUpManager syncBackUpManager) {
        syncService.syncHandler = syncBackUpManager;
    }

    public static void injectUploadTransport(SyncService syncService, UploadTaskProvider uploadTaskProvider) {
        syncService.uploadTransport = uploadTaskProvider;
    }

    /**
     * The field named util receives a Logger2.
     */
    public static void injectUtil(SyncService syncService, Logger2 logger) {
        syncService.util = logger;
    }
}
