package com.minonia.android.backupskip

import android.content.Context
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.messageminder.MessagesService
import com.minonia.nab.sync.SyncService2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Watches the backups and, when none has completed within the configured number of days
 * (backUpSkippedEventTriggerIntervalInDays), records why the backup was skipped.
 */
class BackUpSkipAnalyticsProvider(
    private val applicationScopeProvider: dagger.internal.Provider<*>,
    private val sncConfigManager: SncConfigManager,
    private val preferenceManager: PreferenceManager,
    private val schedulerProvider: dagger.internal.Provider<*>,
    private val reachabilityMonitor: ReachabilityMonitor,
    private val dispatcherProvider: DispatcherProvider,
    private val authTokenStorage: AuthTokenStorage,
    private val messagesServiceFactory: MessagesService.MessagesServiceFactory,
    private val syncService: SyncService2,
    private val nabUtil: NabUtil,
    private val context: Context,
    private val log: Logger2,
) : BackupListener {

    /** A contacts-only account runs the app in stand-alone mode and has no media backup. */
    val isContactsOnly: Boolean
        get() = authTokenStorage.isStandAloneMode()

    /** Starts watching: the last completed backup time is taken as now when none is known yet. */
    fun register() {
        if (0L >= preferenceManager.getLong3(0L, LAST_BACKUP_COMPLETED)) {
            preferenceManager.saveLong(System.currentTimeMillis(), LAST_BACKUP_COMPLETED)
        }
    }

    /**
     * Checks, off the main thread, whether the backup has been skipped for longer than the
     * configured interval; if so the skip conditions are logged once per interval.
     */
    fun launchCheckConditions(permissionManager: dagger.internal.Provider<*>) {
        (applicationScopeProvider.get() as CoroutineScope).launch(dispatcherProvider.ioDispatcher) {
            val interval = TimeUnit.DAYS.toMillis(sncConfigManager.backUpSkippedEventTriggerIntervalInDays.toLong())
            val now = System.currentTimeMillis()
            val lastCompleted = preferenceManager.getLong3(now, LAST_BACKUP_COMPLETED)
            val lastReported = preferenceManager.getLong3(0L, LAST_SKIP_REPORTED)
            if (now - lastCompleted >= interval && now - lastReported >= interval) {
                val syncAccount = nabUtil.accountName
                syncService.retrievePendingContacts({ pending ->
                    log.logInfo(TAG, "backup skipped: contactsOnly=%b network=%s allowed=%b pendingContacts=%d",
                        isContactsOnly, reachabilityMonitor.networkType,
                        reachabilityMonitor.isNetworkAllowed("Any"), pending)
                }, syncAccount)
                preferenceManager.saveLong(now, LAST_SKIP_REPORTED)
            }
        }
    }

    override fun onBackUpStarted(backupManager: BackupManager) {
    }

    override fun onBackUpCompleted(backupManager: BackupManager) {
        preferenceManager.saveLong(System.currentTimeMillis(), LAST_BACKUP_COMPLETED)
    }

    override fun onBackUpFailed(backupManager: BackupManager, errorCode: Int) {
    }

    override fun onContentTransferCompleted(backupManager: BackupManager) {
    }

    override fun onBackUpProgress(backupManager: BackupManager, progress: Float) {
    }

    companion object {
        private const val TAG = "BackUpSkipAnalyticsProvider"
        private const val LAST_BACKUP_COMPLETED = "backup_skip_last_backup_completed"
        private const val LAST_SKIP_REPORTED = "backup_skip_last_reported"
    }
}
