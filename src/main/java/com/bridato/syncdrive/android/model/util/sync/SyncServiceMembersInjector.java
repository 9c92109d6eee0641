/*
 * Fills the dependency fields of an already created SyncService, taking each value from a provider
 * supplied at construction. injectMembers calls the static setters in a fixed order and reads four
 * of the providers once per call. The configuration provider is stored as a provider rather than a
 * value. The static setters write SyncService fields directly and can also be called on their own.
 */
package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;

public final class SyncServiceMembersInjector implements dagger.MembersInjector<SyncService> {
    private final dagger.internal.Provider<NotificationManager> notificationManagerProvider;
    private final dagger.internal.Provider providerProvider;
    private final dagger.internal.Provider<SyncBackUpManager> syncHandlerProvider;
    private final dagger.internal.Provider<UploadTaskProvider> uploadTransportProvider;
    private final dagger.internal.Provider<Logger2> utilProvider;

    public SyncServiceMembersInjector(dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider providerProvider, dagger.internal.Provider<SyncBackUpManager> syncHandlerProvider, dagger.internal.Provider<UploadTaskProvider> uploadTransportProvider, dagger.internal.Provider<Logger2> utilProvider) {
        this.notificationManagerProvider = notificationManagerProvider;
        this.providerProvider = providerProvider;
        this.syncHandlerProvider = syncHandlerProvider;
        this.uploadTransportProvider = uploadTransportProvider;
        this.utilProvider = utilProvider;
    }

    /**
     * Does the same as the constructor, returned under the MembersInjector interface.
     */
    public static dagger.MembersInjector<SyncService> create(dagger.internal.Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider providerProvider, dagger.internal.Provider<SyncBackUpManager> syncHandlerProvider, dagger.internal.Provider<UploadTaskProvider> uploadTransportProvider, dagger.internal.Provider<Logger2> utilProvider) {
        return new SyncServiceMembersInjector(notificationManagerProvider, providerProvider, syncHandlerProvider, uploadTransportProvider, utilProvider);
    }

    @Override
    public void injectMembers(SyncService instance) {
        injectNotificationManager(instance, notificationManagerProvider.get());
        injectProvider(instance, providerProvider);
        injectSyncHandler(instance, syncHandlerProvider.get());
        injectUploadTransport(instance, uploadTransportProvider.get());
        injectUtil(instance, utilProvider.get());
    }

    public static void injectNotificationManager(SyncService syncService, NotificationManager notificationManager) {
        syncService.notificationManager = notificationManager;
    }

    /**
     * Stores the provider object in configurationProvider; nothing is fetched from it here.
     */
    public static void injectProvider(SyncService syncService, dagger.internal.Provider provider) {
        syncService.configurationProvider = provider;
    }

    /**
     * Writes the field intentHandler.
     */
    public static void injectSyncHandler(SyncService syncService, SyncBackUpManager syncBackUpManager) {
        syncService.intentHandler = syncBackUpManager;
    }

    public static void injectUploadTransport(SyncService syncService, UploadTaskProvider uploadTaskProvider) {
        syncService.uploadTransport = uploadTaskProvider;
    }

    /**
     * Writes the field logger.
     */
    public static void injectUtil(SyncService syncService, Logger2 logger) {
        syncService.logger = logger;
    }
}
