/*
 * Builds a fresh UiUploadFileAction on each create call from stored providers. The constructor
 * only keeps references; create resolves every provider through get(), casts the untyped results
 * to the types the action needs, and passes them on together with the caller's context and three
 * flags. Two configuration providers are handed over unresolved, so the action resolves them
 * itself later. Nothing is resolved at construction, so a missing or mismatched binding shows up
 * only when create first runs.
 */
package com.bridato.syncdrive.android.ui.actions;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.UserUtilProviderFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.AppBackupController;
import com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy;
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemTransferListener;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.UploadTransferListener;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

/**
 * Holds no state besides the providers, so one instance can serve any number of create calls, each
 * producing an independent action from whatever the providers return at that moment.
 */
public final class ActionCreator {
    /**
     * Raw dagger.internal.Provider fields are typed only by the cast in create; pairing a field with the
     * wrong provider fails with ClassCastException at create time, not at construction.
     */
    private final dagger.internal.Provider configuration;
    /**
     * Resolved in create and cast to AppFeedbackManager.
     */
    private final dagger.internal.Provider appFeedback;
    /**
     * Resolved in create and cast to UploadTaskProvider.
     */
    private final dagger.internal.Provider uploadTransport;
    private final javax.inject.Provider<FolderItemTransferListener> folderItemTransferProvider;
    /**
     * Its get() result is cast to DigitalVaultBackUpService in create.
     */
    private final SwitchingServiceFactory backupService;
    /**
     * Its get() result is cast to UsageHelper in create.
     */
    private final UserUtilProviderFactory usageProvider;
    private final javax.inject.Provider<Resources> resourcesProvider;
    private final javax.inject.Provider<NotificationManager> notificationManager;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityProvider;
    private final javax.inject.Provider<PreferencesApi> preferencesProvider;
    private final javax.inject.Provider<PreferenceManager> commonUtilsProvider;
    /**
     * AppServiceFactory, SwitchingServiceFactory, ProviderSwitch, UserUtilProviderFactory,
     * AppBackupController, ThumbnailProviderFactory2 and the media query helper's provider are
     * used here only through get() and a cast, so each must yield the type create casts it to.
     */
    private final AppServiceFactory uploadManager;
    /**
     * Passed to the action as a provider rather than resolved here, so the action decides when,
     * and how often, to read this configuration.
     */
    private final javax.inject.Provider<BaseFeatureConfig> configurationProvider;
    /**
     * Resolved in create and cast to BackUpController.
     */
    private final dagger.internal.Provider backupFeature;
    private final javax.inject.Provider<WarningDialogFactory> dialogFactoryProvider;
    /**
     * Its get() result is cast to BackUpManagerProxy in create.
     */
    private final AppBackupController backupManager;
    /**
     * Like configurationProvider, forwarded to the action unresolved.
     */
    private final javax.inject.Provider<FeatureConfig> appConfigurationProvider;
    private final javax.inject.Provider<ToastMaker> widgetProvider;
    private final javax.inject.Provider<BackUpSkipAnalyticsProvider> backupSkipProvider;
    /**
     * Its get() result is cast to ThumbnailCacheManager in create.
     */
    private final ThumbnailProviderFactory2 thumbnailCache;
    /**
     * Resolved in create and cast to SyncStateController.
     */
    private final dagger.internal.Provider syncSettings;
    private final javax.inject.Provider<Logger2> utilProvider;
    private final javax.inject.Provider<UploadStatusUiUpdater> fileActionsProvider;
    private final javax.inject.Provider<Converter> appUtilProvider;
    /**
     * Resolved on every create call even though the result is dropped, so whatever its get() does
     * still happens once per action built.
     */
    private final javax.inject.Provider<IntentFactory> contentProvider;
    private final javax.inject.Provider<WifiPausedStatusText> activityProvider;
    private final javax.inject.Provider<SyncState> syncProvider;
    private final javax.inject.Provider<ActivityLauncher> activityLauncherProvider;
    /**
     * Raw javax Provider with no type argument; create casts its result to MediaQueryHelper.
     */
    private final javax.inject.Provider assetScanner;
    /**
     * Its get() result is cast to DownloadController in create.
     */
    private final ProviderSwitch workersProvider;

    /**
     * Stores each argument as given with no null checks, so a null provider surfaces only as a
     * NullPointerException inside create. The parameter order differs from the field order, and
     * several parameters share the raw provider type, so swapping two of them still compiles and
     * fails only as a ClassCastException once create runs.
     */
    public ActionCreator(javax.inject.Provider<Logger2> utilProvider, dagger.internal.Provider syncSettings,
            dagger.internal.Provider backupFeature, javax.inject.Provider<PreferencesApi> preferencesProvider,
            javax.inject.Provider<Converter> appUtilProvider, javax.inject.Provider<PreferenceManager> commonUtilsProvider,
            dagger.internal.Provider configuration, javax.inject.Provider<SyncState> syncProvider, dagger.internal.Provider uploadTransport,
            SwitchingServiceFactory backupService, javax.inject.Provider<NotificationManager> notificationManager,
            javax.inject.Provider assetScanner, javax.inject.Provider<UploadStatusUiUpdater> fileActionsProvider,
            UserUtilProviderFactory usageProvider, ProviderSwitch workersProvider, javax.inject.Provider<ReachabilityMonitor> reachabilityProvider,
            javax.inject.Provider<ToastMaker> widgetProvider, javax.inject.Provider<WarningDialogFactory> dialogFactoryProvider,
            javax.inject.Provider<WifiPausedStatusText> activityProvider, dagger.internal.Provider appFeedback,
            AppServiceFactory uploadManager, javax.inject.Provider<Resources> resourcesProvider,
            javax.inject.Provider<FolderItemTransferListener> folderItemTransferProvider, AppBackupController backupManager,
            ThumbnailProviderFactory2 thumbnailCache, javax.inject.Provider<BackUpSkipAnalyticsProvider> backupSkipProvider,
            javax.inject.Provider<BaseFeatureConfig> configurationProvider, javax.inject.Provider<FeatureConfig> appConfigurationProvider,
            javax.inject.Provider<IntentFactory> contentProvider, javax.inject.Provider<ActivityLauncher> activityLauncherProvider) {
        this.utilProvider = utilProvider;
        this.syncSettings = syncSettings;
        this.backupFeature = backupFeature;
        this.preferencesProvider = preferencesProvider;
        this.appUtilProvider = appUtilProvider;
        this.commonUtilsProvider = commonUtilsProvider;
        this.configuration = configuration;
        this.syncProvider = syncProvider;
        this.uploadTransport = uploadTransport;
        this.backupService = backupService;
        this.notificationManager = notificationManager;
        this.assetScanner = assetScanner;
        this.fileActionsProvider = fileActionsProvider;
        this.usageProvider = usageProvider;
        this.workersProvider = workersProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.widgetProvider = widgetProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.activityProvider = activityProvider;
        this.appFeedback = appFeedback;
        this.uploadManager = uploadManager;
        this.resourcesProvider = resourcesProvider;
        this.folderItemTransferProvider = folderItemTransferProvider;
        this.backupManager = backupManager;
        this.thumbnailCache = thumbnailCache;
        this.backupSkipProvider = backupSkipProvider;
        this.configurationProvider = configurationProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.contentProvider = contentProvider;
        this.activityLauncherProvider = activityLauncherProvider;
    }

    /**
     * Every call resolves all providers again, in the order below, before constructing anything;
     * if any get() throws or any cast fails, no action is built. Whether two actions share a
     * collaborator depends only on whether the provider returns a shared instance. The context and
     * the three flags reach the action unchanged.
     */
    public final UiUploadFileAction create(Context uiContext, boolean uiAssetScannerOn,
            boolean uiInstantMediaUploadOn, boolean uiPauseAllOn) {
        // Each result is held only in a local and handed to the action, so this class keeps no
        // reference to anything it resolves.
        Logger2 logger = this.utilProvider.get();
        // First of the casts; a wrong binding throws ClassCastException here, before the later
        // providers are resolved.
        SyncStateController syncStateController = (SyncStateController) this.syncSettings.get();
        BackUpController backUpController = (BackUpController) this.backupFeature.get();
        PreferencesApi preferencesApi = this.preferencesProvider.get();
        Converter converter = this.appUtilProvider.get();
        PreferenceManager preferenceManager = this.commonUtilsProvider.get();
        SncConfigManager sncConfigManager = (SncConfigManager) this.configuration.get();
        SyncState syncState = this.syncProvider.get();
        UploadTaskProvider uploadTaskProvider = (UploadTaskProvider) this.uploadTransport.get();
        DigitalVaultBackUpService digitalVaultBackUpService = (DigitalVaultBackUpService) this.backupService.get();
        NotificationManager notifications = this.notificationManager.get();
        MediaQueryHelper mediaQueryHelper = (MediaQueryHelper) this.assetScanner.get();
        UploadStatusUiUpdater uploadStatusUiUpdater = this.fileActionsProvider.get();
        UsageHelper usageHelper = (UsageHelper) this.usageProvider.get();
        DownloadController downloadController = (DownloadController) this.workersProvider.get();
        ReachabilityMonitor reachabilityMonitor = this.reachabilityProvider.get();
        ToastMaker toastMaker = this.widgetProvider.get();
        WarningDialogFactory warningDialogFactory = this.dialogFactoryProvider.get();
        WifiPausedStatusText wifiPausedStatusText = this.activityProvider.get();
        AppFeedbackManager appFeedbackManager = (AppFeedbackManager) this.appFeedback.get();
        UploadTransferListener uploadTransferListener = (UploadTransferListener) this.uploadManager.get();
        Resources resources = this.resourcesProvider.get();
        FolderItemTransferListener folderItemTransferListener = this.folderItemTransferProvider.get();
        BackUpManagerProxy backUpManagerProxy = (BackUpManagerProxy) this.backupManager.get();
        ThumbnailCacheManager thumbnailCacheManager = (ThumbnailCacheManager) this.thumbnailCache.get();
        BackUpSkipAnalyticsProvider backUpSkipAnalyticsProvider = this.backupSkipProvider.get();
        // Obtained but not passed on to the action.
        this.contentProvider.get();
        ActivityLauncher activityLauncher = this.activityLauncherProvider.get();
        // Arguments follow the action constructor's positional order. The three booleans sit side
        // by side, so exchanging uiAssetScannerOn, uiInstantMediaUploadOn and uiPauseAllOn would
        // still compile and silently change behaviour. The two configuration providers go in as
        // providers, not resolved values.
        return new UiUploadFileAction(logger, syncStateController, backUpController, preferencesApi, converter,
                preferenceManager, sncConfigManager, syncState, uploadTaskProvider, digitalVaultBackUpService,
                notifications, mediaQueryHelper, uploadStatusUiUpdater, usageHelper, downloadController,
                reachabilityMonitor, toastMaker, warningDialogFactory, wifiPausedStatusText, appFeedbackManager,
                uploadTransferListener, resources, folderItemTransferListener, backUpManagerProxy,
                thumbnailCacheManager, backUpSkipAnalyticsProvider, this.configurationProvider,
                this.appConfigurationProvider, uiContext, uiAssetScannerOn, uiInstantMediaUploadOn, uiPauseAllOn,
                activityLauncher);
    }
}
