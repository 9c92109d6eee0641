/*
 * Dagger factory that builds a new UploadManagerImpl on each get call. The constructor only stores
 * the providers it receives. get then resolves most of them, casts the values of the untyped ones
 * to the factory types the manager needs, creates a fresh DispatcherProvider, and passes
 * everything positionally to the manager's constructor. Because the providers are asked again on
 * every call, whether two managers share a dependency depends on how each provider is scoped, not
 * on this class.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.MultiFeatureFactory;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.staticoffer.StaticOfferWorkerFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.download.callback.FolderItemTransferObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DuplicateCheckTask;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.observerstore.DVTBackUpObserverStore;
import com.minonia.mobilecomponents.android.dvtransfer.transport.ContentQueryTask;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStateListener;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStatusNotifier;
import com.minonia.mobilecomponents.android.dvtransfer.upload.queue.UploadManagerQueue;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler;
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker;
import com.minonia.mobilecomponents.android.dvtransfer.util.WakeLockHelper;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

import dagger.internal.Factory;

/**
 * Field names often differ from the types the fields carry. Match each field to the manager's
 * arguments by position and type, not by name.
 */
public final class UploadManagerFactory implements Factory<UploadManagerImpl>
{
    /**
     * Providers are kept unresolved so that values are fetched on each get call, not once at
     * construction.
     */
    private final javax.inject.Provider<Logger2> logger;
    private final javax.inject.Provider<PowerManager> powerManager;
    private final javax.inject.Provider<TelephonyState> telephonyState;
    private final javax.inject.Provider<Resources> resources;
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<UploadStateListener> uploadCallbackProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityManager;
    private final javax.inject.Provider<BatteryState> batteryState;
    /**
     * If this provider is backed by a factory that builds a new object per call, as
     * UploadFlagsFactory does, each manager receives its own flags object.
     */
    private final javax.inject.Provider<UploadFlags> uploadFlags;
    private final javax.inject.Provider<QueueProgressStorage> retryPolicy;
    /**
     * ApplicationInstanceProvider fields carry no type parameter, and get casts what they return.
     * A wrongly bound value therefore fails with a ClassCastException when get runs, not when this
     * factory is built.
     */
    private final ApplicationInstanceProvider uploadConfig;
    /**
     * Raw Dagger provider; its value is cast to DvtTransferSettings in get.
     */
    private final dagger.internal.Provider transferListener;
    private final javax.inject.Provider<FolderItemTransferObserverStore> folderObserverStore;
    private final javax.inject.Provider<DVTBackUpObserverStore> backUpObserverStore;
    private final javax.inject.Provider<WakeLockHelper> uploadUtil;
    private final ApplicationInstanceProvider downloadAction;
    private final javax.inject.Provider<StorageManager2> storageManager;
    private final javax.inject.Provider<MediaStoreUriChecker> fileUtil;
    private final ApplicationInstanceProvider batchCreatorProvider;
    private final javax.inject.Provider<FeatureChecker> featureToggle;
    private final ApplicationInstanceProvider taskProvider;
    private final javax.inject.Provider<JobManager> uploadQueueHolder;
    /**
     * This field and the next hold plain objects rather than providers. Every manager built here
     * receives these same two objects.
     */
    private final StaticOfferWorkerFactory staticOfferProvider;
    private final MultiFeatureFactory dataLayerSession;
    private final ApplicationInstanceProvider uploadServiceProvider;
    private final ApplicationInstanceProvider queueProvider;
    private final javax.inject.Provider<UploadStatusNotifier> progressCallback;
    private final javax.inject.Provider<FileRequestBodyFactory> dataStore;

    /**
     * Each argument is stored as given with no null check, so a missing binding surfaces only in
     * get. dispatcherProviderFactory is accepted but not kept.
     */
    public UploadManagerFactory(final javax.inject.Provider<Logger2> logger,
            final javax.inject.Provider<PowerManager> powerManager,
            final javax.inject.Provider<TelephonyState> telephonyState,
            final javax.inject.Provider<Resources> resources, final javax.inject.Provider<Context> context,
            final javax.inject.Provider<UploadStateListener> uploadCallbackProvider,
            final javax.inject.Provider<ReachabilityMonitor> reachabilityManager,
            final javax.inject.Provider<BatteryState> batteryState,
            final javax.inject.Provider<UploadFlags> uploadFlags,
            final javax.inject.Provider<QueueProgressStorage> retryPolicy,
            final ApplicationInstanceProvider uploadConfig,
            final dagger.internal.Provider transferListener,
            final javax.inject.Provider<FolderItemTransferObserverStore> folderObserverStore,
            final javax.inject.Provider<DVTBackUpObserverStore> backUpObserverStore,
            final javax.inject.Provider<WakeLockHelper> uploadUtil, final ApplicationInstanceProvider downloadAction,
            final javax.inject.Provider<StorageManager2> storageManager,
            final javax.inject.Provider<MediaStoreUriChecker> fileUtil,
            final ApplicationInstanceProvider batchCreatorProvider,
            final javax.inject.Provider<FeatureChecker> featureToggle, final ApplicationInstanceProvider taskProvider,
            final javax.inject.Provider<JobManager> uploadQueueHolder,
            final StaticOfferWorkerFactory staticOfferProvider,
            final MultiFeatureFactory dataLayerSession, final ApplicationInstanceProvider uploadServiceProvider,
            final ApplicationInstanceProvider queueProvider,
            final javax.inject.Provider<UploadStatusNotifier> progressCallback,
            final javax.inject.Provider<FileRequestBodyFactory> dataStore,
            final DispatcherProviderFactory dispatcherProviderFactory)
    {
        this.logger = logger;
        this.powerManager = powerManager;
        this.telephonyState = telephonyState;
        this.resources = resources;
        this.context = context;
        this.uploadCallbackProvider = uploadCallbackProvider;
        this.reachabilityManager = reachabilityManager;
        this.batteryState = batteryState;
        this.uploadFlags = uploadFlags;
        this.retryPolicy = retryPolicy;
        this.uploadConfig = uploadConfig;
        this.transferListener = transferListener;
        this.folderObserverStore = folderObserverStore;
        this.backUpObserverStore = backUpObserverStore;
        this.uploadUtil = uploadUtil;
        this.downloadAction = downloadAction;
        this.storageManager = storageManager;
        this.fileUtil = fileUtil;
        this.batchCreatorProvider = batchCreatorProvider;
        this.featureToggle = featureToggle;
        this.taskProvider = taskProvider;
        this.uploadQueueHolder = uploadQueueHolder;
        this.staticOfferProvider = staticOfferProvider;
        this.dataLayerSession = dataLayerSession;
        this.uploadServiceProvider = uploadServiceProvider;
        this.queueProvider = queueProvider;
        this.progressCallback = progressCallback;
        this.dataStore = dataStore;
    }

    /**
     * Every call resolves the providers anew and returns a separate manager; nothing is cached
     * between calls.
     */
    @Override
    public UploadManagerImpl get()
    {
        // Resolved in field order. Each get here may create or fetch an instance, depending on how
        // the provider is bound.
        final Logger2 logger = this.logger.get();
        final PowerManager powerManager = this.powerManager.get();
        final TelephonyState telephonyState = this.telephonyState.get();
        final Resources resources = this.resources.get();
        final Context context = this.context.get();
        final UploadStateListener uploadCallbackProvider = this.uploadCallbackProvider.get();
        final ReachabilityMonitor reachabilityManager = this.reachabilityManager.get();
        final BatteryState batteryState = this.batteryState.get();
        final UploadFlags uploadFlags = this.uploadFlags.get();
        final QueueProgressStorage retryPolicy = this.retryPolicy.get();
        // Cast from the untyped provider; the same pattern repeats below for the other factory
        // types.
        final ContentQueryTask.ContentQueryTaskFactory uploadConfig = (ContentQueryTask.ContentQueryTaskFactory) this.uploadConfig
                .get();
        final DvtTransferSettings transferListener = (DvtTransferSettings) this.transferListener.get();
        // Handed on as the provider itself, unresolved, so the manager can ask for the observer
        // store when it needs it.
        final javax.inject.Provider<FolderItemTransferObserverStore> folderObserverStore = this.folderObserverStore;
        final DVTBackUpObserverStore backUpObserverStore = this.backUpObserverStore.get();
        final WakeLockHelper uploadUtil = this.uploadUtil.get();
        final DuplicateCheckTask.Factory downloadAction = (DuplicateCheckTask.Factory) this.downloadAction.get();
        final StorageManager2 storageManager = this.storageManager.get();
        final MediaStoreUriChecker fileUtil = this.fileUtil.get();
        final BatchFileCreatorHandler.Factory batchCreatorProvider = (BatchFileCreatorHandler.Factory) this.batchCreatorProvider
                .get();
        final FeatureChecker featureToggle = this.featureToggle.get();
        final FileUploadCallback.FileUploadCallbackFactory taskProvider = (FileUploadCallback.FileUploadCallbackFactory) this.taskProvider.get();
        final JobManager uploadQueueHolder = this.uploadQueueHolder.get();
        final StaticOfferWorkerFactory staticOfferProvider = this.staticOfferProvider;
        final MultiFeatureFactory dataLayerSession = this.dataLayerSession;
        // Cast to UploadService's factory type, of which UploadServiceProvider is one
        // implementation.
        final UploadService.UploadServiceFactory uploadServiceProvider = (UploadService.UploadServiceFactory) this.uploadServiceProvider
                .get();
        final UploadManagerQueue.UploadManagerQueueFactory queueProvider = (UploadManagerQueue.UploadManagerQueueFactory) this.queueProvider
                .get();
        final UploadStatusNotifier progressCallback = this.progressCallback.get();
        final FileRequestBodyFactory dataStore = this.dataStore.get();
        // Built directly with new rather than through the DispatcherProviderFactory the
        // constructor received, so each manager gets its own DispatcherProvider.
        final DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // Arguments follow the order the manager's constructor declares. Adding a dependency means
        // adding a field, a constructor parameter, a resolve step above and an argument at the
        // matching position here.
        return new UploadManagerImpl(logger, powerManager, telephonyState, resources, context, uploadCallbackProvider,
                reachabilityManager, batteryState, uploadFlags, retryPolicy, uploadConfig, transferListener,
                folderObserverStore, backUpObserverStore, uploadUtil, downloadAction, storageManager, fileUtil,
                batchCreatorProvider, featureToggle, taskProvider, uploadQueueHolder, staticOfferProvider,
                dataLayerSession, uploadServiceProvider, queueProvider, progressCallback, dataStore, dispatcherProvider);
    }
}
