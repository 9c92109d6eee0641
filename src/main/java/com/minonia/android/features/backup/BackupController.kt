/*
 * Runs the checks that come before a backup, then starts contact backup and media backup for one
 * session. BackupController holds the current session, checks authentication, MDN, network, Wi-Fi
 * and account state, and reports each early stop as a "Result" analytics string before it ends the
 * session. It also observes contact backup events and the media transfer's processed count.
 * BackUpController builds sessions from flag bitmasks and either passes them to
 * BackupController.start or asks ContentResolver for a sync. It also observes the media backup
 * manager and hands completion back through notifyMediaBackupFinished. The usual order is
 * start(context, session), then startBackupIfAuthenticated or startBackup, then
 * checkPermissionAndStartBackup, then backupAfterChecking, and then manualStart or
 * startContactsBackupIfNeeded.
 */
package com.minonia.android.features.backup

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import com.bridato.syncdrive.android.model.analytics.BackupAnalytics
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SngEndpoint
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory
import com.bridato.syncdrive.android.model.nab.callback.EmptyNabCallback
import com.bridato.syncdrive.android.model.nab.callback.NabCallback
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.tasks.MediaBackupTask
import com.bridato.syncdrive.android.model.util.AuthenticationValidator
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncBackUpManager
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask
import com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder
import com.bridato.syncdrive.android.model.util.sync.SyncCompletionListener
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences
import com.bridato.syncdrive.android.model.util.sync.SyncService
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.bridato.syncdrive.android.model.util.sync.analytics.AnalyticsMapper
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory
import com.minonia.android.backupskip.BackUpSkipAnalyticsProvider
import com.minonia.android.common.service.ServiceHelper
import com.minonia.android.features.refinepaths.MediaNewFolderHandler
import com.minonia.android.network.NetworkManager
import com.minonia.android.network.utils.ServiceLifecycle
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.notification.NotificationController
import com.minonia.android.preferences.PreferenceStore
import com.minonia.android.snc.SncConfigRequest
import com.minonia.android.trash.ui.util.CursorUtils
import com.minonia.android.util.Logger
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import com.minonia.mobilecomponents.android.backup.BackupCompletionListener
import com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.dataclasses.transfer.TransferListener
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadStatusNotifier
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadManager
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadTaskProvider
import com.minonia.mobilecomponents.android.messageminder.model.TimeRange
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.nab.sync.BackUpSyncAdapter
import com.minonia.nab.sync.SyncService2
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import javax.inject.Provider
import android.content.ContentResolver
import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.accounts.AccountHelper
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemBackup

/**
 * Starts a backup after checking all pre-conditions
 * (like any backup in progress, user has turned on the wifi, enabled backup, mdn changed).
 */
open class BackupController internal constructor(
    private val context: Context,
    private val syncNotificationListener: NotificationController,
    private val syncTaskFactory: MediaBackupTask.MediaBackupTaskFactory,
    private val log: Logger,
    private val reachability: ReachabilityMonitor,
    private val apiConfigManager: AppConfig,
    private val syncPreferences: SyncPreferences,
    private val syncConfigurationPrefHelperProvider: dagger.internal.Provider<SyncConfigurationPrefHelper>,
    private val uploadManagerFactory: UploadTaskProvider,
    private val syncState: SyncState,
    private val nabUtil: NabUtil,
    private val preferenceManager: PreferenceManager,
    private val preferencesEndPoint: PreferencesApi,
    private val nabSyncServiceHandlerFactory: NabSyncServiceHandlerFactory,
    private val analytics: BackupAnalytics,
    private val notificationManager: NotificationManager,
    private val permissionManager: dagger.internal.Provider<*>,
    private val backupCompleteAnalyticsAttributeProvider: AnalyticsMapper,
    private val backupAttributeUtil: SyncAnalyticsRecorder,
    private val contactService: BackUpSyncAdapter,
    private val backupCallback: SyncCompletionListener?,
    private val backUpSkipAnalyticsProvider: BackUpSkipAnalyticsProvider,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val intentFactory: IntentFactory,
    private val serviceHelper: ServiceHelper,
    private val backUpHelperProvider: Provider<SyncBackUpManager>,
    private val syncUtils: BackupSyncTask,
    private val nabSyncManager: SyncService2,
    private val authenticationStorage: AuthTokenStorage,
    private val networkManager: NetworkManager,
    private val userEndpoint: SngEndpoint,
    private val sncConfigRequest: SncConfigRequest,
    private val mediaNewFolderHandlerProvider: SwitchingServiceFactory,
    private val backgroundUploadAnalytics: BackgroundAnalyticsTracker,
    private val backUpNotification: SignInNotificationHelper,
    private val authenticationStatus: AuthenticationValidator,
    private val vaultSyncManager: VaultSyncManager,
    private val mediaDataClassTransfer: UploadStatusNotifier
) : BackupListener, ConfigurationUpdateListener, ServiceLifecycle, TransferListener {

    // Processed count at which onItemError last triggered a delta sync. It is reset to 0 by each
    // start(context, session), so the threshold is measured only within the current session.
    private var lastReportedCount = 0

    /** The transferred count of this session's media transfer, as last told by onItemError. */
    private var uploadedCount = 0

    // Filled lazily by stopBackup from uploadManagerFactory.getUploader() and reused on every
    // later stop.
    private var uploadTransfer: UploadManager? = null
    // Session of the current run. Only start(context, session) sets it and only
    // clearSessionOnBackupCompleted clears it. start(), configurationUpdated, stop and the contact
    // callbacks act on it only when it is non-null.
    private var backupSession: BackupCompletionListener? = null
    // Most recent media backup task created in checkPermissionAndStartBackup, kept so that
    // stopBackup can cancel it.
    private var backgroundTask: MediaBackupTask? = null
    // Third argument of the last startContactsBackupIfNeeded call that actually started contact
    // backup. onBackUpCompleted later passes it to markContactBackupFinished.
    private var manualStartConfirmed = false

    // Returns false only when a scheduled run is active (isSyncRunning), the "is.wifi.on" setting
    // is enabled and Wi-Fi is not usable. Every other combination, including any non-scheduled
    // run, returns true.
    fun isReportToAnalyticsAllowed(): Boolean {
        val wiFiOnly = syncConfigurationPrefHelperProvider.get().isSettingEnabled("is.wifi.on")
        if (syncUtils.isSyncRunning && wiFiOnly) {
            // If we are in auto backup mode we want to make sure that we are on WiFi network
            if (!reachability.isNetworkAllowed("WiFi")) {
                log.info(TAG, "isReportToAnalytics not Wifi network")
                return false
            }
        }
        return true
    }

    // Puts the result string into a one-entry map under "Result" and tags the background upload
    // event. Every early exit in this class goes through here with its own fixed string.
    private fun reportResult(result: String) {
        val attributes = LinkedHashMap<String, String>()
        attributes["Result"] = result
        backgroundUploadAnalytics.tagBackgroundUploadTaskExecuted(attributes)
    }

    // Lifecycle callback that clears the pin mismatch status first. If a session is stored, it
    // resumes that session through the authentication and MDN checks; with no session it does
    // nothing else.
    override fun start() {
        preferenceManager.savePinMismatchStatus(false)
        val backupSession = this.backupSession
        if (backupSession != null) {
            startBackupIfAuthenticated(backupSession)
        }
    }

    // Configuration listener callback. On success with a global configuration, it sets
    // "resetSession" so that the next alarm run in start(context, session) resets the network
    // session. A stored session then resumes, testing blocked domains first when there are any.
    // The listener unregisters on success and on failure alike.
    final override fun configurationUpdated(globalSnc: Boolean, e: SncException?) {
        if (e == null) {
            log.debug(TAG, "configurationUpdated sncException is null")
            if (globalSnc) {
                preferenceManager.saveBoolean("resetSession", true)
            }
            val backupSession = this.backupSession
            if (backupSession != null) {
                if (networkManager.hasBlockedDomains()) {
                    // Passes this controller, which implements ServiceLifecycle start and stop, so
                    // the test result comes back through those two methods.
                    networkManager.testBlockedDomainsAsync(this)
                } else {
                    startBackupIfAuthenticated(backupSession)
                }
            }
        } else {
            log.warn(TAG, "configurationUpdated globalSnc failed !", e)
        }
        sncConfigRequest.unregisterListener(true, this)
    }

    // Lifecycle stop path: records "Blocked Domains" and finishes the stored session, if there is
    // one, without starting any backup.
    final override fun stop() {
        reportResult("Blocked Domains")
        val backupSession = this.backupSession
        if (backupSession != null) {
            CursorUtils.finishBackupSession(backupSession)
        }
    }

    // Pending-count updates from the media transfer are only logged; the processed count is
    // handled in onItemError instead.
    final override fun onItemUpdated(timeRange: TimeRange?, count: Int) {
        log.debug(TAG, "Data class transfer pending count updated")
    }

    // Hook that checkPermissionAndStartBackup calls on every alarm-triggered, non-forced run,
    // before the schedule sync checks; it does nothing here.
    open fun onSyncAlarmTriggered() {
        // Do nothing -> to be overridden
    }

    // Used by start(context, session) for runs without the alarm flag. Those runs skip
    // shouldAbortBackup, the pin fetch and the blocked domain test, and go straight to the
    // permission and start logic.
    protected open fun startBackup(context: Context, backupSession: BackupCompletionListener) {
        checkPermissionAndStartBackup(backupSession)
    }

    // Hook called once the schedule sync branch has written "last_sync_interval_time" to the
    // account preferences, before that value is read back for logging.
    protected open fun onBackupPreferencesReady(preferences: PreferenceStore) {}

    // Entry point for a session: it stores the session, derives the alarm state from flag bit 4,
    // resets both counters and registers for media transfer updates. notifyMediaBackupFinished
    // removes that registration. For example, flags 0x0C give fromAlarm 4, so isSyncRunning
    // becomes true.
    fun start(context: Context, backupSession: BackupCompletionListener) {
        this.backupSession = backupSession
        val flags = backupSession.flags
        // Holds the masked value, 0 or 4, rather than a Boolean, so every test against it uses >
        // 0.
        val fromAlarm = flags and 4
        syncUtils.isSyncRunning = fromAlarm > 0
        log.debug(TAG, "start called with isScheduledSync = " + syncUtils.isSyncRunning)
        lastReportedCount = 0
        uploadedCount = 0
        mediaDataClassTransfer.addObserver(this)
        // A delta sync runs only when flag bit 8 is clear, some sync is enabled and any network is
        // allowed. Alarm runs also need the "changesCallBackgroundTriggerEnabled" feature, while
        // non-alarm runs pass that last part unconditionally. Example: flags 4 with the feature
        // off skip the sync, and flags 0 trigger it.
        if (((flags and 8) <= 0)
                && (syncConfigurationPrefHelperProvider.get().isAnySyncEnabled() && reachability.isNetworkAllowed("Any"))
                && ((syncUtils.isSyncRunning
                        && featureManagerProvider.get().isFeatureEnabled("changesCallBackgroundTriggerEnabled"))
                        || !syncUtils.isSyncRunning)) {
            log.debug(TAG, "Trigger changes call on foreground/background backup start")
            vaultSyncManager.deltaSync2()
        }
        // Runs for every start, and the alarm branch calls it a second time after handling new
        // folders.
        backUpSkipAnalyticsProvider.launchCheckConditions(permissionManager)
        if (fromAlarm > 0) {
            // The flag written by configurationUpdated is used at most once here and then removed,
            // so the reset happens once per global configuration update.
            val bNeedToResetSession = preferenceManager.getBoolean3("resetSession", false)
            if (bNeedToResetSession) {
                log.debug(TAG, "calling resetSession")
                networkManager.reset()
                preferenceManager.removePreference("resetSession")
            }
            (mediaNewFolderHandlerProvider.get() as MediaNewFolderHandler).handleNewFolderInsertOnScheduleBackup()
            backUpSkipAnalyticsProvider.launchCheckConditions(permissionManager)
            // Alarm path order: shouldAbortBackup first, then the pin check. When
            // fetchIfPinsExpired returns true, nothing more happens here. This controller is
            // passed as its ConfigurationUpdateListener, and configurationUpdated is the method
            // that resumes a stored session.
            if (!shouldAbortBackup(backupSession) && !sncConfigRequest.fetchIfPinsExpired(this)) {
                if (networkManager.hasBlockedDomains()) {
                    networkManager.testBlockedDomainsAsync(this)
                } else {
                    startBackupIfAuthenticated(backupSession)
                }
            }
        } else {
            startBackup(context, backupSession)
        }
    }

    /**
     * Check all pre-conditions required to start a backup session.
     *
     * @return true if the backup cannot be started
     */
    protected open fun shouldAbortBackup(backupSession: BackupCompletionListener): Boolean {
        // The three checks run in order: NAB authentication, then any allowed network, then
        // permissions. The first one that fails reports its result, finishes the session and
        // returns true, so the caller must not use the session afterwards.
        val isLoggedin = preferenceManager.isNabAuthenticated
        if (!isLoggedin) {
            log.info(TAG, "nab auth not finished yet, ignore")
            reportResult("Need Authentication")
            CursorUtils.finishBackupSession(backupSession)
            return true
        }
        if (!reachability.isNetworkAllowed("Any")) {
            log.info(TAG, "not network")
            reportResult("No Suitable Connection Available")
            CursorUtils.finishBackupSession(backupSession)
            return true
        }
        if (!syncUtils.checkPermissionBeforeStart()) {
            log.info(TAG, "no permission")
            reportResult("Need Permissions")
            CursorUtils.finishBackupSession(backupSession)
            return true
        }
        return false
    }

    // Contacts-only accounts only add an analytics result here; the flow still continues. When
    // contact data classes are supported, the last sync information arrives asynchronously in the
    // lambda, and the backup continues from inside that lambda.
    private fun startBackupAfterContactSync(backupSession: BackupCompletionListener) {
        if (backUpSkipAnalyticsProvider.isContactsOnly) {
            reportResult("Background Tasks Account Not Eligible")
        }
        if (syncUtils.isContactDcSupported) {
            nabUtil.accountName
            nabSyncManager.retrieveLastSyncInformation { status ->
                val pendingCount = status.pendingItemCount
                // Stores only whether anything is pending, as a Boolean. The alarm schedule sync
                // branch of checkPermissionAndStartBackup reads it back through
                // getContactPendingCount.
                nabUtil.setContactPendingCount(pendingCount > 0)
                // The service call is made only when items are pending and the first-sync
                // randomize time has passed. Otherwise the backup goes straight to
                // checkPermissionAndStartBackup.
                if (pendingCount > 0 && syncUtils.isFirstSyncRandomizeTimeOver(false)) {
                    val callBack: NabCallback = BackupRetryCallback(backupSession)
                    val map = HashMap<String, Any>()
                    map["appInForeground"] = false
                    map["type"] = "config"
                    val handler = nabSyncServiceHandlerFactory.create(callBack)
                    // BackupRetryCallback continues with checkPermissionAndStartBackup whether
                    // this call succeeds or fails, so its outcome never stops the backup.
                    handler.makeServiceCall(26, map)
                } else {
                    checkPermissionAndStartBackup(backupSession)
                }
            }
        } else {
            checkPermissionAndStartBackup(backupSession)
        }
    }

    // Exposes the injected provider so subclasses can read sync settings.
    protected fun getSyncConfigProvider(): Provider<SyncConfigurationPrefHelper> {
        return syncConfigurationPrefHelperProvider
    }

    protected fun getLogger(): Logger {
        return log
    }

    // Drops the session so that start(), configurationUpdated and stop stop resuming it. Later
    // calls to backupSession?.onContactsBackupFinished or onMediaBackupFinished then do nothing.
    fun clearSessionOnBackupCompleted() {
        backupSession = null
        log.debug(TAG, "clearSessionOnBackupCompleted is null")
    }

    // Contact backup start callback; it fills the contacts analytics model so that the completion
    // or failure callbacks can add their outcome to it.
    final override fun onBackUpStarted(backUpService: BackupManager) {
        log.debug(TAG, "onBackUpStarted")
        val contactsBackupAttributeModel = syncState.backupAnalytics
        backupAttributeUtil.fillSyncDetails(contactsBackupAttributeModel)
    }

    // Contact backup success path. It clears the stored failure time, records the success time,
    // and fills analytics with error 0. It then marks contacts finished with the stored
    // manualStartConfirmed, may unbind the NAB service, sends the completed event, notifies the
    // session and unregisters this observer.
    final override fun onBackUpCompleted(backUpService: BackupManager) {
        log.debug(TAG, "onBackUpCompleted")
        val sharedPref = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // Resetting the value to 0 makes onBackUpFailed treat the next failure as the first one,
        // so that failure only records its time and shows no notification.
        editor.putLong("last_schedule_sync_failure_time", 0L)
        editor.apply()
        preferencesEndPoint.putLong(System.currentTimeMillis(), "last_schedule_sync_sucess_time")
        val contactsBackupAttributeModel = syncState.backupAnalytics
        val isRunning = syncUtils.isSyncRunning
        backupAttributeUtil.fillSyncModel(contactsBackupAttributeModel, isRunning, 0)
        syncUtils.markContactBackupFinished(2, manualStartConfirmed)
        val nabCallback = EmptyNabCallback()
        val nabSyncServiceHandler = nabSyncServiceHandlerFactory.create(nabCallback)
        // Unbinds only when the app is in the background and the handler reports no ongoing tasks.
        if (!syncUtils.isAppInForeground && !nabSyncServiceHandler.checkForOnGoingTasks()) {
            nabSyncServiceHandler.unBindService()
        }
        val analyticMap = backupCompleteAnalyticsAttributeProvider.toMap(
                syncState.backupAnalytics)
        analytics.sendBackupCompletedEvent("Successful", 2, analyticMap)
        backupSession?.onContactsBackupFinished()
        contactService.removeBackUpObserver(this)
    }

    final override fun onBackUpProgress(backUpService: BackupManager, v: Float) {
        //NOP
    }

    // An error code of 0 is not treated as a failure: it resets contact sync state, and marks
    // contacts finished with 3 only when the stored status is 1. A non-zero code records analytics
    // and the failure, notifying right away for non-pending syncs and at most once per configured
    // hour window for pending ones.
    final override fun onBackUpFailed(backUpService: BackupManager, nabError: Int) {
        log.debug(TAG, " onBackUpFailed: %d", nabError)
        if (nabError != 0) {
            if (syncUtils.isContactSyncPendingFlag) {
                val sharedPref = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
                val editor = sharedPref.edit()
                val lastSyncFailuretime = sharedPref.getLong("last_schedule_sync_failure_time", 0L)

                // Example with contactsDisplayNotificationHours = 24: a failure stored 30 hours
                // ago notifies and stores the new time. One stored 10 hours ago does nothing, so
                // the notification does not repeat within the window.
                if (0L < lastSyncFailuretime && (System.currentTimeMillis() - lastSyncFailuretime
                                > apiConfigManager.contactsDisplayNotificationHours
                                * SyncStateController.HOUR_IN_MILLIS)) {
                    syncNotificationListener.onCountChanged(nabError)
                    editor.putLong("last_schedule_sync_failure_time", System.currentTimeMillis())
                    editor.apply()
                }

                // First failure, with nothing stored: only the time is recorded and no
                // notification is shown, which starts the window the check above measures.
                if (0L == lastSyncFailuretime) {
                    editor.putLong("last_schedule_sync_failure_time", System.currentTimeMillis())
                    editor.apply()
                }

            } else {
                syncNotificationListener.onCountChanged(nabError)
            }
            val contactsBackupAttributeModel = syncState.backupAnalytics
            val isRunning = syncUtils.isSyncRunning
            backupAttributeUtil.fillSyncModel(contactsBackupAttributeModel, isRunning, nabError)
            val map = backupCompleteAnalyticsAttributeProvider.toMap(
                    syncState.backupAnalytics)
            // Passes the analytics map built from the updated model, so the stored failure
            // includes this error code.
            syncPreferences.onContactsBackupFailed(preferenceManager, map)
            log.debug(TAG, "markContactsBackupError.called")
        } else {
            syncUtils.resetContactSyncState()
            if (1 == preferenceManager.getContactsBackupStatus(0)) {
                syncUtils.markContactBackupFinished(3, false)
            }
        }
        // Both branches end here: the observer is removed and the session is told that contacts
        // are finished.
        contactService.removeBackUpObserver(this)
        backupSession?.onContactsBackupFinished()
    }

    final override fun onContentTransferCompleted(backUpService: BackupManager) {
        log.debug(TAG, "onContentTransferCompleted")
    }

    // Every call stores the processed count for hasUploadedFiles. A delta sync is triggered
    // whenever the count has grown by at least triggerChangesCallAfterUploadCount since the last
    // trigger. Example with threshold 50: counts 49 and then 50 trigger at 50 and set
    // lastReportedCount to 50, and the next trigger comes at 100.
    final override fun onItemError(dataClass: DataClass2, state: String) {
        val count = dataClass.processedCount
        uploadedCount = count
        // A threshold of 0 or less turns off the in-transfer delta sync completely.
        if (apiConfigManager.triggerChangesCallAfterUploadCount > 0
                && (count - lastReportedCount) >= apiConfigManager.triggerChangesCallAfterUploadCount) {
            lastReportedCount = count
            log.debug(TAG, "Execute changes call between background/foreground upload")
            vaultSyncManager.deltaSync2()
        }

    }

    companion object {
        private const val TAG = "b"

        /**
         * No flag bits set: not manual, not alarm, not initial, not restoring the last file.
         */
        const val DEFAULT_FLAGS = 0
    }

    // Continuation for the contact config service call. Success and failure both continue with the
    // same permission and start logic.
    inner class BackupRetryCallback internal constructor(private val backupSession: BackupCompletionListener) : NabCallback {
        override fun onNabCallFail(error: NabError?) {
            // retry backup
            checkPermissionAndStartBackup(backupSession)
        }

        override fun onNabCallSuccess(requestType: Int, map: Map<String, Any>?) {
            checkPermissionAndStartBackup(backupSession)
        }

    }

    // Main dispatcher. It stops if a backup is already running, and sends remote or manual runs
    // straight to backupAfterChecking. Other runs first handle the alarm contact schedule sync,
    // then start a media backup task whose Boolean result decides the rest, or wait for Wi-Fi.
    fun checkPermissionAndStartBackup(backupSession: BackupCompletionListener) {
        val flags = backupSession.flags
        log.debug(TAG, "checkPermissionAndStartBackup ::flags : $flags")
        // Contact analytics are uploaded only for alarm runs on accounts that support contact data
        // classes.
        if (syncUtils.isContactDcSupported && (flags and 4) > 0) {
            syncUtils.uploadContactAnalyticsIfNeeded()
        }
        // Runs before the in-progress check, so a pending Wi-Fi wait is cancelled even when this
        // call then stops.
        syncUtils.cancelWaitingForWifi()

        // Exit if there is a backup in progress
        if (syncUtils.isBackupInProgress) {
            log.debug(TAG, "Backup already in progress")
            reportResult("Already Backup In Progress")
            CursorUtils.finishBackupSession(backupSession)
            return
        }

        // Flags which specify the scenario to use for this backup
        val manualStart = (flags and 2) > 0
        val fromAlarm = (flags and 4) > 0
        val isInitialBackup = (flags and 8) > 0
        val restoreLastFileInProgress = (flags and 0x10) > 0
        // True when locationUri is null or empty; this makes maintainConfig true for alarm runs
        // whatever the network is.
        val missingSncLocationUri = TextUtils.isEmpty(apiConfigManager.locationUri)

        val isConnectionOk = reachability.isNetworkAllowed("Any")
        val contactBackupOnAnyConnection = syncUtils.isContactSyncOnAnyConnection
        val nabPref = syncUtils.accountPreferences

        // This single check decides the route: forced runs skip the media task and its callback
        // entirely.
        val isRemoteOrManualBackup = SyncStateController.hasForceSyncFlags(flags)
        log.debug(TAG, "startBackup start: "
                + "isRemoteOrManualBackup=%b, "
                + "manualStartConfirmed=%b, "
                + "fromAlarm=%b, "
                + "restoreLastFileInProgress=%b", isRemoteOrManualBackup, manualStart,
                fromAlarm, restoreLastFileInProgress)
        // Nullable, so it is invoked only when a completion listener was injected.
        backupCallback?.execute()
        log.debug(TAG, "checkPermissionAndStartBackup restoreLastFileInProgress : %b",
                restoreLastFileInProgress)
        // The usage check is skipped only when flag 0x10 is set and "preventRepeatedUsageCall" is
        // enabled. Example: flags 0x10 with the feature off still check usage.
        if (!restoreLastFileInProgress || !featureManagerProvider.get().isFeatureEnabled("preventRepeatedUsageCall")) {
            syncUtils.checkUsage()
        }
        if (isRemoteOrManualBackup) {
            log.debug(TAG, "REMOTE_BACKUP : calling syncStateChanged from checkPermissionAndStartBackup ")
            syncNotificationListener.onProgressUpdated(6558018)
            backupAfterChecking(backupSession)
        } else {
            // Result callback for the media backup task; the result is cast to Boolean. True
            // continues with backupAfterChecking. False on an initial backup starts contacts only
            // and signals the media part finished, and false otherwise finishes the whole session.
            val cb = object : androidx.compose.ui.text.android.selection.b(), BackupTaskLauncher.OnTaskFinishedListener {
                override fun onSuccess(o: Any?) {
                    val response: Boolean = o as Boolean
                    log.debug(TAG, "AbstractGuiCallback :: onSuccess , response = %s", response)
                    if (response) {
                        backupAfterChecking(backupSession)
                    } else if (isInitialBackup) {
                        log.debug(TAG, " isInitialBackup : response*******: "
                                + false)
                        // A false return means contact backup was not started, so contact sync is
                        // stopped explicitly.
                        if (!startContactsBackupIfNeeded(backupSession, isConnectionOk, true)) {
                            syncUtils.stopContactSync()
                        }
                        log.debug(TAG, " media backup is not started -> signal media backup finished ")
                        notifyBackgroundTasksDisabled()
                        backupSession.onMediaBackupFinished()
                    } else {
                        log.debug(TAG, " backupSession.finished() ")
                        CursorUtils.finishBackupSession(backupSession)
                    }
                }
            }
            // Passed to syncTaskFactory.createTask together with the callback; non-alarm runs
            // always pass false.
            val maintainConfig: Boolean
            if (fromAlarm) {
                val isWiFiOnConfigured = syncConfigurationPrefHelperProvider.get().isSettingEnabled("is.wifi.on")
                val mobileAllowed = !isWiFiOnConfigured
                val isWiFiConnected = reachability.isNetworkAllowed("WiFi")
                log.debug(TAG, "sync: Alarm triggered")
                onSyncAlarmTriggered()

                // If it is time for schedule sync, trigger one
                if (syncUtils.isContactDcSupported && syncUtils.isFirstSyncRandomizeTimeOver(true)
                        && syncUtils.isTimeForScheduleSync(nabPref)) {
                    // Reads the pending flag that startBackupAfterContactSync stored from the last
                    // sync information.
                    if (nabUtil.getContactPendingCount()) {
                        log.debug(TAG, "sync: schedule sync started")
                        // reset contacts status as per new sync start
                        preferenceManager.saveContactsBackupStatus(-1)
                        val contactsBackupAttributeModel = syncState.backupAnalytics
                        backupAttributeUtil.fillSyncDetails(contactsBackupAttributeModel)
                        syncUtils.setContactSyncPending(true)
                        startContactsBackupIfNeeded(backupSession, isConnectionOk, isInitialBackup)
                        // Stores the current time as the last interval before the hook runs. The
                        // log lines below read it back together with "nextSyncIntervalTime".
                        nabPref.putLong(System.currentTimeMillis(), "last_sync_interval_time")
                        onBackupPreferencesReady(nabPref)
                        val lastSyncInterval = Date()
                        lastSyncInterval.setTime(nabPref.getLong("last_sync_interval_time"))
                        log.debug(TAG, "sync: Last sync Time = $lastSyncInterval")
                        val nextSyncInterval = Date()
                        nextSyncInterval.setTime(nabPref.getLong("nextSyncIntervalTime"))
                        log.debug(TAG, "sync: Next sync time from UI LastSync + NabSyncInterval = $nextSyncInterval")
                    } else {
                        // Not Invoking start contact as no pending count found
                        log.debug(TAG, "sync: No pending count found, Please add contacts")
                        backupSession.onContactsBackupFinished()
                    }
                } else {
                    // Marks contacts finished with 2 and notifies the session, so an alarm run
                    // that is not due only goes on with media.
                    syncUtils.markContactBackupFinished(2, isInitialBackup)
                    backupSession.onContactsBackupFinished()
                }
                // Example: with Wi-Fi-only on, no Wi-Fi, a working connection and a location URI
                // set, the result is false. With Wi-Fi-only off and mobile data, or with no
                // location URI, it is true.
                maintainConfig = missingSncLocationUri || isWiFiConnected || (isConnectionOk && !isWiFiOnConfigured)
                log.debug(TAG,
                        "Starting SyncUtilsTask with maintainConfig=%b (mobileAllowed=%b, anyConnection=%b, wifiConnection=%b, missingSncLocationUri=%b)",
                        maintainConfig, mobileAllowed, isConnectionOk, isWiFiConnected, missingSncLocationUri)
            } else {
                log.debug(TAG,
                        "Starting SyncUtilsTask with maintainConfig=false (since we are not started from an Alarm)")
                maintainConfig = false
            }
            // Media backup is not started if the dv account got deactivated
            if (isInitialBackup && preferenceManager.isDvAccountDeactivated) {
                // Contacts may still start for an initial backup when the media account is
                // deactivated. As in the task callback, a false return stops contact sync.
                if (!startContactsBackupIfNeeded(backupSession, isConnectionOk, true)) {
                    syncUtils.stopContactSync()
                }
            } else if (!preferenceManager.isDvAccountDeactivated) {
                val wiFiOnly = syncConfigurationPrefHelperProvider.get().isSettingEnabled("is.wifi.on")
                val wifiOn = reachability.isNetworkAllowed("WiFi")
                log.verbose(TAG, "Wi-Fi Only1: %b,  data connection: %b,  wifi: %b, "
                        + "contactSyncOnAnyConnection: %b",
                        wiFiOnly, isConnectionOk, wifiOn, contactBackupOnAnyConnection)

                // Start waiting for wifi when contact back up on wifi only is enabled
                if (isInitialBackup && wiFiOnly && !wifiOn && !contactBackupOnAnyConnection) {
                    log.info(TAG, "Initial backup requested on WiFi, but no WiFi "
                            + "available, startingWaitingForWifi.")
                    syncUtils.startWaitingForWifi2(flags)
                } else {
                    log.debug(TAG, " mSyncUtilsTaskFactory.create :  ")
                    val syncUtilsTask: MediaBackupTask = syncTaskFactory.createTask(cb, maintainConfig)
                    // The created task is kept even when executeIfNotRunning finds another run, so
                    // stopBackup cancels the most recently created task.
                    syncUtilsTask.executeIfNotRunning()
                    backgroundTask = syncUtilsTask
                }
            }
        }
    }

    // MDN change comes first: a change notifies completion and ends the session. Then a valid
    // account continues, and an account that is not stay-logged-in tries an asynchronous server
    // sign-in. The remaining case is reported as needing authentication.
    fun startBackupIfAuthenticated(backupSession: BackupCompletionListener) {
        // Evaluated before the try block, so only the calls inside it are covered by the
        // SecurityException handler.
        val isSngPinRequested = authenticationStatus.isAccountValid()
        try {
            // The MDN read can throw SecurityException, which leads to the permission branch
            // below.
            if (nabUtil.checkMDNChange(false)) {
                syncNotificationListener.onComplete()
                reportResult("MDN Changed")
                CursorUtils.finishBackupSession(backupSession)
            } else {
                if (isSngPinRequested) {
                    startBackupAfterContactSync(backupSession)
                } else if (!authenticationStorage.isStayLoggedIn) {
                    // The anonymous callback continues with startBackupAfterContactSync on
                    // success. On error it shows the sign-in notification and finishes the
                    // session.
                    userEndpoint.loadSngResponse(object : com.google.common.base.c<SngResponseValue>(), ErrorAwareCallback<SngResponseValue> {
                        override fun onSuccess(o: SngResponseValue?) {
                            val response = o as SngResponseValue
                            log.info(TAG, "auth to live server success")
                            startBackupAfterContactSync(backupSession)
                        }

                        override fun handleError(exception: Exception?): Boolean {
                            showSignInNotification()
                            CursorUtils.finishBackupSession(backupSession)
                            return false
                        }
                    }, true)
                } else {
                    log.info(TAG, "user is not login, just ignore")
                    reportResult("Need Authentication")
                    CursorUtils.finishBackupSession(backupSession)
                }
            }
        } catch (e: SecurityException) {
            // Runs the permission check again before the session is finished with "Need
            // Permissions".
            syncUtils.checkPermissionBeforeStart()
            log.error(TAG, "Permission to read user mdn denied : user is not login, just ignore")
            reportResult("Need Permissions")
            CursorUtils.finishBackupSession(backupSession)
        }
    }

    // Decodes the flags and records them with the running state. Unless flag 0x10 is set, it
    // checks connectivity, runs manual start and handles the mobile data warning. It then launches
    // media backup through SyncService or the backup helper, or finishes media as not eligible.
    // Example: flags 0x0A give manualStartConfirmed and isInitialBackup true.
    fun backupAfterChecking(backupSession: BackupCompletionListener) {
        val flags = backupSession.flags
        val isConnectionOk = reachability.isNetworkAllowed("Any")
        // Flags which specify the scenario to use for this backup
        val manualStartConfirmed = (flags and 2) > 0
        val isInitialBackup = (flags and 8) > 0
        val restartContentTransfer = (flags and 0x100) > 0
        val skipManualStart = (flags and 0x200) > 0
        val fromAlarm = (flags and 4) > 0
        val restoreLastFileInProgress = (flags and 0x10) > 0
        val remoteOrManual = SyncStateController.hasForceSyncFlags(flags)
        // Overwrites the value set in start(context, session) with this session's alarm bit.
        syncUtils.isSyncRunning = fromAlarm
        // Stored so that BackUpController.onBackUpFailed can read the same flags later.
        syncPreferences.setBackupFlags(flags)
        log.debug(TAG, "backupAfterChecking ::flags :%d", flags)

        // A restore of the last file in progress (flag 0x10) skips all network, manual start and
        // warning checks.
        if (!restoreLastFileInProgress) {
            val isWiFiOnConfigured = syncConfigurationPrefHelperProvider.get().isSettingEnabled("is.wifi.on")
            val isWiFiConnected = reachability.isNetworkAllowed("WiFi")
            log.verbose(TAG, "Wi-Fi Only: %b,  data connection: %b,  wifi: %b",
                    isWiFiOnConfigured, isConnectionOk, isWiFiConnected)
            if (!isConnectionOk) {
                // Not connected at all. Return.
                log.info(TAG, "Error! Can't make backup without WiFi or Mobile Network connected. Turn on WiFi or Mobile Network")
                syncNotificationListener.onProgressUpdated(
                        if (remoteOrManual) 6558034 else 6558018)
                val application = syncUtils.getApplicationFrom(context)
                // The UI error is shown only when an application is available, the app is in the
                // foreground and the run did not come from an alarm.
                if (application != null && syncUtils.isAppInForeground && !fromAlarm) {
                    application.onError("err_conn")
                }
                reportResult("No Suitable Connection Available")
                backupSession.onMediaBackupFinished()
                return
            }
            log.info(TAG, "isRemoteOrManualBackup ::%b---isInitialBackup ::%b -- manualStartConfirmed ::%b ",
                    remoteOrManual, isInitialBackup, manualStartConfirmed)
            // Only one of the two manualStart calls can run, because they test opposite values of
            // isInitialBackup. An initial run calls it unless flag 0x200 is set.
            if (isInitialBackup && !skipManualStart) {
                manualStart(backupSession, true, context, isWiFiOnConfigured,
                        isWiFiConnected, manualStartConfirmed, remoteOrManual, flags)
            }
            // A non-initial run calls manualStart only when it is forced or bit 2 confirmed the
            // manual start.
            if (!isInitialBackup && (remoteOrManual || manualStartConfirmed)) {
                manualStart(backupSession, false, context, isWiFiOnConfigured,
                        isWiFiConnected, manualStartConfirmed, remoteOrManual, flags)
            }
            // This warning applies to forced runs that want Wi-Fi but have none and no
            // confirmation. When shouldWarnBackupOnMobileData returns false, media backup still
            // starts.
            if (remoteOrManual && isWiFiOnConfigured && !isWiFiConnected && !manualStartConfirmed) {
                val application = syncUtils.getApplicationFrom(context)
                if (syncUtils.shouldWarnBackupOnMobileData()) {
                    if (application != null) {
                        log.debug(TAG, "showing backup on mobile data error")
                        application.onError("err_backup_on_mobile")
                    } else {
                        log.debug(TAG, "showing backup waiting for wifi notification")
                        // Without an application to show the error, flag bit 0x80 picks which
                        // waiting notification appears.
                        syncNotificationListener.onProgressUpdated(if ((flags and 0x80) > 0) 6558042 else 6558033)
                    }
                    backupSession.onMediaBackupFinished()
                    return
                }
            }
        }
        // Do not start backup if DV deactivated.
        if (!preferenceManager.isDvAccountDeactivated && !restartContentTransfer && syncUtils.isAnySyncEnabled) {
            val mediaBackupAttributeModel = syncState.syncAnalytics
            backupAttributeUtil
                    .fillSyncDetails(mediaBackupAttributeModel)
            log.debug(TAG, "start backup after checking preconditions")
            // The service route needs a BackupCompletionParcelable, because the session travels as
            // an intent extra. Any other session type only logs an error at this point.
            if (syncUtils.shouldUseSyncService(backupSession.flags)) {
                log.debug(TAG, "SyncService : backup started ")
                // Backup is handled by the Sync Service
                if (backupSession is BackupCompletionParcelable) {
                    val parcelableBackupSession = backupSession as BackupCompletionParcelable?
                    val syncServiceIntent = intentFactory.createIntent(context, SyncService::class.java)
                    syncServiceIntent.putExtra("com.bridato.syncdrive.android.model.util.sync.extra.BACKUP_SESSION", parcelableBackupSession)
                    try {
                        val featureManager = featureManagerProvider.get()
                        // The feature flag chooses serviceHelper.startService or a plain
                        // context.startService.
                        if (featureManager.isFeatureEnabled("startSyncServiceInForeground")) {
                            log.debug(TAG, "start SyncService in foreground as configured from feature flag")
                            serviceHelper.startService(syncServiceIntent, SyncService::class.java)
                        } else {
                            log.debug(TAG, "start SyncService in background")
                            context.startService(syncServiceIntent)
                        }
                    } catch (e: Exception) {
                        // Any exception while starting the service ends the media part, so the
                        // session is not left waiting.
                        log.error(TAG, "Exception at startService(SyncService.class): %s", e.message)
                        backupSession.onMediaBackupFinished()
                    }
                } else {
                    log.error(TAG, "startActualBackUp, should be a ParcelableBackupSession !!!")
                }
            } else {
                log.debug(TAG, "backup initiated from alarm and sync adapter, start backup using backup helper")
                backUpHelperProvider.get().startBackUp(backupSession)
            }
        } else {
            log.debug(TAG, "SyncService : backupSession.onMediaBackupFinished()")
            reportResult("Background Tasks Account Not Eligible")
            backupSession.onMediaBackupFinished()
        }
        // Reached on every path that does not return early above, including the not-eligible
        // branch.
        syncPreferences.onBackupChecked()
    }

    fun manualStart(backupSession: BackupCompletionListener,
                    isInitialBackup: Boolean,
                    context: Context?,
                    isWiFiOnConfigured: Boolean,
                    isWiFiConnected: Boolean,
                    manualStartConfirmed: Boolean,
                    isRemoteOrManualBackup: Boolean,
                    flags: Int) {
        // Fills the contacts analytics before any check, so the model is filled even when this
        // method then stops.
        val contactsBackupAttributeModel = syncState.backupAnalytics
        backupAttributeUtil.fillSyncDetails(contactsBackupAttributeModel)

        log.info(TAG, "manualStart ::%b---isInitialBackup ::%b -- manualStartConfirmed ::%b ",
                isRemoteOrManualBackup, isInitialBackup, manualStartConfirmed)
        // For forced runs, the Wi-Fi warning stops media only when contact data classes are
        // supported, "contactBackupWiFiWarning" is on and an application is available. Otherwise
        // contact backup goes ahead.
        if (isRemoteOrManualBackup) {
            if (isWiFiOnConfigured && !isWiFiConnected && !manualStartConfirmed) {
                val app = syncUtils.getApplicationFrom(context)
                if (syncUtils.isContactDcSupported
                        && featureManagerProvider.get().isFeatureEnabled("contactBackupWiFiWarning") && app != null) {
                    app.onError("err_backup_on_mobile")
                    backupSession.onMediaBackupFinished()
                    return
                }
            }
        } else if (isWiFiOnConfigured && !isWiFiConnected && !syncUtils.isContactSyncOnAnyConnection) {
            log.info(TAG, "Can't make scheduled backup without WiFi.")
            syncUtils.startWaitingForWifi2(flags)
            reportResult("No Suitable Connection Available")
            backupSession.onMediaBackupFinished()
            return
        }
        // Clears the pending flag, so startContactsBackupIfNeeded selects sync mode from its third
        // argument alone.
        syncUtils.setContactSyncPending(false)
        // reset contacts status as per new sync start
        preferenceManager.saveContactsBackupStatus(-1)
        // Passes true as the second argument, the value startContactsBackupIfNeeded checks
        // together with the database sync status. This call's isInitialBackup goes as the third
        // argument, which sets the sync mode.
        startContactsBackupIfNeeded(backupSession, true, isInitialBackup)
    }

    /** True when this session's media transfer has uploaded at least one file. */
    fun hasUploadedFiles(): Boolean = uploadedCount > 0

    // Called by BackUpController when media finishes or fails. It signals the stored session, if
    // any, and removes the transfer observer that start(context, session) added.
    fun notifyMediaBackupFinished() {
        log.debug(TAG, "mediaBackupFinished is $backupSession")
        backupSession?.onMediaBackupFinished()
        mediaDataClassTransfer.removeObserver(this)
    }

    private fun notifyBackgroundTasksDisabled() {
        reportResult("Background Tasks Backup Not Enabled")
    }

    // Returns true when the contact path was taken, either by starting contact backup or by
    // finding status 1 already stored. On a false return it calls onContactsBackupFinished itself,
    // so callers need not do so.
    fun startContactsBackupIfNeeded(backupSession: BackupCompletionListener,
                                    isInitialBackup: Boolean,
                                    manualStartConfirmed: Boolean): Boolean {
        val flags = backupSession.flags
        var rt = false
        val fromAlarm = (flags and 4) > 0
        val nabPref = syncUtils.accountPreferences
        log.debug(TAG, " startContactsBackupIfNeeded*******: , fromAlarm = %b", fromAlarm)
        if (syncUtils.isContactDcSupported) {
            // Requires a true second argument and a database sync status of 1; otherwise rt stays
            // false.
            if (isInitialBackup && 1 == nabUtil.getContactsSyncStatsFromDatabase()) {
                // An alarm run before the interval has passed only logs, so rt stays false and
                // contacts are finished at the end.
                if (fromAlarm && !syncUtils.isTimeForScheduleSync(nabPref)) {
                    log.debug(TAG, "Sync triggered from alarm but nab sync interval not crossed")
                } else {
                    // A stored status of 1 marks contacts already done: the session is notified,
                    // but the method still returns true.
                    if (1 == preferencesEndPoint.getInt2("contacts_backup_status")) {
                        backupSession.onContactsBackupFinished()
                    } else {
                        syncUtils.resetContactBackupStatus()
                        // Disable a possible pending "contacts pending" notification while syncing
                        notificationManager.cancel(6558208)
                        if (!syncUtils.isContactSyncPendingFlag) {
                            syncNotificationListener.onVisibilityChanged(manualStartConfirmed)
                        }
                        analytics.markBackupStarted(2)
                        // Example: a true third argument gives mode 1. False with the pending flag
                        // set gives 2, and false without it gives 1.
                        val syncMode = if (manualStartConfirmed || !syncUtils.isContactSyncPendingFlag) 1 else 2
                        this.manualStartConfirmed = manualStartConfirmed
                        contactService.setSyncMode(syncMode)
                        // Both observers are added before contactService.start(), so this
                        // controller receives the completion or failure events of that run.
                        contactService.addBackUpObserver(backUpSkipAnalyticsProvider)
                        contactService.addBackUpObserver(this)
                        contactService.start()
                    }
                    rt = true
                }
            }
        } else {
            // Update last scheduled sync time, so that it doesn't get started
            // again in the same sync interval.
            preferencesEndPoint.putLong(System.currentTimeMillis(), "last_schedule_sync_sucess_time")
            syncUtils.markContactBackupFinished(2, manualStartConfirmed)
        }
        // Covers unsupported contact data classes and every branch where the checks failed, so the
        // session never waits on contacts that were not started.
        if (!rt) {
            backupSession.onContactsBackupFinished()
        }

        log.debug(TAG, " startContactsBackupIfNeeded*******: %s ", rt)
        return rt
    }

    // Cancels the media task, and cancels contact sync when status is 1 and media sync is not
    // stopped. It cancels upload items through the cached uploader and resets the sync state.
    // BackUpController passes its isUserInitiated value here.
    fun stopBackup(isRoaming: Boolean) {
        log.debug(TAG, "stopBackup.called")
        backgroundTask?.cancelTask()
        val contactSyncErrorOccurred = preferenceManager.getContactsBackupStatus(0)
        if (!syncUtils.isMediaSyncStopped && 1 == contactSyncErrorOccurred) {
            syncUtils.cancelContactSync(contactSyncErrorOccurred)
        }
        if (uploadTransfer == null) {
            // The uploader is fetched once and kept in uploadTransfer for later stops.
            uploadTransfer = uploadManagerFactory.getUploader()
        }
        uploadTransfer?.cancelBackupItems(isRoaming)

        syncState.setRunning(false)
        syncState.resetBackup()
    }

    // The sign-in notification and its "Need Authentication" result depend on the feature flag.
    // With the flag off, only a log line is written.
    fun showSignInNotification() {
        val showSignIn = featureManagerProvider.get().isFeatureEnabled("showSignInNotification")
        if (showSignIn) {
            log.debug(TAG, "Sign In notification Feature enabled")
            backUpNotification.showSignInNotificationIfDue()
            reportResult("Need Authentication")
        } else {
            log.debug(TAG, "Sign In notification Feature disabled")
        }

    }

}

/**
 * Observes the media backup manager and turns flag bitmasks into backup requests. The session work
 * is passed to backupLauncher: start to begin, hasUploadedFiles and notifyMediaBackupFinished at
 * the end, and stopBackup to cancel.
 */
open class BackUpController(private val context: Context,
                            private val syncNotificationListener: NotificationController,
                            protected val log: Logger2,
                            private val apiConfigManager: SncConfigManager,
                            private val syncPreferences: SyncPreferences,
                            private val syncState: SyncState,
                            private val nabUtil: NabUtil,
                            private val preferenceManager: PreferenceManager,
                            private val preferencesEndPoint: PreferencesApi,
                            private val androidAccountHelper: AccountHelper,
                            private val backupAttributeUtil: SyncAnalyticsRecorder,
                            private val syncUtils: SyncStateController,
                            protected val backupLauncher: BackupController,
                            private val vaultSyncManager: VaultSyncManager,
                            private val backgroundUploadAnalyticsProvider: Provider<BackgroundAnalyticsTracker>) : BackupListener {

    companion object {

        /**
         * No flag bits set, the same value BackupController exposes.
         */
        const val DEFAULT_FLAGS = 0
    }

    final override fun onBackUpStarted(backUpService: BackupManager) {
    }

    final override fun onBackUpProgress(backUpService: BackupManager, percentCompleted: Float) {
        log.debug("j", "onBackUpProgress")
    }

    /**
     * Sums duration, retry and failure counts over all items into the media analytics model; for
     * example, durations 3 and 5 add up to 8. "Files Uploaded" is reported only when
     * backupLauncher saw a processed count above 0.
     */
    final override fun onBackUpCompleted(backUpService: BackupManager) {
        val mediaBackupAttributeModel = syncState.syncAnalytics
        backupAttributeUtil.fillSyncAttributeModel(mediaBackupAttributeModel,
                backUpService.items.map { backupItem ->  backupItem.duration}.sum(),
                backUpService.items.map { backupItem -> backupItem.retryCount}.sum(),
                backUpService.items.map { backupItem -> backupItem.failureCount}.sum(),
                syncUtils.isSyncRunning())
        syncUtils.markMediaBackupFinished(syncState.syncAnalytics)

        // The observer is removed before the launcher is notified, so this manager sends no
        // further events for the finished run.
        backUpService.removeBackUpObserver(this)
        if (backupLauncher.hasUploadedFiles()) {
            reportResult("Files Uploaded")
        }
        backupLauncher.notifyMediaBackupFinished()
    }

    /**
     * Maps failReason to a result string and a recovery step, reading the flags that
     * backupAfterChecking stored. Every case ends by removing the observer, reporting the reason
     * and finishing the media part.
     */
    final override fun onBackUpFailed(backUpService: BackupManager, failReason: Int) {
        var reason = "No Suitable Connection Available"
        val flags = syncPreferences.backupFlags
        val forceRequest = SyncStateController.hasForceSyncFlags(flags);
        // Bit 2 is the bit that BackupController reads as manual start confirmed.
        val hasWifi = (flags and 2) > 0
        when (failReason) {
            302 -> {
                // Non-forced runs, or runs with bit 2 set, wait for Wi-Fi and keep the default
                // connection reason. Folder item backups also store backup_status 3.
                if (!forceRequest || hasWifi){
                    log.warn("j", "Can't make scheduled backup without WiFi.")
                    syncUtils.startWaitingForWifi2(flags)
                    if (backUpService is FolderItemBackup) {
                        preferencesEndPoint.putInt(3, "backup_status")
                    }
                } else {
                    // Forced runs without bit 2 show the mobile data error only when local sync is
                    // enabled and an application is available.
                    val application = syncUtils.getApplicationFrom(context)
                    if (syncUtils.hasLocalSyncEnabled() && application != null) {
                        application.onError("err_backup_on_mobile")
                    }
                    reason = "Files Failed To Upload"
                }
            }
            321 -> {
                // Restarts with flags 16, which is 0x10, the restoreLastFileInProgress bit. The
                // new run therefore skips the network and manual start checks in
                // backupAfterChecking.
                startBackup(16, context)
                reason = "Background Task Terminated By OS"
            }
            311 -> {
                log.warn("j", "Error! Can't make backup without WiFi or Mobile Network connected. Turn on WiFi or Mobile Network")
                // Forced runs choose one notification id and other runs the other; the reason
                // stays the default connection string.
                val idNotification = if(forceRequest) 6558034 else 6558018
                syncNotificationListener.onProgressUpdated(idNotification)
                val uiListener = syncUtils.getApplicationFrom(context)
                // The UI error appears only for a foreground app outside a scheduled run.
                if (uiListener != null && syncUtils.isAppInForeground() && !syncUtils.isSyncRunning()) {
                    uiListener.onError("err_conn")
                }
            }
            else -> {
                // Any reason other than 322 fills the analytics model and marks a media error. 322
                // only sends the collected analytics; both report files failed.
                if (failReason != 322) {
                    val mediaBackupAttributeModel = syncState.syncAnalytics
                    backupAttributeUtil.fillSyncAttributeModel(mediaBackupAttributeModel,
                            backUpService.items.map { backupItem ->  backupItem.duration}.sum(),
                            backUpService.items.map { backupItem -> backupItem.retryCount}.sum(),
                            backUpService.items.map { backupItem -> backupItem.failureCount}.sum(),
                            syncUtils.isSyncRunning())
                    syncUtils.markMediaBackupError(syncState.syncAnalytics)
                } else {
                    syncUtils.sendBackupAnalytics()
                }
                reason = "Files Failed To Upload"
            }
        }
        backUpService.removeBackUpObserver(this)
        reportResult(reason)
        backupLauncher.notifyMediaBackupFinished()
    }

    final override fun onContentTransferCompleted(backUpService: BackupManager) {
        log.debug("j", "onContentTransferCompleted")
        // A delta sync is requested as soon as content transfer ends, before onBackUpCompleted.
        vaultSyncManager.deltaSync2()
    }

    /**
     * Requests the backup through the sync adapter or launches it directly, if content backup is enabled.
     *
     * @param requestFlags backup request flags as java bitmask
     */
    private fun startBackup(requestFlags: Int, context: Context) {
        log.debug("j", "startBackup")
        // The session is built from the flags alone.
        val backupCompletion = BackupCompletionParcelable(requestFlags)
        log.debug("j", "startBackup ")
        // Example: flags 4 use the sync adapter, but 0x44 or a deactivated account call the
        // launcher directly. Flags 0 go through the sync adapter only when useSyncAdapterForBackup
        // is set.
        if (apiConfigManager.isBackupContentEnabled) {
            val flags = backupCompletion.flags
            // Flag 4 or sync adapter mode uses the sync adapter, unless flag 0x40 is set or the account is deactivated
            if ((flags and 4) > 0 || apiConfigManager.useSyncAdapterForBackup) {
                if ((flags and 0x40) > 0 || preferenceManager.isDvAccountDeactivated) {
                    backupLauncher.start(context, backupCompletion)
                } else {
                    val syncFlags = backupCompletion.flags
                    requestBackup(syncFlags)
                }
            } else {
                backupLauncher.start(context, backupCompletion)
            }
        } else {
            log.debug("j", "Backup not starting since content backup disabled")
            reportResult("Background Upload Disabled")
        }
    }

    private fun requestBackup(flags: Int) {
        log.debug("j", "requestBackup ")
        val extras = Bundle().apply {
            // The manual and expedited extras ask the framework to run this sync at once instead
            // of waiting for its usual scheduling. The flags travel as an extra so that the sync
            // run can read them back.
            putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            putBoolean("com.bridato.syncdrive.android.model.util.sync.extra.FLAG_SYNC_FROM_APP", true)
            putInt("com.bridato.syncdrive.android.model.util.sync.extra.FLAGS", flags)
        }
        // Requests the sync for the helper's account on the authority taken from the string
        // resource.
        ContentResolver.requestSync(androidAccountHelper.account, context.getString(R.string.backup_content_authority), extras)
    }

    /**
     * Starts backup with current selected configuration.
     *
     * @param context [Context]
     * @param options [BackupOptions]
     */
    open fun start(context: Context, options: BackupOptions) {
        log.debug("j", "start")
        // The options contribute only their flags; the context argument is passed through to
        // startBackup.
        startBackup(options.flags, context)
    }

    /**
     * Starts a backup with this controller's context, the flags built as CloudBackUpModel and
     * CellularBackUpViewModel build them: a user-forced run sets flag 1, mobile data adds flag 2.
     */
    fun startBackUp(isUserInitiated: Boolean, useMobileData: Boolean) {
        // Example: a user-initiated request on mobile data adds both flags. Bit 4 stays clear, so
        // startBackup uses the sync adapter only when useSyncAdapterForBackup is set.
        val options = UnsupportedBackupOptionsBuilder()
        if (isUserInitiated) {
            options.addFlagOneViaSuper()
        }
        if (useMobileData) {
            options.addFlagTwo()
        }
        start(context, options.build())
    }

    /**
     * Cancels long running tasks.
     */
    fun stopBackup(isUserInitiated: Boolean, terminatedByOS: Boolean) {
        // Marks the backup cancelled by the user and stores "BACKUP_CANCELLED_NEEDED". It stamps
        // the success time when a sync is scheduled or contacts are running, and reports an OS
        // termination if there was one. It then delegates cancellation to backupLauncher and ends
        // the media part directly.
        log.debug("j", "stopBackup.called")
        syncUtils.sendBackupAnalytics()
        syncState.isCancelledByUser = true

        nabUtil.nabPreferences.edit().putBoolean("BACKUP_CANCELLED_NEEDED", true).apply()

        // Stores the cancel time as the last scheduled sync time
        if (syncPreferences.isSyncScheduled || 1 == preferenceManager.getContactsBackupStatus(-1)) {
            preferencesEndPoint.putLong(System.currentTimeMillis(), "last_schedule_sync_sucess_time")
        }
        if (terminatedByOS) {
            reportResult("Background Task Terminated By OS")
        }
        backupLauncher.stopBackup(isUserInitiated)
        // Ends the media part through syncUtils, without going through
        // backupLauncher.notifyMediaBackupFinished.
        syncUtils.onMediaBackupFinishedDirect()
        syncUtils.trackSyncEvent(syncState.scanAnalytics)
    }

    /**
     * Fetches the tracker from the provider on every call and tags a one-entry "Result" map.
     */
    private fun reportResult(resultString: String) {
        val map = LinkedHashMap<String, String>()
        map.put ("Result", resultString)
        backgroundUploadAnalyticsProvider.get().tagBackgroundUploadTaskExecuted(map)
    }
}
