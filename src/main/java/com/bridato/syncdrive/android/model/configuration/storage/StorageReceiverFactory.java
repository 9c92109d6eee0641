/*
 * A Dagger factory holding twelve provider slots that, on each get, builds either a new
 * SdCardStateReceiverImpl (id 0) or a new ClientHighlightsMigrator (id 1). The constructor that is
 * used sets the id. The first fills the slots by their names for the SD card receiver. The second
 * stores a UserDvFactory and an ApplicationInstanceProvider in the sncConfigManager and
 * downloadQueue slots and fills the rest with the migrator's dependencies, so field names describe
 * only the id 0 use.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UserDvFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.snc.provider.PollingConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.StreamCollectionCloser;

import javax.inject.Provider;

public final class StorageReceiverFactory implements dagger.internal.Factory {
    /**
     * Slot names match what SdCardStateReceiverImpl needs; under id 1 each slot carries the
     * migrator dependency that the default branch of get casts it to.
     */
    private final Provider logger;
    private final dagger.internal.Provider syncStateController;
    private final dagger.internal.Provider dataStorage;
    private final Provider storageManager2;
    private final Provider preferencesApi;
    private final dagger.internal.Provider sncConfigManager;
    private final Provider streamCollectionCloser;
    private final dagger.internal.Provider downloadQueue;
    private final Provider uploadTaskProvider;
    private final Provider notificationManager;
    private final Provider intentFactory;
    private final Provider sdCardEventListener;
    // Selects which object get() builds: 0 for the SD card receiver, 1 for the highlights migrator.
    public final int id;

    /**
     * Sets id 0 and stores each parameter in the field of the same name.
     */
    public StorageReceiverFactory(Provider logger, dagger.internal.Provider syncStateController,
                                  dagger.internal.Provider dataStorage, Provider storageManager2, Provider preferencesApi,
                                  dagger.internal.Provider sncConfigManager, Provider streamCollectionCloser,
                                  dagger.internal.Provider downloadQueue, dagger.internal.Provider uploadTaskProvider,
                                  Provider notificationManager, Provider intentFactory, Provider sdCardEventListener) {
        this.id = 0;
        this.logger = logger;
        this.syncStateController = syncStateController;
        this.dataStorage = dataStorage;
        this.storageManager2 = storageManager2;
        this.preferencesApi = preferencesApi;
        this.sncConfigManager = sncConfigManager;
        this.streamCollectionCloser = streamCollectionCloser;
        this.downloadQueue = downloadQueue;
        this.uploadTaskProvider = uploadTaskProvider;
        this.notificationManager = notificationManager;
        this.intentFactory = intentFactory;
        this.sdCardEventListener = sdCardEventListener;
    }

    /**
     * Sets id 1. dispatcherProviderFactory is accepted but not stored, since get creates its own
     * DispatcherProvider.
     */
    public StorageReceiverFactory(Provider logger, Provider storageManager2, Provider preferencesApi,
                                  Provider streamCollectionCloser, dagger.internal.Provider syncStateController,
                                  UserDvFactory sncConfigManager, ApplicationInstanceProvider downloadQueue,
                                  Provider notificationManager, Provider intentFactory, Provider sdCardEventListener,
                                  dagger.internal.Provider dataStorage, Provider uploadTaskProvider,
                                  DispatcherProviderFactory dispatcherProviderFactory) {
        this.id = 1;
        this.logger = logger;
        this.storageManager2 = storageManager2;
        this.preferencesApi = preferencesApi;
        this.streamCollectionCloser = streamCollectionCloser;
        this.syncStateController = syncStateController;
        // The UserDvFactory sits in a field typed dagger.internal.Provider, so it must be one, and
        // the default branch casts it back before calling get; the same holds for the
        // ApplicationInstanceProvider in the downloadQueue slot.
        this.sncConfigManager = sncConfigManager;
        this.downloadQueue = downloadQueue;
        this.notificationManager = notificationManager;
        this.intentFactory = intentFactory;
        this.sdCardEventListener = sdCardEventListener;
        this.dataStorage = dataStorage;
        this.uploadTaskProvider = uploadTaskProvider;
    }

    /**
     * Resolves providers and builds a new object on every call; nothing is cached here.
     */
    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                // Providers are resolved one by one in this order on each call and then passed by
                // position to the receiver constructor.
                Logger2 logger = (Logger2) this.logger.get();
                SyncStateController syncStateController = (SyncStateController) this.syncStateController.get();
                DataStorage dataStorage = (DataStorage) this.dataStorage.get();
                StorageManager2 storageManager2 = (StorageManager2) this.storageManager2.get();
                PreferencesApi preferencesApi = (PreferencesApi) this.preferencesApi.get();
                SncConfigManager sncConfigManager = (SncConfigManager) ((dagger.internal.Provider) this.sncConfigManager).get();
                StreamCollectionCloser streamCollectionCloser = (StreamCollectionCloser) this.streamCollectionCloser.get();
                DownloadQueue downloadQueue = (DownloadQueue) ((dagger.internal.Provider) this.downloadQueue).get();
                UploadTaskProvider uploadTaskProvider = (UploadTaskProvider) ((dagger.internal.Provider) this.uploadTaskProvider).get();
                NotificationManager notificationManager = (NotificationManager) this.notificationManager.get();
                // requested but not passed on
                this.intentFactory.get();
                SdCardEventListener sdCardEventListener = (SdCardEventListener) this.sdCardEventListener.get();
                // The receiver keeps the listener, which its callbacks forward to; the other ten
                // values go to the SdCardStateReceiver base.
                return new SdCardStateReceiverImpl(logger,
                        syncStateController,
                        dataStorage, storageManager2,
                        preferencesApi,
                        sncConfigManager,
                        streamCollectionCloser,
                        downloadQueue,
                        uploadTaskProvider,
                        notificationManager,
                        sdCardEventListener);
            }
            // Any id other than 0 lands here; only the second constructor sets 1.
            default:
                // Three slots (preferencesApi, streamCollectionCloser and notificationManager) are
                // passed as providers, not resolved. The others are resolved and cast: logger to
                // Logger2, storageManager2 to StoryItemConverter, syncStateController to
                // AtpAuthSession, sncConfigManager through UserDvFactory to
                // CloudAppFolderProvider, downloadQueue through ApplicationInstanceProvider to
                // ClientSyncManagerFactory, intentFactory to PollingConfigProvider,
                // sdCardEventListener to PreferenceManager, dataStorage to AnalyticsService and
                // uploadTaskProvider to VaultSyncManager. A new DispatcherProvider is made for
                // each migrator.
                return
                new ClientHighlightsMigrator((Logger2) this.logger.get(),
                        (StoryItemConverter) this.storageManager2.get(), this.preferencesApi,
                        this.streamCollectionCloser,
                        (AtpAuthSession) this.syncStateController.get(),
                        (CloudAppFolderProvider) ((UserDvFactory) this.sncConfigManager).get(),
                        (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.downloadQueue).get(),
                        this.notificationManager,
                        (PollingConfigProvider) this.intentFactory.get(), (PreferenceManager) this.sdCardEventListener.get(),
                        (AnalyticsService) this.dataStorage.get(), (VaultSyncManager) this.uploadTaskProvider.get(),
                        new DispatcherProvider());
        }
    }
}
