/*
 * Dagger factory that assembles a new CloudAppBackup each time get() is called, from forty-two
 * injected sources. The constructor only stores them. get() resolves thirty-six of them in a fixed
 * order, casts each result to the type CloudAppBackup takes, and hands the other six over
 * unresolved, so when or whether those are called is up to CloudAppBackup. Several field names do
 * not describe what they supply, e.g. transportProvider yields the UploadTaskProvider and
 * appInfoProvider the AuthenticationValidator, so go by the casts in get() rather than the names.
 */
package com.minonia.android.features.backup;

import android.app.NotificationManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SngEndpoint;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.analytics.BackupAnalytics;
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.tasks.MediaBackupTask;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.AuthenticationValidator;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask;
import com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder;
import com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager;
import com.bridato.syncdrive.android.model.util.sync.SyncCompletionListener;
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.analytics.AnalyticsMapper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.analytics.api.SessionListener;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.notification.NotificationController;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStatusNotifier;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.nab.sync.BackUpSyncAdapter;
import com.minonia.nab.sync.SyncService2;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get() is declared to return Object rather than
 * CloudAppBackup.
 */
public final class BackupServiceFactory implements dagger.internal.Factory {
    private final Provider<Context> contextProvider;
    /**
     * Raw dagger.internal.Provider: its get() returns Object, so the NotificationController cast
     * in get() is checked only at run time, and a wrong type throws ClassCastException there.
     */
    private final dagger.internal.Provider notificationProvider;
    /**
     * Not a javax Provider, but get() still calls its get() and casts the result to
     * MediaBackupTask.MediaBackupTaskFactory.
     */
    private final ApplicationInstanceProvider taskManagerProvider;
    private final Provider<Logger2> utilProvider;
    private final Provider<ReachabilityMonitor> reachabilityProvider;
    /**
     * Raw provider for the AppConfig; like the other raw ones, its result needs a cast.
     */
    private final dagger.internal.Provider configProvider;
    private final Provider<SyncPreferences> syncManagerProvider;
    /**
     * Passed to CloudAppBackup unresolved; despite its name, it is not where the
     * UploadTaskProvider object comes from.
     */
    private final dagger.internal.Provider uploadTaskProvider;
    /**
     * Resolved in get() and cast to UploadTaskProvider.
     */
    private final dagger.internal.Provider transportProvider;
    private final Provider<SyncState> syncStateProvider;
    private final Provider<NabUtil> nabUtilProvider;
    private final Provider<PreferenceManager> settingsProvider;
    private final Provider<PreferencesApi> preferencesStoreProvider;
    private final Provider<NabSyncServiceHandlerFactory> syncHandlerFactoryProvider;
    private final Provider<BackupAnalytics> analyticsProvider;
    private final Provider<AccountPropertiesManager> accountPropertiesProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    /**
     * Passed on unresolved, as are configurationProvider, syncSettingsProvider, uploadTaskProvider
     * and backgroundProvider.
     */
    private final dagger.internal.Provider backupProvider;
    private final Provider<AnalyticsMapper> syncAnalyticsProvider;
    /**
     * A SyncProviderFactory whose get() result is cast to SyncAnalyticsRecorder.
     */
    private final SyncProviderFactory syncExecutorProvider;
    private final Provider<BackUpSyncAdapter> nabSyncProvider;
    private final Provider<SyncCompletionListener> backupCoordinatorProvider;
    private final Provider<BackUpSkipAnalyticsProvider> backupSkipProvider;
    /**
     * Handed over unresolved, under the local name featureConfigs.
     */
    private final Provider<BaseFeatureConfig> configurationProvider;
    private final Provider<IntentFactory> contextWrapperProvider;
    private final Provider<ServiceHelper> serviceHelperProvider;
    private final Provider<SyncBackUpManager> syncSettingsProvider;
    /**
     * Raw provider whose result get() casts to BackupSyncTask.
     */
    private final dagger.internal.Provider syncHelperProvider;
    private final Provider<SyncService2> syncQueueProvider;
    private final Provider<AuthTokenStorage> fileUtilProvider;
    private final Provider<NetworkManager> networkProvider;
    private final Provider<SngEndpoint> endpointsProvider;
    private final dagger.internal.Provider configRequestProvider;
    private final Provider<SessionListener> analyticsApiProvider;
    /**
     * Forwarded as it is; get() calls nothing on it.
     */
    private final SwitchingServiceFactory workerHelper;
    private final dagger.internal.Provider feedbackProvider;
    private final dagger.internal.Provider backgroundProvider;
    private final Provider<BackgroundAnalyticsTracker> backgroundAnalyticsProvider;
    /**
     * SignInNotificationHelper needs no import because it is in this same package.
     */
    private final Provider<SignInNotificationHelper> dialogFactoryProvider;
    private final Provider<AuthenticationValidator> appInfoProvider;
    private final Provider<VaultSyncManager> dvSyncProvider;
    private final Provider<UploadStatusNotifier> uploadCallbackProvider;

    /**
     * Stores each argument in its field without resolving or checking it. A null source makes
     * get() throw NullPointerException when it is resolved there, or is passed on as null if it is
     * one of the six unresolved ones.
     */
    public BackupServiceFactory(Provider<Context> contextProvider, dagger.internal.Provider notificationProvider, ApplicationInstanceProvider taskManagerProvider, Provider<Logger2> utilProvider, Provider<ReachabilityMonitor> reachabilityProvider, dagger.internal.Provider configProvider, Provider<SyncPreferences> syncManagerProvider, dagger.internal.Provider uploadTaskProvider, dagger.internal.Provider transportProvider, Provider<SyncState> syncStateProvider, Provider<NabUtil> nabUtilProvider, Provider<PreferenceManager> settingsProvider, Provider<PreferencesApi> preferencesStoreProvider, Provider<NabSyncServiceHandlerFactory> syncHandlerFactoryProvider, Provider<BackupAnalytics> analyticsProvider, Provider<AccountPropertiesManager> accountPropertiesProvider, Provider<NotificationManager> notificationManagerProvider, dagger.internal.Provider backupProvider, Provider<AnalyticsMapper> syncAnalyticsProvider, SyncProviderFactory syncExecutorProvider, Provider<BackUpSyncAdapter> nabSyncProvider, Provider<SyncCompletionListener> backupCoordinatorProvider, Provider<BackUpSkipAnalyticsProvider> backupSkipProvider, Provider<BaseFeatureConfig> configurationProvider, Provider<IntentFactory> contextWrapperProvider, Provider<ServiceHelper> serviceHelperProvider, Provider<SyncBackUpManager> syncSettingsProvider, dagger.internal.Provider syncHelperProvider, Provider<SyncService2> syncQueueProvider, Provider<AuthTokenStorage> fileUtilProvider, Provider<NetworkManager> networkProvider, Provider<SngEndpoint> endpointsProvider, dagger.internal.Provider configRequestProvider, Provider<SessionListener> analyticsApiProvider, SwitchingServiceFactory workerHelper, dagger.internal.Provider feedbackProvider, dagger.internal.Provider backgroundProvider, Provider<BackgroundAnalyticsTracker> backgroundAnalyticsProvider, Provider<SignInNotificationHelper> dialogFactoryProvider, Provider<AuthenticationValidator> appInfoProvider, Provider<VaultSyncManager> dvSyncProvider, Provider<UploadStatusNotifier> uploadCallbackProvider) {
        this.contextProvider = contextProvider;
        this.notificationProvider = notificationProvider;
        this.taskManagerProvider = taskManagerProvider;
        this.utilProvider = utilProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.configProvider = configProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.uploadTaskProvider = uploadTaskProvider;
        this.transportProvider = transportProvider;
        this.syncStateProvider = syncStateProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.syncHandlerFactoryProvider = syncHandlerFactoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountPropertiesProvider = accountPropertiesProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.backupProvider = backupProvider;
        this.syncAnalyticsProvider = syncAnalyticsProvider;
        this.syncExecutorProvider = syncExecutorProvider;
        this.nabSyncProvider = nabSyncProvider;
        this.backupCoordinatorProvider = backupCoordinatorProvider;
        this.backupSkipProvider = backupSkipProvider;
        this.configurationProvider = configurationProvider;
        this.contextWrapperProvider = contextWrapperProvider;
        this.serviceHelperProvider = serviceHelperProvider;
        this.syncSettingsProvider = syncSettingsProvider;
        this.syncHelperProvider = syncHelperProvider;
        this.syncQueueProvider = syncQueueProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.networkProvider = networkProvider;
        this.endpointsProvider = endpointsProvider;
        this.configRequestProvider = configRequestProvider;
        this.analyticsApiProvider = analyticsApiProvider;
        this.workerHelper = workerHelper;
        this.feedbackProvider = feedbackProvider;
        this.backgroundProvider = backgroundProvider;
        this.backgroundAnalyticsProvider = backgroundAnalyticsProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.appInfoProvider = appInfoProvider;
        this.dvSyncProvider = dvSyncProvider;
        this.uploadCallbackProvider = uploadCallbackProvider;
    }

    /**
     * Each call resolves the sources top to bottom, one get() apiece, and builds a new
     * CloudAppBackup; if any source throws, the later ones are never resolved and nothing is
     * returned. Whether the resolved pieces are shared between calls depends on the sources
     * themselves.
     */
    @Override
    public final Object get() {
        // Casts are checked at run time, so a source of the wrong type fails here with
        // ClassCastException rather than inside CloudAppBackup.
        Context context = (Context)contextProvider.get();
        NotificationController notificationController = (NotificationController)notificationProvider.get();
        // taskManagerProvider is an ApplicationInstanceProvider, so its Object result must be cast
        // to the factory type.
        MediaBackupTask.MediaBackupTaskFactory taskFactory = (MediaBackupTask.MediaBackupTaskFactory)taskManagerProvider.get();
        com.minonia.android.util.Logger logger = (com.minonia.android.util.Logger)utilProvider.get();
        ReachabilityMonitor reachabilityMonitor = (ReachabilityMonitor)reachabilityProvider.get();
        AppConfig appConfig = (AppConfig)configProvider.get();
        SyncPreferences syncPreferences = (SyncPreferences)syncManagerProvider.get();
        // This local hides the uploadTaskProvider field for the rest of the method, which is why
        // that field is read below through this.
        UploadTaskProvider uploadTaskProvider = (UploadTaskProvider)transportProvider.get();
        SyncState syncState = (SyncState)syncStateProvider.get();
        NabUtil nabUtil = (NabUtil)nabUtilProvider.get();
        PreferenceManager preferenceManager = (PreferenceManager)settingsProvider.get();
        PreferencesApi preferencesApi = (PreferencesApi)preferencesStoreProvider.get();
        NabSyncServiceHandlerFactory nabSyncServiceHandlerFactory = (NabSyncServiceHandlerFactory)syncHandlerFactoryProvider.get();
        BackupAnalytics backupAnalytics = (BackupAnalytics)analyticsProvider.get();
        AccountPropertiesManager accountPropertiesManager = (AccountPropertiesManager)accountPropertiesProvider.get();
        NotificationManager notificationManager = (NotificationManager)notificationManagerProvider.get();
        AnalyticsMapper analyticsMapper = (AnalyticsMapper)syncAnalyticsProvider.get();
        // syncExecutorProvider's result is what CloudAppBackup receives as its
        // SyncAnalyticsRecorder.
        SyncAnalyticsRecorder syncAnalyticsRecorder = (SyncAnalyticsRecorder)syncExecutorProvider.get();
        BackUpSyncAdapter backUpSyncAdapter = (BackUpSyncAdapter)nabSyncProvider.get();
        SyncCompletionListener syncCompletionListener = (SyncCompletionListener)backupCoordinatorProvider.get();
        BackUpSkipAnalyticsProvider backUpSkipAnalyticsProvider = (BackUpSkipAnalyticsProvider)backupSkipProvider.get();
        IntentFactory intentFactory = (IntentFactory)contextWrapperProvider.get();
        ServiceHelper serviceHelper = (ServiceHelper)serviceHelperProvider.get();
        // syncHelperProvider, a raw provider, supplies the BackupSyncTask.
        BackupSyncTask backupSyncTask = (BackupSyncTask)syncHelperProvider.get();
        SyncService2 syncService2 = (SyncService2)syncQueueProvider.get();
        AuthTokenStorage authTokenStorage = (AuthTokenStorage)fileUtilProvider.get();
        NetworkManager networkManager = (NetworkManager)networkProvider.get();
        SngEndpoint sngEndpoint = (SngEndpoint)endpointsProvider.get();
        SncConfigRequest sncConfigRequest = (SncConfigRequest)configRequestProvider.get();
        SessionListener sessionListener = (SessionListener)analyticsApiProvider.get();
        AppFeedbackManager appFeedbackManager = (AppFeedbackManager)feedbackProvider.get();
        BackgroundAnalyticsTracker backgroundAnalyticsTracker = (BackgroundAnalyticsTracker)backgroundAnalyticsProvider.get();
        SignInNotificationHelper signInNotificationHelper = (SignInNotificationHelper)dialogFactoryProvider.get();
        AuthenticationValidator authenticationValidator = (AuthenticationValidator)appInfoProvider.get();
        VaultSyncManager vaultSyncManager = (VaultSyncManager)dvSyncProvider.get();
        UploadStatusNotifier uploadStatusNotifier = (UploadStatusNotifier)uploadCallbackProvider.get();
        // From here on the remaining six sources are copied to locals without calling get(), so
        // they keep their provider or factory types.
        Provider featureConfigs = configurationProvider;
        Provider syncBackUpManagers = syncSettingsProvider;
        // this. is required: the bare name now refers to the resolved UploadTaskProvider local.
        dagger.internal.Provider uploadTasks = this.uploadTaskProvider;
        dagger.internal.Provider backups = backupProvider;
        // workerHelper goes over as the factory itself, not as anything it produces.
        SwitchingServiceFactory switchingServiceFactory = workerHelper;
        dagger.internal.Provider backgrounds = backgroundProvider;
        // Arguments are positional and follow the field and constructor order exactly, with
        // resolved objects and unresolved sources interleaved; e.g. uploadTasks, the unresolved
        // source, comes just before uploadTaskProvider, the resolved object. Any reordering has to
        // match CloudAppBackup's constructor, and swapping two raw provider arguments would still
        // compile, so the order needs care.
        return new CloudAppBackup(context, notificationController, taskFactory, logger, reachabilityMonitor, 
                appConfig, syncPreferences, uploadTasks, uploadTaskProvider, 
                syncState, nabUtil, preferenceManager, preferencesApi, 
                nabSyncServiceHandlerFactory, backupAnalytics, 
                accountPropertiesManager, notificationManager, backups, 
                analyticsMapper, syncAnalyticsRecorder, backUpSyncAdapter, 
                syncCompletionListener, backUpSkipAnalyticsProvider, 
                featureConfigs, intentFactory, serviceHelper, 
                syncBackUpManagers, backupSyncTask, syncService2, 
                authTokenStorage, networkManager, sngEndpoint, 
                sncConfigRequest, sessionListener, switchingServiceFactory, 
                appFeedbackManager, backgrounds, 
                backgroundAnalyticsTracker, signInNotificationHelper, 
                authenticationValidator, vaultSyncManager, 
                uploadStatusNotifier);
    }
}
