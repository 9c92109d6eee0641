/*
 * Holds no state: each method is a single assignment into the application object passed in, so
 * calls are independent and can run in any order. A later call for the same field replaces the
 * earlier value, and no two methods write the same field name. Some methods store provider holders
 * rather than resolved objects, so nothing behind them is created at injection time. The methods
 * return nothing and check nothing, and a null instance throws NullPointerException on the
 * assignment.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.pm.PackageManager;

import com.torsavio.android.systeminfo.SubscriptionManager2;
import com.google.common.collect.ImmutableSet;
import com.bridato.syncdrive.android.model.application.DataChangeTimestampUpdater;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.DocumentDescriptionProvider;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker;
import com.bridato.syncdrive.android.ui.gui.activities.WifiPausedStatusText;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.bridato.syncdrive.android.ui.util.DatabaseFileCleaner;
import com.minonia.android.accounts.CloudAccountHelper;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.analytics.PermissionStatusTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.api.LegacyActivityHook;
import com.minonia.android.applogs.ClientLoggingUtils;
import com.minonia.android.authentication.atp.AtpListener;
import com.minonia.android.authentication.atp.AuthenticationAnalytics;
import com.minonia.android.authentication.atp.ListeningAtpHelper;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.features.battery.BatteryOptimizationNotificationController;
import com.minonia.android.features.capsyl.capability.CapabilityProvider;
import com.minonia.android.features.deeplinks.DeepLinkPolicyRegistry;
import com.minonia.android.features.favorite.FavoritesManager;
import com.minonia.android.features.flashbacks.FlashbacksConfigListener;
import com.minonia.android.features.hibernation.HibernationManager;
import com.minonia.android.features.localcontent.LocalContentManager;
import com.minonia.android.features.migrate.DownloadMigrator;
import com.minonia.android.features.printservice.util.PackageStatusListener;
import com.minonia.android.features.settings.backup.notifier.HowToBackUpSettingNotifier;
import com.minonia.android.features.settings.backup.notifier.observers.EmptyBackupNotifier;
import com.minonia.android.features.settings.backup.notifier.observers.HowToBackUpSettingObserver;
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesModel;
import com.minonia.android.features.settings.uipreferences.notifier.UiPreferencesSettingNotifier;
import com.minonia.android.features.settings.uipreferences.notifier.observers.RoundedCornersSettingObserver;
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper;
import com.minonia.android.features.stories.StoriesGenerationTrigger;
import com.minonia.android.hybridhux.HybridHuxSupport;
import com.minonia.android.network.core.NetworkSession;
import com.minonia.android.notification.BaseNotificationRegistrar;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.preferences.session.SessionStore;
import com.minonia.android.schedulers.NotificationScheduler;
import com.minonia.android.snc.CloudAppSncConfigRequest;
import com.minonia.android.ui.application.AttSyncDrive;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.android.util.listeners.ListenerRegistration;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

/**
 * Static setters that each write one injected dependency into a field of an AttSyncDrive instance.
 * Each one assigns the value as given, so a null argument leaves that field null. A setter whose
 * field BaseSyncApplication declares takes the instance as a BaseSyncApplication, as Dagger's own
 * setters do for inherited fields.
 */
public final class AttSyncDriveMembersInjector {
    /**
     * Fills backupNotifier; its observer comes from setBackupNotifierObserver, which writes a
     * separate field.
     */
    public static void setBackupNotifier(BaseSyncApplication instance, HowToBackUpSettingNotifier howToBackUpSettingNotifier) {
        instance.backupNotifier = howToBackUpSettingNotifier;
    }

    /**
     * The setter and field names differ: this writes fileActionsManager, holding an
     * UploadStatusUiUpdater.
     */
    public static void setFileActionsHandler(BaseSyncApplication instance, UploadStatusUiUpdater uploadStatusUiUpdater) {
        instance.fileActionsManager = uploadStatusUiUpdater;
    }

    /**
     * Only AttSyncDrive carries hybridHuxHelper, so a plain BaseSyncApplication cannot be passed
     * here.
     */
    public static void setHybridHuxManager(AttSyncDrive instance, HybridHuxSupport hybridHuxSupport) {
        instance.hybridHuxHelper = hybridHuxSupport;
    }

    /**
     * Writes broadcastListeners, not a field named after the setter.
     */
    public static void setEventListener(BaseSyncApplication instance, ListenerRegistration listenerRegistration) {
        instance.broadcastListeners = listenerRegistration;
    }

    /**
     * A repeat call replaces the stored manager; nothing is unregistered.
     */
    public static void setLocalContentManager(BaseSyncApplication instance, LocalContentManager localContentManager) {
        instance.localContentManager = localContentManager;
    }

    /**
     * Writes localDescription; setLocalDescriptionFilter fills the separate
     * localDescriptionManager field.
     */
    public static void setLocalDescriptionModel(BaseSyncApplication instance, DocumentDescriptionProvider documentDescriptionProvider) {
        instance.localDescription = documentDescriptionProvider;
    }

    /**
     * Writes thumbnailTask on AttSyncDrive, while setThumbnailLoader writes thumbnailsManager on
     * the base class.
     */
    public static void setThumbnailCache(AttSyncDrive instance, QHashMigration qHashMigration) {
        instance.thumbnailTask = qHashMigration;
    }

    /**
     * The ThumbnailRepository goes into thumbnailsManager.
     */
    public static void setThumbnailLoader(BaseSyncApplication instance, ThumbnailRepository thumbnailRepository) {
        instance.thumbnailsManager = thumbnailRepository;
    }

    /**
     * Writes profileAnalytics with an AppLifecycleTracker.
     */
    public static void setAnalyticsTracker(BaseSyncApplication instance, AppLifecycleTracker appLifecycleTracker) {
        instance.profileAnalytics = appLifecycleTracker;
    }

    /**
     * Writes appLogs with the ClientLoggingUtils.
     */
    public static void setAppLogger(BaseSyncApplication instance, ClientLoggingUtils clientLoggingUtils) {
        instance.appLogs = clientLoggingUtils;
    }

    /**
     * Writes formatUtils even though the setter is named for a sync utility.
     */
    public static void setSyncUtility(BaseSyncApplication instance, FormatUtils formatUtils) {
        instance.formatUtils = formatUtils;
    }

    /**
     * Stores the dagger.internal.Provider holder itself, not the value it yields, so resolution happens
     * whenever the application reads it.
     */
    public static void setStartupDependencyProvider(AttSyncDrive instance, dagger.internal.Provider provider) {
        instance.startupDependencyProvider = provider;
    }

    /**
     * The ConfigurationProperties land in logConfig.
     */
    public static void setConfigurationManager(BaseSyncApplication instance, ConfigurationProperties configurationProperties) {
        instance.logConfig = configurationProperties;
    }

    /**
     * Keeps the raw provider holder, as setNativeIntegrationProvider and setPermissionProvider do,
     * so nothing behind it is resolved by this call.
     */
    public static void setDownloadTransportProvider(BaseSyncApplication instance, dagger.internal.Provider provider) {
        instance.downloadTransportProvider = provider;
    }

    /**
     * Also a provider holder, left unresolved here.
     */
    public static void setNativeIntegrationProvider(BaseSyncApplication instance, dagger.internal.Provider provider) {
        instance.nativeIntegrationProvider = provider;
    }

    /**
     * Writes localDescriptionManager with the AssetScanningMediaManager.
     */
    public static void setLocalDescriptionFilter(BaseSyncApplication instance, AssetScanningMediaManager assetScanningMediaManager) {
        instance.localDescriptionManager = assetScanningMediaManager;
    }

    /**
     * Only AttSyncDrive gets a logger from this class; no setter here writes a logger on the base
     * class.
     */
    public static void setLogger(AttSyncDrive instance, Logger2 logger2) {
        instance.logger = logger2;
    }

    /**
     * Writes logoutProvider with an ApplicationInstanceProvider object, not a provider holder.
     */
    public static void setLogoutProvider(BaseSyncApplication instance, ApplicationInstanceProvider applicationInstanceProvider) {
        instance.logoutProvider = applicationInstanceProvider;
    }

    /**
     * Writes mediaLoadThread; assigning it does not start the thread.
     */
    public static void setMessageLooperThread(BaseSyncApplication instance, MessageLooperThread messageLooperThread) {
        instance.mediaLoadThread = messageLooperThread;
    }

    /**
     * Holds a javax.inject.Provider, not a dagger.internal.Provider, so the two provider kinds
     * live in differently typed fields.
     */
    public static void setNabSyncServiceHandlerFactoryProvider(AttSyncDrive instance, Provider provider) {
        instance.nabSyncServiceHandlerFactoryProvider = provider;
    }

    /**
     * AttSyncDrive field nabUiUtils.
     */
    public static void setNabUiUtils(AttSyncDrive instance, NabUiUtils nabUiUtils) {
        instance.nabUiUtils = nabUiUtils;
    }

    /**
     * An AttSyncDrive field; FeatureProviderFactory kind 0 hands out the same CloudAppNabUtil
     * type.
     */
    public static void setCloudAppNabUtil(AttSyncDrive instance, CloudAppNabUtil cloudAppNabUtil) {
        instance.cloudAppNabUtil = cloudAppNabUtil;
    }

    /**
     * Base-class field networkSwitchingDialogs.
     */
    public static void setNetworkSwitchingDialogs(BaseSyncApplication instance, NetworkSwitchingDialogs networkSwitchingDialogs) {
        instance.networkSwitchingDialogs = networkSwitchingDialogs;
    }

    /**
     * Takes the PackageManager as given; this method does not look it up from the instance.
     */
    public static void setPackageManager(BaseSyncApplication instance, PackageManager packageManager) {
        instance.packageManager = packageManager;
    }

    /**
     * Writes appVersionInfo with an AppInfo.
     */
    public static void setAppVersionInfo(AttSyncDrive instance, AppInfo appInfo) {
        instance.appVersionInfo = appInfo;
    }

    /**
     * Writes userPreferences with a PreferenceManager.
     */
    public static void setUserPreferences(AttSyncDrive instance, PreferenceManager preferenceManager) {
        instance.userPreferences = preferenceManager;
    }

    /**
     * A provider holder on AttSyncDrive, stored unresolved like the startup one.
     */
    public static void setCoreDependencyProvider(AttSyncDrive instance, dagger.internal.Provider provider) {
        instance.coreDependencyProvider = provider;
    }

    /**
     * Writes accountPropertiesManager.
     */
    public static void setAccountProperties(BaseSyncApplication instance, AccountPropertiesManager accountPropertiesManager) {
        instance.accountPropertiesManager = accountPropertiesManager;
    }

    /**
     * Writes textUtils with a TextWrapper.
     */
    public static void setTextUtils(BaseSyncApplication instance, TextWrapper textWrapper) {
        instance.textUtils = textWrapper;
    }

    /**
     * The names differ: the DatabaseFileCleaner goes into uiStateHandler.
     */
    public static void setDatabaseFileCleaner(BaseSyncApplication instance, DatabaseFileCleaner databaseFileCleaner) {
        instance.uiStateHandler = databaseFileCleaner;
    }

    /**
     * Stores ThreadUtils on AttSyncDrive; setThreadFactory fills the separate threadFactory field.
     */
    public static void setThreadUtils(AttSyncDrive instance, ThreadUtils threadUtils) {
        instance.threadUtils = threadUtils;
    }

    /**
     * Writes analyticsSetup with the AnalyticsService.
     */
    public static void setAnalyticsSetup(BaseSyncApplication instance, AnalyticsService analyticsService) {
        instance.analyticsSetup = analyticsService;
    }

    /**
     * Writes appLifecycle with a DataChangeTimestampUpdater.
     */
    public static void setApplicationHelper(BaseSyncApplication instance, DataChangeTimestampUpdater dataChangeTimestampUpdater) {
        instance.appLifecycle = dataChangeTimestampUpdater;
    }

    /**
     * AttSyncDrive field favoritesManager.
     */
    public static void setFavoriteManager(AttSyncDrive instance, FavoritesManager favoritesManager) {
        instance.favoritesManager = favoritesManager;
    }

    /**
     * Writes dvStateManager with a VaultSyncManager.
     */
    public static void setDvSyncHelper(BaseSyncApplication instance, VaultSyncManager vaultSyncManager) {
        instance.dvStateManager = vaultSyncManager;
    }

    /**
     * Writes analyticsSession with a LegacyActivityHook.
     */
    public static void setAnalyticsSession(BaseSyncApplication instance, LegacyActivityHook legacyActivityHook) {
        instance.analyticsSession = legacyActivityHook;
    }

    /**
     * Writes networkCoreManager with the NetworkSession.
     */
    public static void setNetworkCore(BaseSyncApplication instance, NetworkSession networkSession) {
        instance.networkCoreManager = networkSession;
    }

    /**
     * Writes accountsHelper with a CloudAccountHelper.
     */
    public static void setAccountsManager(BaseSyncApplication instance, CloudAccountHelper cloudAccountHelper) {
        instance.accountsHelper = cloudAccountHelper;
    }

    /**
     * The NotificationManager here is the imported com.minonia type, not
     * android.app.NotificationManager.
     */
    public static void setNotificationManager(AttSyncDrive instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    /**
     * A provider holder kept unresolved on AttSyncDrive.
     */
    public static void setDeferredDependencyProvider(AttSyncDrive instance, dagger.internal.Provider provider) {
        instance.deferredDependencyProvider = provider;
    }

    /**
     * Writes scheduler with a NotificationScheduler.
     */
    public static void setScheduler(BaseSyncApplication instance, NotificationScheduler notificationScheduler) {
        instance.scheduler = notificationScheduler;
    }

    /**
     * The names differ: an AppUpdateHandler goes into sessionManager, a field separate from
     * sessionPreferences.
     */
    public static void setSessionManager(AttSyncDrive instance, AppUpdateHandler appUpdateHandler) {
        instance.sessionManager = appUpdateHandler;
    }

    /**
     * Writes analyticsConfigurator with a PermissionStatusTracker.
     */
    public static void setAnalyticsConfigurator(BaseSyncApplication instance, PermissionStatusTracker permissionStatusTracker) {
        instance.analyticsConfigurator = permissionStatusTracker;
    }

    /**
     * Writes authStatusTagger with the AuthenticationAnalytics.
     */
    public static void setAuthStatusTagger(BaseSyncApplication instance, AuthenticationAnalytics authenticationAnalytics) {
        instance.authStatusTagger = authenticationAnalytics;
    }

    /**
     * A provider holder on the base class, stored unresolved.
     */
    public static void setPermissionProvider(BaseSyncApplication instance, dagger.internal.Provider provider) {
        instance.permissionProvider = provider;
    }

    /**
     * Writes atpRegistry with a ListeningAtpHelper; setAtpStatusChecker fills atpStatusChecker
     * separately.
     */
    public static void setAtpRegistry(BaseSyncApplication instance, ListeningAtpHelper listeningAtpHelper) {
        instance.atpRegistry = listeningAtpHelper;
    }

    /**
     * Writes printServiceUtil with a PackageStatusListener.
     */
    public static void setPrintServiceHelper(BaseSyncApplication instance, PackageStatusListener packageStatusListener) {
        instance.printServiceUtil = packageStatusListener;
    }

    /**
     * Writes atpStatusChecker with an AtpListener.
     */
    public static void setAtpStatusChecker(BaseSyncApplication instance, AtpListener atpListener) {
        instance.atpStatusChecker = atpListener;
    }

    /**
     * Writes backupNotifierObserver.
     */
    public static void setBackupNotifierObserver(BaseSyncApplication instance, HowToBackUpSettingObserver howToBackUpSettingObserver) {
        instance.backupNotifierObserver = howToBackUpSettingObserver;
    }

    /**
     * Writes accountAuthenticator with an AuthTokenStorage.
     */
    public static void setAccountAuthenticator(BaseSyncApplication instance, AuthTokenStorage authTokenStorage) {
        instance.accountAuthenticator = authTokenStorage;
    }

    /**
     * AttSyncDrive field sessionPreferences, holding a SessionStore.
     */
    public static void setSessionPreferences(AttSyncDrive instance, SessionStore sessionStore) {
        instance.sessionPreferences = sessionStore;
    }

    /**
     * Takes the same argument type as setBackupSkipHandler, but writes backupSkipManager on the
     * base class; passing one object to both makes the two fields share it.
     */
    public static void setBackupSkipManager(BaseSyncApplication instance, BackUpSkipAnalyticsProvider backUpSkipLifecycleObserver) {
        instance.backupSkipManager = backUpSkipLifecycleObserver;
    }

    /**
     * Writes sipEventsManager with an AnalyticsTracker.
     */
    public static void setSipEventsManager(BaseSyncApplication instance, AnalyticsTracker analyticsTracker) {
        instance.sipEventsManager = analyticsTracker;
    }

    /**
     * Writes backupSkipHandler, which AttSyncDrive declares.
     */
    public static void setBackupSkipHandler(AttSyncDrive instance, BackUpSkipAnalyticsProvider backUpSkipAnalyticsProvider) {
        instance.backupSkipHandler = backUpSkipAnalyticsProvider;
    }

    /**
     * Writes sncConfigRequest.
     */
    public static void setSncConfigRequest(BaseSyncApplication instance, CloudAppSncConfigRequest cloudAppSncConfigRequest) {
        instance.sncConfigRequest = cloudAppSncConfigRequest;
    }

    /**
     * Writes batteryManager with the battery optimization notification controller.
     */
    public static void setBatteryManager(BaseSyncApplication instance, BatteryOptimizationNotificationController batteryOptimizationNotificationController) {
        instance.batteryManager = batteryOptimizationNotificationController;
    }

    /**
     * Writes sortAndFilterHelper.
     */
    public static void setSortAndFilterHelper(BaseSyncApplication instance, SortAndFilterHelper sortAndFilterHelper) {
        instance.sortAndFilterHelper = sortAndFilterHelper;
    }

    /**
     * Stores the ImmutableSet as given in capabilityCallbacks; because it is immutable, no code
     * holding this field can add or remove entries.
     */
    public static void setRegisteredComponents(BaseSyncApplication instance, ImmutableSet immutableSet) {
        instance.capabilityCallbacks = immutableSet;
    }

    /**
     * Writes storageAlarmManager with a StorageNotificationHelper.
     */
    public static void setStorageAlarmManager(BaseSyncApplication instance, StorageNotificationHelper storageNotificationHelper) {
        instance.storageAlarmManager = storageNotificationHelper;
    }

    /**
     * Writes capabilityManager with the CapabilityProvider.
     */
    public static void setCapsylCapability(BaseSyncApplication instance, CapabilityProvider capabilityProvider) {
        instance.capabilityManager = capabilityProvider;
    }

    /**
     * Writes storiesManager with a StoriesGenerationTrigger.
     */
    public static void setStoriesManager(BaseSyncApplication instance, StoriesGenerationTrigger storiesGenerationTrigger) {
        instance.storiesManager = storiesGenerationTrigger;
    }

    /**
     * Writes notificationHelper with a BaseNotificationRegistrar.
     */
    public static void setBaseNotificationRegistrar(BaseSyncApplication instance, BaseNotificationRegistrar baseNotificationRegistrar) {
        instance.notificationHelper = baseNotificationRegistrar;
    }

    /**
     * Writes systemInfo with a SubscriptionManager2.
     */
    public static void setSystemInfo(BaseSyncApplication instance, SubscriptionManager2 subscriptionManager2) {
        instance.systemInfo = subscriptionManager2;
    }

    /**
     * A javax.inject.Provider on AttSyncDrive, stored unresolved.
     */
    public static void setInjectedServiceProvider(AttSyncDrive instance, Provider provider) {
        instance.injectedServiceProvider = provider;
    }

    /**
     * A dagger.internal.Provider holder on AttSyncDrive.
     */
    public static void setSyncSettingsProvider(AttSyncDrive instance, dagger.internal.Provider provider) {
        instance.syncSettingsProvider = provider;
    }

    /**
     * Writes dataClassUtils.
     */
    public static void setDataClassUtils(BaseSyncApplication instance, DataClassUtils dataClassUtils) {
        instance.dataClassUtils = dataClassUtils;
    }

    /**
     * A javax.inject.Provider on the base class, distinct from syncStateHolder, which holds a
     * dagger.internal.Provider.
     */
    public static void setSyncStateProvider(BaseSyncApplication instance, Provider provider) {
        instance.syncStateProvider = provider;
    }

    /**
     * The names differ only in case: this writes deepLinkHandler.
     */
    public static void setDeeplinkHandler(BaseSyncApplication instance, DeepLinkPolicyRegistry deepLinkPolicyRegistry) {
        instance.deepLinkHandler = deepLinkPolicyRegistry;
    }

    /**
     * Writes backupSettingsObserver with an EmptyBackupNotifier.
     */
    public static void setBackupSettingsObserver(BaseSyncApplication instance, EmptyBackupNotifier emptyBackupNotifier) {
        instance.backupSettingsObserver = emptyBackupNotifier;
    }

    /**
     * Writes switchingServiceFactory.
     */
    public static void setWorkerHelper(BaseSyncApplication instance, SwitchingServiceFactory switchingServiceFactory) {
        instance.switchingServiceFactory = switchingServiceFactory;
    }

    /**
     * The ThreadFactory is only stored; no thread is created here.
     */
    public static void setThreadFactory(AttSyncDrive instance, ThreadFactory threadFactory) {
        instance.threadFactory = threadFactory;
    }

    /**
     * Writes downloadMigrator.
     */
    public static void setDownloadMigrator(BaseSyncApplication instance, DownloadMigrator downloadMigrator) {
        instance.downloadMigrator = downloadMigrator;
    }

    /**
     * Writes uiPreferencesModel; setUiPreferencesNotifier and setUiPreferencesObserver fill the
     * related fields.
     */
    public static void setUiPreferencesModel(BaseSyncApplication instance, UiPreferencesModel uiPreferencesModel) {
        instance.uiPreferencesModel = uiPreferencesModel;
    }

    /**
     * A javax.inject.Provider on AttSyncDrive.
     */
    public static void setConfigurationProvider(AttSyncDrive instance, Provider provider) {
        instance.configurationProvider = provider;
    }

    /**
     * Writes uiPreferencesNotifier.
     */
    public static void setUiPreferencesNotifier(BaseSyncApplication instance, UiPreferencesSettingNotifier uiPreferencesSettingNotifier) {
        instance.uiPreferencesNotifier = uiPreferencesSettingNotifier;
    }

    /**
     * Writes flashbacksManager with a FlashbacksConfigListener.
     */
    public static void setFlashbacksManager(BaseSyncApplication instance, FlashbacksConfigListener flashbacksConfigListener) {
        instance.flashbacksManager = flashbacksConfigListener;
    }

    /**
     * Writes uiPreferencesObserver with a RoundedCornersSettingObserver.
     */
    public static void setUiPreferencesObserver(BaseSyncApplication instance, RoundedCornersSettingObserver roundedCornersSettingObserver) {
        instance.uiPreferencesObserver = roundedCornersSettingObserver;
    }

    /**
     * AttSyncDrive field hibernationManager.
     */
    public static void setHibernationManager(AttSyncDrive instance, HibernationManager hibernationManager) {
        instance.hibernationManager = hibernationManager;
    }

    /**
     * Writes messageDisplayer with a WifiPausedStatusText.
     */
    public static void setMessageDisplayer(BaseSyncApplication instance, WifiPausedStatusText wifiPausedStatusText) {
        instance.messageDisplayer = wifiPausedStatusText;
    }

    /**
     * appFeedbackProvider gives the AppFeedbackManager that onCreate starts.
     */
    public static void setAppFeedbackProvider(BaseSyncApplication instance, dagger.internal.Provider provider) {
        instance.appFeedbackProvider = provider;
    }

    /**
     * dataStorageProvider gives the DataStorage that setStartingState marks ready.
     */
    public static void setDataStorageProvider(BaseSyncApplication instance, dagger.internal.Provider provider) {
        instance.dataStorageProvider = provider;
    }

    /**
     * syncStateHolder gives the SyncStateController that resetInProgressStatus asks about a running backup.
     */
    public static void setSyncStateHolder(BaseSyncApplication instance, dagger.internal.Provider provider) {
        instance.syncStateHolder = provider;
    }

    /**
     * workManagerConfigProvider gives the WorkManager configuration the application provides.
     */
    public static void setWorkManagerConfigProvider(BaseSyncApplication instance, Provider<androidx.work.Configuration> provider) {
        // This is the only provider setter here with a type argument, so reading the field's get()
        // result needs no cast.
        instance.workManagerConfigProvider = provider;
    }
}
