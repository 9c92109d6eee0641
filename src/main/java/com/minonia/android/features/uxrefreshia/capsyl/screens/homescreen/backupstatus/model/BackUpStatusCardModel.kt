/*
 * Drives the home-screen backup status card. It starts and stops backups through a shared backup
 * model and reads which sync settings and config flags are on. It also adds up how many items
 * still wait to be backed up. Media and document counts are read directly, while the contacts
 * count can arrive later from the sync service, so results are handed to a callback. Message and
 * call log totals come back from the message stats service into processMessagesStats, which writes
 * them to preferences. Contact sync totals are stored the same way and later read back for the
 * contacts pending-count math.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model

import android.app.ActivityManager
import android.content.Context
import com.bridato.syncdrive.android.model.analytics.HomeBackupAnalytics
import com.bridato.syncdrive.android.model.application.ErrorCallback
import com.bridato.syncdrive.android.model.application.NoOpErrorCallback
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupState
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.util.Logger2
import com.minonia.dependencyimpl.messageminder.MessageMinder
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupModel
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker
import com.minonia.nab.sync.LastSyncStatus
import com.minonia.nab.sync.SyncService2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Preference keys. CONTACTS_SYNC_COUNT is written by updateConnectionViewCard and read by
 * getPendingCount as the backed-up contact count. The message and call log keys are written only
 * by processMessagesStats.
 */
private const val CONTACTS_SYNC_COUNT = "contacts_sync_count"
private const val CONTACTS_LAST_SYNC_KEY = "contacts_last_sync_key"
private const val MESSAGES_SYNC_COUNT = "messages_sync_count"
private const val CALL_LOGS_SYNC_COUNT = "call_logs_sync_count"
/**
 * The calculated flag is only ever set to true here and is never cleared in this class.
 * PENDING_COUNT is set, read and removed by the pending-count helpers below.
 */
private const val IS_PENDING_COUNT_CALCULATED = "is_pending_count_calculated"
private const val PENDING_COUNT = "pending_count"
private const val CAT_TAG = "BackUpStatusCardModel"

@Suppress("LargeClass", "TooManyFunctions", "LongParameterList")
open class BackUpStatusCardModel constructor(
    private val logger: Logger2,
    private val backUpStatusModel: BackupModel,
    private val context: Context,
    private val syncConfigurationPrefHelper: SyncConfigurationPrefHelper,
    private val activityLauncher: ActivityLauncher,
    private val localMediaManager: LocalMediaManager,
    private val localDescriptionChecker: SafeDescriptionLoader,
    private val nabSyncManager: SyncService2,
    private val apiConfigManager: AppConfig,
    private val analyticsBackup: HomeBackupAnalytics,
    private val analyticsService: AnalyticsService,
    @Suppress("UnusedPrivateMember")
    activityManager: ActivityManager,
    private val backupErrorListener: ErrorCallback,
    private val reachability: ReachabilityMonitor,
    private val nabUtil: NabUtil,
    private val preferencesEndPoint: PreferencesApi,
    private val rcsFeatureVerifier: RcsFeatureChecker,
    private val messageMinderSDKManager: MessageMinder,
    contextPool: DispatcherProvider,
) : CoroutineScope {
    /**
     * This is the provider's default dispatcher, not a separate IO dispatcher. It is the whole
     * coroutineContext of this scope.
     */
    private val ioContext = contextPool.defaultDispatcher

    /**
     * Binds the given view model. Does nothing by default.
     */
    open fun bindViewModel(backupStatusCardViewModel: BackUpStatusCardViewModel) {
    }

    /**
     * Start backing up manually.
     */
    fun onManualBackupConfirmed() {
        logger.debug(CAT_TAG, "confirmed manual backup started")
        // Passes true, as startBackUpWithMobileData does. startBackUp and onBackupStarted pass
        // false.
        backUpStatusModel.setBackingUp(true)
    }

    /**
     * Starts a backup the user confirmed on mobile data; the confirmed start lets it run on a
     * Wi-Fi-only setting.
     */
    fun startBackUpWithMobileData() {
        logger.debug(CAT_TAG, "backup started with mobile data")
        backUpStatusModel.setBackingUp(true)
    }

    /**
     * Starts a backup under the stored network setting.
     */
    fun startBackUp() {
        logger.debug(CAT_TAG, "backup started")
        backUpStatusModel.setBackingUp(false)
    }

    fun isBackUpToCloudEnabled(): Boolean = syncConfigurationPrefHelper.isAnySyncEnabled()

    fun isBackUpToggleAllowed(): Boolean = apiConfigManager.isBackupEnabled()

    /**
     * Backup is on but the handset is not allowed to sync.
     */
    fun isWarningRequired(): Boolean = isBackUpToCloudEnabled() && !isSyncAllowed()

    /**
     * Refreshes the stored message and call log counts.
     */
    fun refreshStatus() {
        // Only call logs and messages have stats to refresh. The new counts arrive later in
        // processMessagesStats, not before this returns.
        if (isCallLogsOrMessagesSyncEnabled()) {
            updateConnectionManagerStats()
        }
    }

    /**
     * Indicates that manual backup was stopped
     */
    fun stopBackup() {
        logger.debug(CAT_TAG, "backup stop")
        // Resets the shared backup model rather than flagging a stop, so the card returns to its
        // initial model state.
        backUpStatusModel.reset()
    }

    /**
     * Called when a backup has started.
     */
    fun onBackupStarted() {
        logger.debug(CAT_TAG, "backup started")
        backUpStatusModel.setBackingUp(false)
    }

    /**
     * Notify backup errors
     */
    fun notifyBackupAborted() {
        // Picks the target for the error: the context itself if it implements ErrorCallback,
        // otherwise the injected listener. A NoOpErrorCallback listener becomes null, and then
        // nothing is reported.
        val errorCallback: ErrorCallback? =
            if (context is ErrorCallback) {
                context
            } else {
                backupErrorListener.let { if (it is NoOpErrorCallback) null else it }
            }
        errorCallback?.apply {
            // Even with a target, the error is sent only when the config allows error reporting.
            if (apiConfigManager.shouldReportErrors()) {
                onError("err_backup_aborted")
            }
        }
    }

    /**
     * Checks photos, videos, audio and documents in that order and returns true at the first
     * enabled type with a positive count. Any exception is logged and treated as nothing pending.
     */
    fun hasMediaPendingCount(): Boolean {
        try {
            val contentChecker = localMediaManager
            val photosEnabled = syncConfigurationPrefHelper.isSettingEnabled("photos.sync")
            if (photosEnabled) {
                // Only element 0 of the returned counts is read as the pending count. The same
                // index is used for every media type here and in getPendingCount.
                val pendingCount = contentChecker.getMediaCounts(MediaType.PICTURE)[0]
                if (pendingCount > 0) {
                    logger.debug(CAT_TAG, "hasMediaPendingCount PICTURE $pendingCount")
                    return true
                }
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("videos.sync")) {
                val pendingCount = contentChecker.getMediaCounts(MediaType.VIDEO)[0]
                if (pendingCount > 0) {
                    logger.debug(CAT_TAG, "hasMediaPendingCount VIDEO $pendingCount")
                    return true
                }
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("music.sync")) {
                val pendingCount = contentChecker.getMediaCounts(MediaType.AUDIO)[0]
                if (pendingCount > 0) {
                    logger.debug(CAT_TAG, "hasMediaPendingCount AUDIO $pendingCount")
                    return true
                }
            }

            if (syncConfigurationPrefHelper.isSettingEnabled("document.sync")) {
                // If a document description is found, its processed count decides the result
                // directly. A null description falls through to false.
                val description = localDescriptionChecker.findOrNull("DOCUMENT")
                description?.let {
                    val processedCount = it.processedCount
                    val hasPendingCount = processedCount > 0
                    if (hasPendingCount) {
                        logger.debug(CAT_TAG, "hasMediaPendingCount DOCUMENT $processedCount")
                    }
                    return hasPendingCount
                }
            }
            return false
        } catch (e: Exception) {
            logger.error(CAT_TAG, "Error hasMediaPendingCount ${e.message}")
            return false
        }
    }

    /**
     * Builds two totals: totalCount for documents, photos, videos and audio, and callLogCount for
     * call logs, messages and contacts. Disabled types and non-positive counts add nothing. For
     * example, documents 3, photos 5, audio 0, messages 2 and call logs 4 give (8, 6). If an
     * exception is thrown, the callback still gets whatever was added before the failure.
     */
    fun getPendingCount(callBack: (Long, Long) -> Unit) {
        var totalCount: Long = 0
        var callLogCount: Long = 0
        try {
            val contentChecker = localMediaManager
            val documentsEnabled = syncConfigurationPrefHelper.isSettingEnabled("document.sync")
            if (documentsEnabled) {
                localDescriptionChecker
                    .findOrNull("DOCUMENT")
                    ?.apply {
                        val processedCount = processedCount
                        if (processedCount > 0) {
                            totalCount += processedCount.toLong()
                        }
                        logger.debug(
                            CAT_TAG,
                            "getPendingCount DOCUMENT $totalCount, $processedCount",
                        )
                    }
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("photos.sync")) {
                val pendingCount = contentChecker.getMediaCounts(MediaType.PICTURE)[0]
                if (pendingCount > 0) {
                    totalCount += pendingCount
                }
                logger.debug(CAT_TAG, "getPendingCount PICTURE $totalCount, $pendingCount")
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("videos.sync")) {
                val pendingCount = contentChecker.getMediaCounts(MediaType.VIDEO)[0]
                if (pendingCount > 0) {
                    totalCount += pendingCount
                }
                logger.debug(CAT_TAG, "getPendingCount VIDEO $totalCount, $pendingCount")
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("music.sync")) {
                val pendingCount = contentChecker.getMediaCounts(MediaType.AUDIO)[0]
                if (pendingCount > 0) {
                    totalCount += pendingCount
                }
                logger.debug(CAT_TAG, "getPendingCount AUDIO $totalCount, $pendingCount")
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("calllogs.sync")) {
                localDescriptionChecker
                    .findOrNull("CALL_LOGS")
                    ?.apply {
                        val processedCount = processedCount
                        if (processedCount > 0) {
                            callLogCount += processedCount.toLong()
                        }
                        logger.debug(
                            CAT_TAG,
                            "getPendingCount CALL_LOGS $callLogCount, $processedCount",
                        )
                    }
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("messages.sync")) {
                localDescriptionChecker
                    .findOrNull("MESSAGES")
                    ?.apply {
                        val processedCount = processedCount
                        if (processedCount > 0) {
                            callLogCount += processedCount.toLong()
                        }
                        logger.debug(
                            CAT_TAG,
                            "getPendingCount MESSAGES $callLogCount, $processedCount",
                        )
                    }
            }
            if (syncConfigurationPrefHelper.isSettingEnabled("contacts.sync")) {
                val backedUpContactCount =
                    preferencesEndPoint.getIntOrDefault(
                        0,
                        CONTACTS_SYNC_COUNT,
                    )
                // -1 marks that no contacts description was found. It never passes the > 0 test,
                // so only the stored backed-up count decides whether to fetch.
                var pendingCount = -1
                localDescriptionChecker
                    .findOrNull("CONTACTS")
                    ?.let { pendingCount = it.processedCount }
                logger.debug(
                    CAT_TAG,
                    "contacts backedUpContactCount :  $backedUpContactCount" +
                        ", pendingCount $pendingCount",
                )
                // Fetches the live contact count when no backed-up count is stored yet or when the
                // description reports processed contacts. For example, stored 120 with no
                // description skips the fetch and reports the current totals.
                if (backedUpContactCount <= 0 || pendingCount > 0) {
                    // The contacts count is only known asynchronously, so the callback is invoked from there
                    nabSyncManager.retrieveItemCount { count ->
                        logger.debug(CAT_TAG, "contacts pending count :  $count")
                        if (count > 0) {
                            // Adds the gap between the live count and the stored one. A live count
                            // of 130 against 120 stored adds 10. A non-positive live count adds
                            // nothing.
                            callLogCount += getConsolidatedContactCount(count, backedUpContactCount).toLong()
                        }
                        callBack.invoke(totalCount, callLogCount)
                    }
                    // Returning here keeps the final callback below from firing too, since the
                    // contacts path invokes the callback itself, possibly after this method has
                    // returned.
                    return
                } else {
                    logger.debug(
                        CAT_TAG,
                        "no pending contact count $totalCount, $callLogCount",
                    )
                    callBack.invoke(totalCount, callLogCount)
                    return
                }
            }
            logger.debug(CAT_TAG, "total consolidated pending count $totalCount, $callLogCount")
            callBack.invoke(totalCount, callLogCount)
        } catch (e: Exception) {
            callBack.invoke(totalCount, callLogCount)
            logger.error(CAT_TAG, "Error During Scanning ${e.message}")
        }
    }

    /**
     * Returns the absolute difference of the two counts, in either direction, and 0 when they are
     * equal. For example, 100 and 120 give 20, and so do 120 and 100.
     */
    open fun getConsolidatedContactCount(
        nabCount: Int,
        backedUpContactCount: Int,
    ): Int {
        val count =
            if (nabCount > backedUpContactCount) {
                nabCount - backedUpContactCount
            } else if (backedUpContactCount > nabCount) {
                backedUpContactCount - nabCount
            } else {
                0
            }
        logger.debug(
            CAT_TAG,
            "getConsolidatedContactCount $nabCount, $backedUpContactCount, $count",
        )
        return count
    }

    open fun onDetach() {
        // do nothing intentionally
    }

    /**
     * Launches the data connection activity.
     */
    fun openDataSettings() {
        activityLauncher.launchSettingDataClass(context)
    }

    /**
     * Reports the backup state to analytics.
     *
     * @param backupState state of the backup
     */
    fun reportBackupState(backupState: BackupState, isOutOfStorage: Boolean) {
        // Analytics codes: SCANNING 0, IN_PROGRESS 1, COMPLETE 2, and -1 for every other state.
        val backUpState =
            when (backupState) {
                BackupState.IN_PROGRESS -> 1
                BackupState.COMPLETE -> 2
                BackupState.SCANNING -> 0
                else -> -1
            }
        analyticsBackup.sendHomeBackupIconClicked(backUpState, isOutOfStorage)
    }

    fun isAnyNetworkReachable(): Boolean = reachability.isNetworkAllowed("Any")

    fun isCellularReachable(): Boolean = reachability.isNetworkAllowed("Cellular")

    /**
     * Reads the flag that markPendingCountCalculated sets. It stays true across later
     * clearPendingCount calls, because those remove only the count.
     */
    fun isPendingCountCalculated(): Boolean = preferencesEndPoint.getBoolean2(IS_PENDING_COUNT_CALCULATED)

    fun setPendingCount(count: Int) {
        preferencesEndPoint.putInt(count, PENDING_COUNT)
    }

    fun clearPendingCount() {
        // After removal, getStoredPendingCount falls back to 0.
        preferencesEndPoint.remove(PENDING_COUNT)
    }

    fun getStoredPendingCount(): Int = preferencesEndPoint.getIntOrDefault(0, PENDING_COUNT)

    fun markPendingCountCalculated() {
        preferencesEndPoint.putBoolean(IS_PENDING_COUNT_CALCULATED, true)
    }

    /**
     * Documents count as media here, which matches the four types summed into totalCount in
     * getPendingCount.
     */
    fun isMediaSyncEnabled(): Boolean {
        return (
            syncConfigurationPrefHelper.isSettingEnabled("photos.sync") ||
                syncConfigurationPrefHelper.isSettingEnabled("videos.sync") ||
                syncConfigurationPrefHelper.isSettingEnabled("music.sync") ||
                syncConfigurationPrefHelper.isSettingEnabled("document.sync")
        )
    }

    fun isCallLogsOrMessagesSyncEnabled(): Boolean =
        (
            syncConfigurationPrefHelper.isSettingEnabled("calllogs.sync") ||
                syncConfigurationPrefHelper.isSettingEnabled("messages.sync")
        )

    fun isContactsSyncEnabled(): Boolean = syncConfigurationPrefHelper.isSettingEnabled("contacts.sync")

    fun isBackupStatusFeatureEnabled(): Boolean = apiConfigManager.isBackupStatusFeatureEnabled()

    fun isConnectionStatusFeatureEnabled(): Boolean = apiConfigManager.isConnectionStatusFeatureEnabled()

    fun isSyncAllowed(): Boolean = apiConfigManager.isSyncAllowed

    /**
     * The message stats refresh is only started here, and callBack does not wait for it. With
     * contacts sync on, callBack runs after the last sync information arrives, and it runs even
     * when that information is null.
     */
    fun updateConnectionViewCard(callBack: () -> Unit) {
        logger.debug(CAT_TAG, "updateConnectionViewCard")
        if (isCallLogsOrMessagesSyncEnabled()) {
            updateConnectionManagerStats()
        }
        if (isContactsSyncEnabled()) {
            val invokeCalled: (LastSyncStatus?) -> Unit = { lastSyncStatus ->
                lastSyncStatus?.let {
                    logger.debug(CAT_TAG, "updateConnectionViewCard ${it.totalItemCount}")
                    // Stores the last successful sync time and total item count. getPendingCount
                    // later treats this item count as the backed-up contact count.
                    preferencesEndPoint.putLong(it.lastSuccessSyncTime, CONTACTS_LAST_SYNC_KEY)
                    preferencesEndPoint.putInt(it.totalItemCount, CONTACTS_SYNC_COUNT)
                }
                callBack.invoke()
            }
            nabUtil.getAccountName()
            nabSyncManager.retrieveLastSyncInformation(invokeCalled)
        } else {
            callBack.invoke()
        }
    }

    /**
     * Keeps the total count of a running backup as its pending count and refreshes the stats.
     */
    fun updateConnectionManagerStats(totalCount: Int) {
        logger.debug(CAT_TAG, "updateConnectionManagerStats $totalCount")
        // Stores the given total as the pending count before starting the stats refresh.
        setPendingCount(totalCount)
        updateConnectionManagerStats()
    }

    fun updateConnectionManagerStats() {
        // Passes processMessagesStats as the completion, so results are written to preferences
        // whenever the service calls back.
        messageMinderSDKManager.startService(::processMessagesStats, false)
    }

    /**
     * A throwable is only logged, and non-null stats are still processed. Each list contributes
     * only the count of its first entry. RCS is read only when RCS messages are enabled. The
     * message total is rcs + sms + mms, so sms 10, mms 2 and rcs 3 store 15, with call logs stored
     * separately. If the stats are null, the previously stored values stay in place.
     */
    fun processMessagesStats(messagesStats: UsageStatistics?, throwable: Throwable?) {
        throwable?.message?.let { message ->
            logger.debug(CAT_TAG, "error in executing message stats completion block is %s", message)
        }
        messagesStats?.apply {
            val countSummary = CountSummary()
            callsList?.let {
                if (it.isNotEmpty()) {
                    countSummary.setCall(it[0].count.toInt())
                }
            }
            smsList?.let {
                if (it.isNotEmpty()) {
                    countSummary.setSms(it[0].count.toInt())
                }
            }
            mmsList?.let {
                if (it.isNotEmpty()) {
                    countSummary.setMms(it[0].count.toInt())
                }
            }
            if (rcsFeatureVerifier.isRcsMessagesEnabled()) {
                rcsList?.let {
                    if (it.isNotEmpty()) {
                        countSummary.setRcs(it[0].count.toInt())
                    }
                }
            }
            countSummary.setTotal((countSummary.rcs + countSummary.sms + countSummary.mms))
            preferencesEndPoint.putLong(countSummary.call.toLong(), CALL_LOGS_SYNC_COUNT)
            preferencesEndPoint.putLong(countSummary.total.toLong(), MESSAGES_SYNC_COUNT)
        }
    }

    /**
     * The context holds only the dispatcher and no Job, so coroutines launched in this scope have
     * no shared parent to cancel.
     */
    override val coroutineContext: CoroutineContext
        get() = ioContext
}
