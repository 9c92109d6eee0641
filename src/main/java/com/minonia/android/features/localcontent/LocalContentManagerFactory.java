/*
 * Builds a LocalContentManager on each get() from a logger, a photo and video asset scanner, an
 * upload filter, upload status storage, media, folder-filter, preference, sync-configuration and
 * transfer-observer helpers, a ClientSyncManagerFactory and an AppConfig. Most values are read
 * into Object locals and cast at the constructor call, so a source bound to the wrong type fails
 * only when get() runs. The FeatureConfig provider is passed through unresolved, and a
 * DispatcherProvider is created directly rather than resolved.
 */
package com.minonia.android.features.localcontent;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.PrivateFolderFileFilter;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.localcontent.upload.LocalContentUploadFilter;
import com.minonia.android.features.localcontent.upload.LocalContentUploadFilterFactory;
import com.minonia.android.features.localcontent.upload.UploadStatusStorage;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalContentManagerFactory implements Factory {
    private final Provider<Logger2> utils;
    private final dagger.internal.Provider scanner;
    /**
     * A concrete factory, not a Provider; its get() constructs a new LocalContentUploadFilter each
     * time, so every LocalContentManager receives its own filter instance.
     */
    private final LocalContentUploadFilterFactory uploadFactory;
    private final Provider<UploadStatusStorage> uploadStatusStorage;
    /**
     * Passed to LocalContentManager as a provider, so FeatureConfig is read by the manager rather
     * than fixed when this factory builds it.
     */
    private final Provider<FeatureConfig> syncConfiguration;
    private final Provider<LocalMediaManager> localMediaManager;
    private final Provider<PrivateFolderFileFilter> storageHelper;
    private final Provider<PreferenceManager> itemsProvider;
    private final dagger.internal.Provider syncStateProvider;
    private final Provider<FolderItemTransferObserverStore> transferObserverStore;
    /**
     * An ApplicationInstanceProvider whose value is cast to ClientSyncManagerFactory in get().
     */
    private final ApplicationInstanceProvider clientSyncManager;
    private final dagger.internal.Provider configuration;

    public LocalContentManagerFactory(Provider utils, dagger.internal.Provider scanner,
                                      LocalContentUploadFilterFactory uploadFactory, Provider uploadStatusStorage,
                                      DispatcherProviderFactory dispatcherProviderFactory,
                                      Provider syncConfiguration,
                                      Provider localMediaManager, Provider storageHelper,
                                      Provider itemsProvider, dagger.internal.Provider syncStateProvider,
                                      Provider transferObserverStore,
                                      ApplicationInstanceProvider clientSyncManager,
                                      dagger.internal.Provider configuration) {
        this.utils = utils;
        this.scanner = scanner;
        this.uploadFactory = uploadFactory;
        this.uploadStatusStorage = uploadStatusStorage;
        this.syncConfiguration = syncConfiguration;
        this.localMediaManager = localMediaManager;
        this.storageHelper = storageHelper;
        this.itemsProvider = itemsProvider;
        this.syncStateProvider = syncStateProvider;
        this.transferObserverStore = transferObserverStore;
        this.clientSyncManager = clientSyncManager;
        this.configuration = configuration;
    }

    @Override
    public final Object get() {
        Logger2 logger2 = this.utils.get();
        PhotoVideoAssetScanner photoVideoAssetScanner = (PhotoVideoAssetScanner)this.scanner.get();
        // This builds a fresh filter through LocalContentUploadFilterFactory.get(), which in turn
        // resolves its own logger, sync manager factory, validator factory and FeatureConfig.
        Object uploadFilter = this.uploadFactory.get();
        UploadStatusStorage uploadStatusStorage = this.uploadStatusStorage.get();
        // Created with no arguments instead of through an injected source, so every manager gets a
        // new DispatcherProvider.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // Values from typed providers are also read into Object, and the casts at the constructor
        // call restore their types.
        Object mediaManager = this.localMediaManager.get();
        Object storage = this.storageHelper.get();
        Object items = this.itemsProvider.get();
        Object syncState = this.syncStateProvider.get();
        Object observerStore = this.transferObserverStore.get();
        Object syncManagerFactory = this.clientSyncManager.get();
        Object appConfig = this.configuration.get();
        // Argument order must match the LocalContentManager constructor; the Object locals escape
        // compile-time checks, so a swapped argument or a wrong binding shows up as a
        // ClassCastException at this call.
        LocalContentManager localContentManager = new LocalContentManager(logger2,
                photoVideoAssetScanner, (LocalContentUploadFilter)uploadFilter, uploadStatusStorage,
                dispatcherProvider, this.syncConfiguration, (LocalMediaManager)mediaManager,
                (PrivateFolderFileFilter) storage, (PreferenceManager) items, (SyncConfigurationPrefHelper) syncState,
                (FolderItemTransferObserverStore)observerStore, (ClientSyncManagerFactory)syncManagerFactory, (AppConfig)appConfig);
        return localContentManager;
    }
}
