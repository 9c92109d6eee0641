/*
 * Dagger factory for SyncBackUpManager. The constructor only stores the providers and factories it
 * is given, and nothing is resolved until get(). Each get() call resolves them and passes the
 * results to a new SyncBackUpManager. Where a field's type gives no element type, the result is
 * cast to the parameter type the manager expects. The sync recorder and background analytics
 * providers are passed as providers, without calling get().
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.os.PowerManager;

import com.bridato.syncdrive.android.model.analytics.BackupAnalytics;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationFactoryProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.assetscanner.integration.AssetScannerSdkManager;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationController;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;
import com.minonia.mobilecomponents.android.common.backup.BackupListener;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.BaseUploadAction;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider;
import com.minonia.mobilecomponents.android.messageminder.MessagesService;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.storage.StorageManager2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncManagerFactory implements Factory {
    /**
     * Fields typed dagger.internal.Provider are resolved with get() and cast to the expected type, so a
     * binding of the wrong type shows up only as a ClassCastException in get().
     */
    private final dagger.internal.Provider uploadTaskProvider;
    /**
     * Not a Provider field; its get() result is cast to DigitalVaultBackUpService.
     */
    private final SwitchingServiceFactory serviceFactory;
    /**
     * The typed javax.inject.Provider fields need no cast, because get() already returns the
     * declared type.
     */
    private final Provider<PreferencesApi> preferencesProvider;
    /**
     * Its result is cast to SncConfigManager in get().
     */
    private final dagger.internal.Provider configManagerProvider;
    /**
     * Its result is cast to AtpAuthSession in get().
     */
    private final dagger.internal.Provider authSessionProvider;
    /**
     * Its result is cast to SyncStateController in get().
     */
    private final dagger.internal.Provider syncStateControllerProvider;
    private final Provider<StorageManager2> storageManagerProvider;
    /**
     * Its result is cast to NotificationController in get().
     */
    private final dagger.internal.Provider notificationControllerProvider;
    /**
     * Its result is cast to SyncConfigurationPrefHelper in get().
     */
    private final dagger.internal.Provider configPrefHelperProvider;
    private final Provider<Logger2> loggerProvider;
    private final Provider<SyncState> syncStateProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<MessageLooperThread> messageLooperProvider;
    private final Provider<BackupAnalytics> backupAnalyticsProvider;
    private final Provider<RcsFeatureChecker> rcsFeatureCheckerProvider;
    private final Provider<BaseUploadAction> baseUploadActionProvider;
    /**
     * Typed as SyncProviderFactory, but its get() result is cast to SyncAnalyticsRecorder.
     */
    private final SyncProviderFactory analyticsRecorderProvider;
    private final Provider<AssetScannerSdkManager> assetScannerSdkManagerProvider;
    /**
     * Its result is cast to MessagesService.MessagesServiceFactory in get().
     */
    private final dagger.internal.Provider messagesServiceFactoryProvider;
    /**
     * Its result is cast to MessageMinderApi in get().
     */
    private final dagger.internal.Provider messageMinderApiProvider;
    private final Provider<BackUpSkipAnalyticsProvider> backUpSkipProvider;
    /**
     * Passed to SyncBackUpManager as the provider itself, without calling get().
     */
    private final dagger.internal.Provider syncRecorderProvider;
    private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;
    /**
     * Its result is cast to SncConfigRequest in get().
     */
    private final dagger.internal.Provider sncConfigRequestProvider;
    /**
     * Its get() result is cast to BackupListener.
     */
    private final ApplicationFactoryProvider backupListenerProvider;
    private final Provider<Context> contextProvider;
    /**
     * Like syncRecorderProvider, this is handed over without calling get().
     */
    private final Provider<BackgroundAnalyticsTracker> backgroundAnalyticsProvider;
    private final Provider<FeatureChecker> featureCheckerProvider;
    /**
     * Its get() result is cast to MediaSyncTask.MediaSyncTaskFactory.
     */
    private final ApplicationInstanceProvider mediaSyncTaskFactoryProvider;

    /**
     * Many parameters are raw Provider or dagger.internal.Provider, so two of the same kind passed
     * in the wrong order still compile. The mismatch shows up only when get() runs, as a
     * ClassCastException at the cast or at the typed argument.
     */
    public SyncManagerFactory(dagger.internal.Provider uploadTaskProvider, SwitchingServiceFactory serviceFactory,
            Provider preferencesProvider, dagger.internal.Provider configManagerProvider,
            dagger.internal.Provider authSessionProvider, dagger.internal.Provider syncStateControllerProvider,
            Provider storageManagerProvider, dagger.internal.Provider notificationControllerProvider,
            dagger.internal.Provider configPrefHelperProvider, Provider loggerProvider, Provider syncStateProvider,
            Provider powerManagerProvider, Provider messageLooperProvider, Provider backupAnalyticsProvider,
            Provider rcsFeatureCheckerProvider, Provider baseUploadActionProvider,
            SyncProviderFactory analyticsRecorderProvider, Provider assetScannerSdkManagerProvider,
            dagger.internal.Provider messagesServiceFactoryProvider, dagger.internal.Provider messageMinderApiProvider,
            Provider backUpSkipProvider, dagger.internal.Provider syncRecorderProvider, Provider reachabilityMonitorProvider,
            dagger.internal.Provider sncConfigRequestProvider, ApplicationFactoryProvider backupListenerProvider,
            Provider contextProvider, Provider backgroundAnalyticsProvider, Provider featureCheckerProvider,
            ApplicationInstanceProvider mediaSyncTaskFactoryProvider) {
        this.uploadTaskProvider = uploadTaskProvider;
        this.serviceFactory = serviceFactory;
        this.preferencesProvider = preferencesProvider;
        this.configManagerProvider = configManagerProvider;
        this.authSessionProvider = authSessionProvider;
        this.syncStateControllerProvider = syncStateControllerProvider;
        this.storageManagerProvider = storageManagerProvider;
        this.notificationControllerProvider = notificationControllerProvider;
        this.configPrefHelperProvider = configPrefHelperProvider;
        this.loggerProvider = loggerProvider;
        this.syncStateProvider = syncStateProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.messageLooperProvider = messageLooperProvider;
        this.backupAnalyticsProvider = backupAnalyticsProvider;
        this.rcsFeatureCheckerProvider = rcsFeatureCheckerProvider;
        this.baseUploadActionProvider = baseUploadActionProvider;
        this.analyticsRecorderProvider = analyticsRecorderProvider;
        this.assetScannerSdkManagerProvider = assetScannerSdkManagerProvider;
        this.messagesServiceFactoryProvider = messagesServiceFactoryProvider;
        this.messageMinderApiProvider = messageMinderApiProvider;
        this.backUpSkipProvider = backUpSkipProvider;
        this.syncRecorderProvider = syncRecorderProvider;
        this.reachabilityMonitorProvider = reachabilityMonitorProvider;
        this.sncConfigRequestProvider = sncConfigRequestProvider;
        this.backupListenerProvider = backupListenerProvider;
        this.contextProvider = contextProvider;
        this.backgroundAnalyticsProvider = backgroundAnalyticsProvider;
        this.featureCheckerProvider = featureCheckerProvider;
        this.mediaSyncTaskFactoryProvider = mediaSyncTaskFactoryProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so providers are resolved in parameter order,
        // and an exception from any of them stops the build before SyncBackUpManager's constructor
        // runs. Each call resolves every provider again, so whether two managers share
        // collaborators depends on how the bindings are scoped.
        return new SyncBackUpManager((UploadTaskProvider) this.uploadTaskProvider.get(),
                (DigitalVaultBackUpService) this.serviceFactory.get(), this.preferencesProvider.get(),
                (SncConfigManager) this.configManagerProvider.get(), (AtpAuthSession) this.authSessionProvider.get(),
                (SyncStateController) this.syncStateControllerProvider.get(), this.storageManagerProvider.get(),
                (NotificationController) this.notificationControllerProvider.get(),
                (SyncConfigurationPrefHelper) this.configPrefHelperProvider.get(), this.loggerProvider.get(),
                this.syncStateProvider.get(), this.powerManagerProvider.get(), this.messageLooperProvider.get(),
                this.backupAnalyticsProvider.get(), this.rcsFeatureCheckerProvider.get(),
                this.baseUploadActionProvider.get(), (SyncAnalyticsRecorder) this.analyticsRecorderProvider.get(),
                this.assetScannerSdkManagerProvider.get(),
                (MessagesService.MessagesServiceFactory) this.messagesServiceFactoryProvider.get(),
                (MessageMinderApi) this.messageMinderApiProvider.get(), this.backUpSkipProvider.get(),
                this.syncRecorderProvider, this.reachabilityMonitorProvider.get(),
                (SncConfigRequest) this.sncConfigRequestProvider.get(),
                (BackupListener) this.backupListenerProvider.get(), this.contextProvider.get(),
                this.backgroundAnalyticsProvider, this.featureCheckerProvider.get(),
                (MediaSyncTask.MediaSyncTaskFactory) this.mediaSyncTaskFactoryProvider.get());
    }

}
