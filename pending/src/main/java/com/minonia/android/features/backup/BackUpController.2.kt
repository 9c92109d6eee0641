package com.minonia.android.features.backup

import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.accounts.AccountHelper
import com.minonia.android.notification.NotificationController
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker
import com.minonia.mobilecomponents.android.backup.BackupCompletionParcelable
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemBackup
import javax.inject.Provider

/**
 * Listens to one backup run at a time: every terminal callback (completed or failed) removes this
 * listener and calls notifyMediaBackupFinished on the launcher, so a new run must register again.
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

        const val DEFAULT_FLAGS = 0
    }

    final override fun onBackUpStarted(backUpService: BackupManager) {
    }

    final override fun onBackUpProgress(backUpService: BackupManager, percentCompleted: Float) {
        log.debug("j", "onBackUpProgress")
    }

    /**
     * Sums duration, retry and failure counts over all items before the backup is marked finished,
     * so the attribute model holds the totals when it is handed to markMediaBackupFinished.
     */
    final override fun onBackUpCompleted(backUpService: BackupManager) {
        val mediaBackupAttributeModel = syncState.mediaBackupAttributeModel
        backupAttributeUtil.fillSyncAttributeModel(mediaBackupAttributeModel,
                backUpService.items.map { backupItem ->  backupItem.duration}.sum(),
                backUpService.items.map { backupItem -> backupItem.retryCount}.sum(),
                backUpService.items.map { backupItem -> backupItem.failureCount}.sum(),
                syncUtils.isSyncRunning())
        syncUtils.markMediaBackupFinished(syncState.mediaBackupAttributeModel)

        // Detach before notifying the launcher, so a run it starts from notifyMediaBackupFinished
        // does not report back to this run's listener.
        backUpService.removeListener(this)
        // Success is only reported when files were uploaded; a run that uploaded nothing sends no
        // result analytics.
        if (backupLauncher.hasUploadedFiles()) {
            reportResult("Files Uploaded")
        }
        backupLauncher.notifyMediaBackupFinished()
    }

    final override fun onBackUpFailed(backUpService: BackupManager, failReason: Int) {
        // This default reason is kept only when failReason is 302 and the first branch is taken,
        // or when it is 311.
        var reason = "No Suitable Connection Available"
        val flags = syncPreferences.currentConnectionFlags()
        val forceRequest = SyncStateController.hasForceSyncFlags(flags);
        // Bit 2 of the current connection flags, as the name hasWifi treats it.
        val hasWifi = (flags and 2) > 0
        when (failReason) {
            302 -> {
                // Unless the request is forced and hasWifi is false, the run waits for the
                // connection by way of startWaitingForWifi2 instead of counting as failed.
                if (!forceRequest || hasWifi){
                    log.warn("j", "Can't make scheduled backup without WiFi.")
                    syncUtils.startWaitingForWifi2(flags)
                    // The backup status preference is written only for folder item backups.
                    if (backUpService is FolderItemBackup) {
                        preferencesEndPoint.putInt(3, "backup_status")
                    }
                } else {
                    val application = syncUtils.getApplicationFrom(context)
                    // The UI error is raised only when local sync is enabled and an application
                    // instance is found.
                    if (syncUtils.hasLocalSyncEnabled() && application != null) {
                        application.onError("err_backup_on_mobile")
                    }
                    reason = "Files Failed To Upload"
                }
            }
            321 -> {
                // Restarts the backup at once with request flags 16 before the failure is
                // reported.
                startBackup(16, context)
                reason = "Background Task Terminated By OS"
            }
            311 -> {
                log.warn("j", "Error! Can't make backup without WiFi or Mobile Network connected. Turn on WiFi or Mobile Network")
                // The notification id depends on whether the current connection flags carry force
                // sync flags.
                val idNotification = if(forceRequest) 6558034 else 6558018
                syncNotificationListener.onProgressUpdated(idNotification)
                val uiListener = syncUtils.getApplicationFrom(context)
                // The connection error is shown only while the app is in the foreground and no
                // sync is running.
                if (uiListener != null && syncUtils.isAppInForeground() && !syncUtils.isSyncRunning()) {
                    uiListener.onError("err_conn")
                }
            }
            else -> {
                // For 322 only backup analytics are sent; every other unmatched reason records the
                // item totals and marks the media backup as errored.
                if (failReason != 322) {
                    val mediaBackupAttributeModel = syncState.mediaBackupAttributeModel
                    backupAttributeUtil.fillSyncAttributeModel(mediaBackupAttributeModel,
                            backUpService.items.map { backupItem ->  backupItem.duration}.sum(),
                            backUpService.items.map { backupItem -> backupItem.retryCount}.sum(),
                            backUpService.items.map { backupItem -> backupItem.failureCount}.sum(),
                            syncUtils.isSyncRunning())
                    syncUtils.markMediaBackupError(syncState.mediaBackupAttributeModel)
                } else {
                    syncUtils.sendBackupAnalytics()
                }
                reason = "Files Failed To Upload"
            }
        }
        // Runs for every failReason, so each failure detaches the listener, reports exactly one
        // reason and notifies the launcher.
        backUpService.removeListener(this)
        reportResult(reason)
        backupLauncher.notifyMediaBackupFinished()
    }

    final override fun onContentTransferCompleted(backUpService: BackupManager) {
        log.debug("j", "onContentTransferCompleted")
        // Triggers a vault delta sync once content transfer ends, apart from the completed or
        // failed callbacks.
        vaultSyncManager.deltaSync2()
    }

    /**
     * Requests the backup through the sync adapter or launches it directly, if content backup is enabled.
     *
     * @param requestFlags backup request flags as java bitmask
     */
    private fun startBackup(requestFlags: Int, context: Context) {
        log.debug("j", "startBackup")
        val backupCompletion = BackupCompletionParcelable(requestFlags)
        log.debug("j", "startBackup ")
        // With content backup disabled nothing starts; only the disabled result is reported.
        if (apiConfigManager.isBackupContentEnabled) {
            val flags = backupCompletion.flags
            // Flag 4 or sync adapter mode uses the sync adapter, unless flag 0x40 is set or the account is deactivated
            if ((flags and 4) > 0 || apiConfigManager.useSyncAdapterForBackup()) {
                // Flag 0x40 or a deactivated account makes the launcher start the backup directly
                // even in sync adapter mode.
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
            // Manual and expedited extras ask the sync framework to run the sync now instead of on
            // its schedule.
            putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
            putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
            putBoolean("com.bridato.syncdrive.android.model.util.sync.extra.FLAG_SYNC_FROM_APP", true)
            // The request flags travel in the extras so the sync adapter can rebuild the same
            // request.
            putInt("com.bridato.syncdrive.android.model.util.sync.extra.FLAGS", flags)
        }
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
        startBackup(options.flags, context)
    }

    /**
     * Cancels long running tasks.
     */
    fun stopBackup(isUserInitiated: Boolean, terminatedByOS: Boolean) {
        log.debug("j", "stopBackup.called")
        syncUtils.sendBackupAnalytics()
        // Set before the launcher is stopped, so callbacks raised while stopping see the run as
        // cancelled.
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
        syncUtils.onMediaBackupFinishedDirect()
        syncUtils.trackSyncEvent(syncState.scanAnalytics)
    }

    private fun reportResult(resultString: String) {
        val map = LinkedHashMap<String, String>()
        map.put ("Result", resultString)
        // A new tracker is taken from the provider for each report.
        backgroundUploadAnalyticsProvider.get().tagBackgroundUploadTaskExecuted(map)
    }
}
