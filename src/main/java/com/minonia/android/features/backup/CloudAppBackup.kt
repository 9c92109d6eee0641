/*
 * Adds three behaviours to a backup controller: a run can be blocked by a mandatory upgrade, a
 * forced sync can ask for runtime permissions first, and the next sync is rescheduled once backup
 * preferences are loaded. Nearly all constructor dependencies go straight to BackupController, and
 * only the few that the overrides read are kept as private fields. On a forced start from an
 * Activity, startBackup asks PermissionRequestManager for a sync permission request and passes it
 * to PermissionResultCallback. That callback turns off the syncs whose permissions are missing and
 * then calls checkPermissionAndStartBackup. Every other path calls checkPermissionAndStartBackup
 * directly.
 */
package com.minonia.android.features.backup

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import com.bridato.syncdrive.android.model.analytics.BackupAnalytics
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SngEndpoint
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.permission.PermissionRequest
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.model.tasks.MediaBackupTask
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.AuthenticationValidator
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder
import com.bridato.syncdrive.android.model.util.sync.SyncCompletionListener
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.bridato.syncdrive.android.model.util.sync.analytics.AnalyticsMapper
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory
import com.minonia.android.analytics.api.SessionListener
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider
import com.minonia.android.common.service.ServiceHelper
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.network.NetworkManager
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.notification.NotificationController
import com.minonia.android.preferences.PreferenceStore
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.trash.ui.util.CursorUtils
import com.minonia.android.util.Logger
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import com.minonia.mobilecomponents.android.backup.BackupCompletionListener
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStatusNotifier
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.nab.sync.BackUpSyncAdapter
import com.minonia.nab.sync.SyncService2
import javax.inject.Provider

/**
 * Two PermissionRequestManager providers come in: permissionManager goes only to the base class,
 * while cloudAppPermissionManager is kept here for the forced-sync prompt and the callback's
 * checks. syncConfigProvider is both passed up and kept, so the callback can turn single syncs
 * off. The nullable backupCompletionNotifier is passed through unchanged.
 */
class CloudAppBackup internal constructor(context: Context,
                              syncNotificationListener: NotificationController,
                              syncTaskFactory: MediaBackupTask.MediaBackupTaskFactory, private val eLog: Logger,
                              reachability: ReachabilityMonitor,
                              private val cloudAppApiConfigManager: AppConfig,
                              syncPreferences: SyncPreferences,
                              private val syncConfigProvider: dagger.internal.Provider<SyncConfigurationPrefHelper>,
                              uploadManagerFactory: UploadTaskProvider,
                              syncState: SyncState, nabUtil: NabUtil, preferenceManager: PreferenceManager,
                              preferencesEndPoint: PreferencesApi,
                              nabSyncServiceHandlerFactory: NabSyncServiceHandlerFactory,
                              analytics: BackupAnalytics,
                              private val accountPropertiesManager: AccountPropertiesManager,
                              notificationManager: NotificationManager,
                              permissionManager: dagger.internal.Provider<PermissionRequestManager>,
                              backupCompleteAnalyticsAttributeProvider: AnalyticsMapper,
                              backupAttributeUtil: SyncAnalyticsRecorder, contactService: BackUpSyncAdapter,
                              backupCompletionNotifier: SyncCompletionListener?,
                              backUpSkipAnalyticsProvider: BackUpSkipAnalyticsProvider,
                              featureManagerProvider: Provider<BaseFeatureConfig>,
                              intentFactory: IntentFactory, serviceHelper: ServiceHelper,
                              backUpHelperProvider: Provider<SyncBackUpManager>,
                              private val cloudAppSyncUtils: BackupSyncTask,
                              nabSyncManager: SyncService2,
                              authenticationStorage: AuthTokenStorage,
                              networkManager: NetworkManager, userEndpoint: SngEndpoint,
                              sncConfigRequest: SncConfigRequest,
                              private val analyticsEventHandler: SessionListener,
                              mediaNewFolderHandlerProvider: SwitchingServiceFactory,
                              private val appFeedbackManager: AppFeedbackManager,
                              private val cloudAppPermissionManager: dagger.internal.Provider<PermissionRequestManager>,
                              backgroundUploadAnalytics: BackgroundAnalyticsTracker,
                              backgroundBackUpNotification: SignInNotificationHelper,
                              authenticationStatus: AuthenticationValidator,
                              vaultSyncManager: VaultSyncManager,
                              mediaDataClassTransfer: UploadStatusNotifier):
        BackupController(context, syncNotificationListener, syncTaskFactory, eLog,
                reachability, cloudAppApiConfigManager, syncPreferences, syncConfigProvider,
                uploadManagerFactory, syncState, nabUtil, preferenceManager,
                preferencesEndPoint, nabSyncServiceHandlerFactory, analytics,
                notificationManager, permissionManager, backupCompleteAnalyticsAttributeProvider,
                backupAttributeUtil, contactService, backupCompletionNotifier, backUpSkipAnalyticsProvider,
                featureManagerProvider, intentFactory, serviceHelper, backUpHelperProvider,
                cloudAppSyncUtils, nabSyncManager, authenticationStorage, networkManager,
                userEndpoint,
                sncConfigRequest, mediaNewFolderHandlerProvider, backgroundUploadAnalytics,
                backgroundBackUpNotification, authenticationStatus, vaultSyncManager,
                mediaDataClassTransfer) {

    // The base start runs first, and the session listener's onStop is called only after it
    // returns.
    override fun start() {
        super.start()
        analyticsEventHandler.onStop()
    }

    // Does not call the base implementation; an alarm-triggered sync here only records a
    // SCHEDULED_BACKUP event with the feedback manager.
    override fun onSyncAlarmTriggered() {
        appFeedbackManager.onEvent("SCHEDULED_BACKUP")
    }

    override fun shouldAbortBackup(backupSession: BackupCompletionListener): Boolean {
        val abort = super.shouldAbortBackup(backupSession)
        // The short circuit matters: when the base check already aborts, the upgrade branch is
        // skipped, so nothing is logged and the session is not cancelled here. Only when the base
        // returns false and a mandatory upgrade is flagged does this log, cancel the session
        // through CursorUtils and return true.
        return abort || if(cloudAppApiConfigManager.isMandatoryUpgrade) {
            eLog.info("b", "mandatory upgrade")
            CursorUtils.cancelSession(backupSession)
            true
        }
        else false
    }

    override fun startBackup(context: Context, backupSession: BackupCompletionListener) {
        val flags = backupSession.getFlags()
        // A sync counts as forced if SyncStateController accepts the flags or bit value 2 is set.
        // For example, flags = 6 gives 6 and 2 = 2, so it is forced, while flags = 5 gives 5 and 2
        // = 0 and rests on hasForceSyncFlags alone.
        val isForceSync = SyncStateController.hasForceSyncFlags(flags)
                || (flags and 2) > 0
        // The prompt needs all three conditions: a forced sync, at least one of the general or
        // messages syncs enabled, and an Activity, since requestPermissions takes one. The is
        // check is what lets the cast below go through. Otherwise the backup goes straight to the
        // permission check.
        if (isForceSync &&
           (((cloudAppSyncUtils.isSyncEnabled || cloudAppSyncUtils.isMessagesSyncEnabled)) &&
           context is Activity)) {
            val permissionRequest = cloudAppPermissionManager.get()
                    .createSyncPermissionRequest(context)
            // A null request means there is nothing to ask, so the backup starts at once.
            // Otherwise this method does not start it; the start happens in the callback's
            // applyPermissionResults.
            if (permissionRequest != null) {
                cloudAppPermissionManager.get()
                .requestPermissions(context as Activity, PermissionResultCallback(permissionRequest,
                        this, context, backupSession))
            } else {
                checkPermissionAndStartBackup(backupSession)
            }
        }
        else {
            checkPermissionAndStartBackup(backupSession)
        }
    }

    // Holds what is needed to resume after the permission request: the request itself, the owning
    // CloudAppBackup, the context and the session to start.
    class PermissionResultCallback(private val permissionRequest: PermissionRequest,
                                                   private val cloudAppBackup: CloudAppBackup,
                                                   private val context: Context,
                                                   private val backupSession: BackupCompletionListener) : BackupPermissionHelper.PermissionResultCallback {

        /**
         * Hands back the request built in startBackup, unchanged.
         */
        override fun getPermissionHandler() = permissionRequest

        // Turns off the syncs whose permissions were not granted, then starts the backup.
        override fun applyPermissionResults() {
            // Copied into a local so that inside with(cloudAppBackup) the name refers to this
            // callback's context; a local variable takes precedence over any member of the with
            // receiver.
            val context = this.context
            with(cloudAppBackup) {
                // Each permission set is checked on its own. A missing set turns off only its sync
                // key, and a granted set leaves its setting as it was rather than turning it on.
                // For example, with contacts granted but SMS and call log denied, only
                // messages.sync and calllogs.sync become false.
                if(!cloudAppPermissionManager.get().checkPermissions(context, PermissionSets.accountContactPermissions))
                    syncConfigProvider.get().setSyncEnabled("contacts.sync", false)

                if(!cloudAppPermissionManager.get().checkPermissions(context, PermissionSets.smsReceivePermissions))
                    syncConfigProvider.get().setSyncEnabled("messages.sync", false)

                if(!cloudAppPermissionManager.get().checkPermissions(context, PermissionSets.callLogPermissions))
                    syncConfigProvider.get().setSyncEnabled("calllogs.sync", false)

                // Called even when all three sets were denied, after the settings above have been
                // written.
                checkPermissionAndStartBackup(backupSession)
            }
        }
    }

    override fun onBackupPreferencesReady(preferenceStore: PreferenceStore) {
        // The long stored under last_sync_interval_time is passed to scheduleNextSync as the
        // current time. The log line after it only reports the Nab sync interval and does not
        // change it.
        val currentTime = preferenceStore.getLong("last_sync_interval_time")
        cloudAppSyncUtils.scheduleNextSync(preferenceStore, currentTime)
        eLog.debug("b", "sync: Nab sync Interval = %d",
               accountPropertiesManager.getNabSyncInterval())
    }
}
