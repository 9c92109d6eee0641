/*
 * Dagger factory that builds a new UploadQueue on each get call from the providers it was given.
 * get resolves each provider, casts the values of the untyped ones to the factory and handler
 * types the queue needs, and creates a fresh DispatcherProvider. It then passes everything in the
 * queue constructor's positional order. The factory implements the raw Factory type, so callers
 * receive the queue as an Object and must cast it.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DuplicateCheckTask;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.ChecksumAssigner;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadErrorHandler;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

import dagger.internal.Factory;

/**
 * Raw Factory with no type argument, which is why get is declared to return Object.
 */
public final class UploadQueueFactory implements Factory
{
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<Logger> logger;
    private final javax.inject.Provider<UploadStateListener> uploadStateListenerProvider;
    private final javax.inject.Provider<PowerManager> powerManager;
    private final javax.inject.Provider<ReachabilityChecker> reachabilityMonitorProvider;
    private final javax.inject.Provider<TelephonyState> telephonyState;
    private final javax.inject.Provider<BatteryState> batteryState;
    /**
     * ApplicationInstanceProvider fields are untyped, and their values are cast in get. A
     * mismatched binding therefore throws a ClassCastException only at that point.
     */
    private final ApplicationInstanceProvider uploaderFactoryProvider;
    private final javax.inject.Provider<UploadFlags> uploadFlagsProvider;
    private final javax.inject.Provider<QueueProgressStorage> queueProgressStorageProvider;
    private final ApplicationInstanceProvider contentQueryTaskFactoryProvider;
    private final javax.inject.Provider<Resources> resources;
    /**
     * This field and serviceUnavailableHandlerLazy are raw Dagger providers. Both are resolved
     * with get on each call rather than kept for later, and their values are cast.
     */
    private final dagger.internal.Provider dvtTransferSettingsLazy;
    /**
     * The only dependency handed to the queue as a provider, left unresolved.
     */
    private final javax.inject.Provider<FolderItemTransferObserverStore> folderItemTransferObserverStore;
    private final javax.inject.Provider<DVTBackUpObserverStore> backUpObserverStore;
    private final dagger.internal.Provider serviceUnavailableHandlerLazy;
    private final javax.inject.Provider<DataStorage> dataStorageProvider;
    private final javax.inject.Provider<WakeLockHelper> wakeLockHelperProvider;
    private final ApplicationInstanceProvider duplicateCheckFactoryProvider;
    private final javax.inject.Provider<StorageManager2> storageManagerProvider;
    private final javax.inject.Provider<MediaStoreUriChecker> mediaStoreUriCheckerProvider;
    private final javax.inject.Provider<ChecksumAssigner> checksumAssignerProvider;
    private final ApplicationInstanceProvider batchFileCreatorFactoryProvider;
    private final javax.inject.Provider<FeatureChecker> featureCheckerProvider;
    private final ApplicationInstanceProvider uploadErrorHandlerFactoryProvider;

    /**
     * dispatcherProviderFactory is accepted but not stored. Every other argument is kept unchanged
     * with no null check, so a missing binding surfaces only when get runs.
     */
    public UploadQueueFactory(final javax.inject.Provider<Context> context,
            final DispatcherProviderFactory dispatcherProviderFactory, final javax.inject.Provider<Logger> logger,
            final javax.inject.Provider<UploadStateListener> uploadStateListenerProvider,
            final javax.inject.Provider<PowerManager> powerManager,
            final javax.inject.Provider<ReachabilityChecker> reachabilityMonitor,
            final javax.inject.Provider<TelephonyState> telephonyState,
            final javax.inject.Provider<BatteryState> batteryState,
            final ApplicationInstanceProvider uploaderFactoryProvider,
            final javax.inject.Provider<UploadFlags> uploadFlagsProvider,
            final javax.inject.Provider<QueueProgressStorage> queueProgressStorageProvider,
            final ApplicationInstanceProvider contentQueryTaskFactoryProvider,
            final javax.inject.Provider<Resources> resources, final dagger.internal.Provider dvtTransferSettingsLazy,
            final javax.inject.Provider<FolderItemTransferObserverStore> folderItemTransferObserverStore,
            final javax.inject.Provider<DVTBackUpObserverStore> backUpObserverStore,
            final dagger.internal.Provider serviceUnavailableHandlerLazy,
            final javax.inject.Provider<DataStorage> dataStorageProvider,
            final javax.inject.Provider<WakeLockHelper> wakeLockHelperProvider,
            final ApplicationInstanceProvider duplicateCheckFactoryProvider,
            final javax.inject.Provider<StorageManager2> storageManagerProvider,
            final javax.inject.Provider<MediaStoreUriChecker> mediaStoreUriCheckerProvider,
            final javax.inject.Provider<ChecksumAssigner> checksumAssignerProvider,
            final ApplicationInstanceProvider batchFileCreatorFactoryProvider,
            final javax.inject.Provider<FeatureChecker> featureCheckerProvider,
            final ApplicationInstanceProvider uploadErrorHandlerFactoryProvider)
    {
        this.context = context;
        this.logger = logger;
        this.uploadStateListenerProvider = uploadStateListenerProvider;
        this.powerManager = powerManager;
        this.reachabilityMonitorProvider = reachabilityMonitor;
        this.telephonyState = telephonyState;
        this.batteryState = batteryState;
        this.uploaderFactoryProvider = uploaderFactoryProvider;
        this.uploadFlagsProvider = uploadFlagsProvider;
        this.queueProgressStorageProvider = queueProgressStorageProvider;
        this.contentQueryTaskFactoryProvider = contentQueryTaskFactoryProvider;
        this.resources = resources;
        this.dvtTransferSettingsLazy = dvtTransferSettingsLazy;
        this.folderItemTransferObserverStore = folderItemTransferObserverStore;
        this.backUpObserverStore = backUpObserverStore;
        this.serviceUnavailableHandlerLazy = serviceUnavailableHandlerLazy;
        this.dataStorageProvider = dataStorageProvider;
        this.wakeLockHelperProvider = wakeLockHelperProvider;
        this.duplicateCheckFactoryProvider = duplicateCheckFactoryProvider;
        this.storageManagerProvider = storageManagerProvider;
        this.mediaStoreUriCheckerProvider = mediaStoreUriCheckerProvider;
        this.checksumAssignerProvider = checksumAssignerProvider;
        this.batchFileCreatorFactoryProvider = batchFileCreatorFactoryProvider;
        this.featureCheckerProvider = featureCheckerProvider;
        this.uploadErrorHandlerFactoryProvider = uploadErrorHandlerFactoryProvider;
    }

    /**
     * Every call resolves all providers again and returns a separate queue; nothing is cached
     * between calls.
     */
    @Override
    public Object get()
    {
        // Assigned in the return statement and returned at once; no other code reads it.
        UploadQueue instance;
        final Context context = this.context.get();
        // Created with new on each call instead of through the DispatcherProviderFactory the
        // constructor received, so each queue has its own instance.
        final DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // A Logger is resolved here, not the Logger2 that UploadManagerFactory and UploadFileTask
        // use.
        final Logger logger = this.logger.get();
        final UploadStateListener uploadStateListenerProvider = this.uploadStateListenerProvider.get();
        final PowerManager powerManager = this.powerManager.get();
        final ReachabilityChecker reachabilityMonitor = this.reachabilityMonitorProvider.get();
        final TelephonyState telephonyState = this.telephonyState.get();
        final BatteryState batteryState = this.batteryState.get();
        // The same factory type that UploadFileTask's constructor takes and calls create on with
        // itself.
        final ResumableUploader.UploaderFactory uploaderFactoryProvider = (ResumableUploader.UploaderFactory) this.uploaderFactoryProvider
                .get();
        final UploadFlags uploadFlagsProvider = this.uploadFlagsProvider.get();
        final QueueProgressStorage queueProgressStorageProvider = this.queueProgressStorageProvider.get();
        final ContentQueryTask.ContentQueryTaskFactory contentQueryTaskFactoryProvider = (ContentQueryTask.ContentQueryTaskFactory) this.contentQueryTaskFactoryProvider
                .get();
        final Resources resources = this.resources.get();
        // Cast from the raw provider; a value of any other type fails here.
        final DvtTransferSettings dvtTransferSettings = (DvtTransferSettings) this.dvtTransferSettingsLazy.get();
        // Passed on unresolved, so the queue decides when to obtain the observer store.
        final javax.inject.Provider<FolderItemTransferObserverStore> folderItemTransferObserverStore = this.folderItemTransferObserverStore;
        final DVTBackUpObserverStore backUpObserverStore = this.backUpObserverStore.get();
        // Cast to ServiceUnavailableHandler from the second raw provider.
        final ServiceUnavailableHandler serviceUnavailableHandler = (ServiceUnavailableHandler) this.serviceUnavailableHandlerLazy
                .get();
        final DataStorage dataStorage = this.dataStorageProvider.get();
        final WakeLockHelper wakeLockHelper = this.wakeLockHelperProvider.get();
        final DuplicateCheckTask.Factory duplicateCheckFactory = (DuplicateCheckTask.Factory) this.duplicateCheckFactoryProvider
                .get();
        final StorageManager2 storageManager = this.storageManagerProvider.get();
        final MediaStoreUriChecker mediaStoreUriChecker = this.mediaStoreUriCheckerProvider.get();
        final ChecksumAssigner checksumAssigner = this.checksumAssignerProvider.get();
        final BatchFileCreatorHandler.Factory batchFileCreatorFactory = (BatchFileCreatorHandler.Factory) this.batchFileCreatorFactoryProvider
                .get();
        final FeatureChecker featureChecker = this.featureCheckerProvider.get();
        // Resolves to the UploadErrorHandler.Factory type. UploadFileTask, by contrast, receives
        // an UploadErrorHandler instance directly.
        final UploadErrorHandler.Factory uploadErrorHandlerFactory = (UploadErrorHandler.Factory) this.uploadErrorHandlerFactoryProvider
                .get();
        // Arguments follow the queue constructor's order: context first, then the new
        // DispatcherProvider, then the rest in field order. Adding a dependency needs a field, a
        // constructor parameter, a resolve step and an argument at the matching position.
        return instance = new UploadQueue(context, dispatcherProvider, logger, uploadStateListenerProvider, powerManager,
                reachabilityMonitor, telephonyState, batteryState, uploaderFactoryProvider, uploadFlagsProvider,
                queueProgressStorageProvider, contentQueryTaskFactoryProvider, resources, dvtTransferSettings,
                folderItemTransferObserverStore, backUpObserverStore, serviceUnavailableHandler, dataStorage,
                wakeLockHelper, duplicateCheckFactory, storageManager, mediaStoreUriChecker, checksumAssigner,
                batchFileCreatorFactory, featureChecker, uploadErrorHandlerFactory);
    }
}
