/*
 * Drives the backup status card by turning backup-service callbacks, preference changes, media
 * scans, contact changes and a settings broadcast into one BackupStatus value held in a state
 * flow, plus a few dialog flags. Every event funnels into checkBackupStatus, checkPendingItems or
 * updateBackupStatusCard, which recompute the shared counters and write the card through
 * updateCard. updateCard refuses any state other than IN_PROGRESS while the stored preferences
 * report a backup in progress, so in-progress display wins over scans and pending checks. The
 * atomic isBackUpRunning flag gates checkPendingItems so that only one pending check runs at a
 * time. registerListener must run before events arrive, and unRegisterListener detaches the same
 * sources.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupState
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupStatus
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model.BackUpStatusCardModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.view.BackUpOnMobileDataDialogAction
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService
import com.minonia.mockable.android.content.ContentWrapper
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.mockable.java.lang.MockableObject
import com.minonia.nab.sync.ContactContentObserver

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The primary View Model of the backup status card.
 * This View Model is the source of all State updates to the View of the card.
 * Each constructor parameter defines an external dependency that either changes the state of the View or
 * is required for computation of the view state
 *
 * @property log to be used for logging
 * @property preferencesEndPoint used to access backup state preferences from the data store
 * @property preferenceManager used to access backup state preferences from the data store
 * @property digitalVaultBackUpService used to interact with the digital vault backup service
 * @property backUpStatusCardModel the business logic to be exercised
 * @property localMediaManager used to preform media scans to keep the View up to date
 * @property converter a converter to help manage to Date/Time
 * @property resources the resources
 * @property intentFilterFactory a way create intent filters while being unit test friendly
 * @property localFileCacheHashDb a local database of cached file hashes
 * @property localBroadcastManager the local broadcast manager to receive local broadcast
 * @property contextPool dispatchers used by the Kotlin coroutine system
 * @property mApiConfigManager an instance of the system config
 * @property sncConfigProvider an instance of the snc config
 * @property featureManagerProvider an instance to access feature flags
 */
class BackUpStatusCardViewModel(
    private val log: Logger2,
    private val preferencesEndPoint: BasePreferences,
    private val preferenceManager: PreferenceManager,
    private val digitalVaultBackUpService: DigitalVaultBackUpService,
    private val backUpStatusCardModel: BackUpStatusCardModel,
    private val localMediaManager: LocalMediaManager,
    private val converter: FormatUtils,
    private val resources: Resources,
    private val intentFilterFactory: ContentWrapper,
    private val localFileCacheHashDb: QHashMigration,
    private val localBroadcastManager: LocalBroadcastWrapper,
    private val contextPool: DispatcherProvider,
    private val mApiConfigManager: SncConfigManager,
    private val sncConfigProvider: SncConfigProvider,
    private val settingHelper: HowToBackUpSettingHelper,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val backUpSdk: BackUpManagerProxy,
    private val systemUtils: MockableObject
) : ViewModel(),
    BackUpStatusCardActions,
    SharedPreferences.OnSharedPreferenceChangeListener,
    BackupListener,
    LocalMediaManager.MediaScanListener,
    ContactContentObserver.ContactChangeListener,
    CoroutineScope
{
    // Local State used to calculate how much of data class is being transferred
    private var transferredCount = 0
    // Denominator of the progress percentage; either the pending media count plus the second
    // pending value, the vault service's total, or a stored pending count, and reset to 0 after
    // each completion or failure.
    private var totalCount = 0
    // Second value passed to the getPendingCount callback; added to mediaItemCount to form
    // totalCount.
    private var pendingMediaCount = 0
    // First getPendingCount value, or the vault service's totalCount once a backup reports files.
    private var mediaItemCount = 0

    // Local State stored for Last Backup Time updates
    private var initialSyncDate: Date? = null
    // Taken from last_schedule_sync_sucess_time when that is positive; otherwise raised to the
    // initial sync date if it is earlier than that date.
    private var lastBackupDate: Date? = null

    // Set once a backup was seen running before it completed; used when formatting the last backup time
    private var hasScanned = false

    // Local State for tracking uploaded state
    private var isUploading = false
    // Result of the last pending media scan
    private var hasPendingItems = false

    // Read/Write Referential State for status checks
    private val isBackUpRunning = AtomicBoolean(false)
    // Set when the pending count is above zero, or when no backup is running, complete or in
    // progress; cleared when the backup is complete. triggerAutoBackUp and reportBackupState read
    // it.
    private val isBackUpPending = AtomicBoolean(false)

    // Flow to represent the state of the Card.  Based on changes to this State the View will re-draw.
    private val backUpStatusState = MutableStateFlow(BackupStatus(
        backupState = BackupState.COMPLETE,
        progressCount = 0,
        totalCount = totalCount,
        percentage = 1.0F,
        lastBackupElapsetTime = "",
        lastBackupTime = ""
    ))

    // Backup toggle state of the card
    private val isBackUpEnabled = MutableStateFlow(false)
    // Written only by updateBackUpToggleState; true when the toggle is allowed or a warning is
    // required.
    private val showBackupToggle = MutableStateFlow(false)
    // Written only by updateBackUpToggleState.
    private val showWarning = MutableStateFlow(false)


    // Triggers for some extra dialog controls outside the context of pure backup flow state
    private val showCancelDialog = mutableStateOf(false)
    // Exposed through getProgressState; set by startBackUp on cellular when the alert flag is off,
    // and cleared by dismiss and startBackUpTask.
    private val showStartBackupDialog = mutableStateOf(false)

    // Alpha of the card's progress view, dimmed while a backup is in progress
    private val progressAlpha = mutableFloatStateOf(1f)

    // For showing dialog for mobile data
    private val showMobileDataAlert = MutableStateFlow(false)
    // Read-only view exposed by getMobileDataAlertFlow; set by startBackUp or triggerAutoBackUp
    // and cleared by handleMobileDataDialogAction.
    private val mobileDataAlertState: StateFlow<Boolean> = showMobileDataAlert

    // Coroutines launched from this class's own scope run on the default dispatcher, while the
    // alpha collector in registerListener runs in viewModelScope.
    override val coroutineContext = contextPool.defaultDispatcher

    // Re-checks the pending items when the settings change
    private val settingsChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("LongLogTag")
        override fun onReceive(context: Context?, intent: Intent?) {
            // Registered for the "settings_changed" local broadcast in registerListener and
            // removed in unRegisterListener.
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onReceive")
            checkPendingItems()
        }
    }

    /**
     * Kicks off the backup process
     */
    fun startBackUp() {
        // The card's current state selects the action, so a tap does different things depending on
        // what the card shows.
        val status = backUpStatusState.value.backupState
        if (status != BackupState.NOTHING_SELECTED) {
            backUpStatusCardModel.reportBackupState(status, isBackUpPending.get())
        }
        // With at least one class selected and no network, the backup is aborted; an IN_PROGRESS
        // card skips this so that it can still open the cancel dialog.
        if (hasDataClassSelected() && !backUpStatusCardModel.isAnyNetworkReachable() && status != BackupState.IN_PROGRESS) {
            backUpStatusCardModel.notifyBackupAborted()
        } else {
            when (status) {
                BackupState.SCANNING,
                BackupState.COMPLETE,
                BackupState.READY_TO_BACKUP -> {
                    // On cellular without the WIFI_AND_MOBILE setting, the user is asked first
                    // instead of starting: a mobile data alert when the flag is on, otherwise the
                    // start dialog. Example: cellular with a Wi-Fi-only setting and the flag off
                    // sets showStartBackupDialog.
                    if (backUpStatusCardModel.isCellularReachable() &&
                        settingHelper.getSetting() != HowToBackUpSetting.WIFI_AND_MOBILE
                    ) {
                        if (featureManagerProvider.get().isFeatureEnabled("mobileDataAlertPromptEnabled")) {
                            showMobileDataAlert.value = true
                        } else {
                            showStartBackupDialog.value = true
                        }
                    } else {
                        startBackUpTask(false)
                    }
                }
                // Only opens the cancel dialog; resume() performs the actual stop.
                BackupState.IN_PROGRESS -> showCancelDialog.value = true
                BackupState.NOTHING_SELECTED -> {
                    log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "backUp --> NoDataClassSelected")
                    backUpStatusCardModel.openDataSettings()
                }
                BackupState.MIGRATION_IN_PROGRESS -> {
                    log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "backUp --> MIGRATION_IN_PROGRESS")
                }
                else -> { /** no op **/ }
            }
        }
    }

    /**
     * Mirrors the progress status to data to the View based on the State of the BackupView
     */
    fun notifyProgress() {
        // Example: 3 transferred of 12 gives 0.25. When either count is 0 the result is 0.01, the
        // same small value startBackUpTask and onBackUpStarted post.
        val percentage: Float
        percentage = when {
            transferredCount > 0 && totalCount > 0 -> {
                transferredCount.toFloat() / totalCount
            }
            else -> {
                0.01f
            }
        }
        // The displayed count is capped at totalCount. Example: 15 transferred of 12 shows 12.
        val transCount = if (transferredCount > totalCount) totalCount else transferredCount

        val logstring = "backUpProgressUpdate - total count :: $totalCount transferred count :: $transferredCount progress percent :: $percentage"
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, logstring)

        updateCard(
            BackupState.IN_PROGRESS,
            transCount,
            totalCount,
            percentage
        )
    }

    @SuppressLint("LongLogTag")
    fun checkBackupStatus(completeBackup: Boolean) {

        // Either a completed backup or at least one selected class lets the status be
        // re-evaluated; otherwise only the NOTHING_SELECTED path at the end applies.
        val hasDataClass = hasDataClassSelected()
        if (completeBackup || hasDataClass) {

            var checkAndUpdate = true

            // Not running and complete: pending is cleared, and the card is refreshed through the
            // connection view callback below.
            if (!isBackUpRunning.get() && isBackUpComplete()) {
                isBackUpPending.set(false)
                log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkBackupStatus Backup Success")
            } else if (hasBackupStatusInProgress()) {
                isUploading = true
                isBackUpRunning.set(false)
                checkAndUpdate = false
            } else if (!isBackUpRunning.get() && !isBackUpComplete() && !hasBackupStatusInProgress()) {
                log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkBackupStatus other")
                isBackUpPending.set(true)
            } else {
                // Remaining case: the backup is running but the preferences do not yet show it in
                // progress, so the card is rebuilt directly without the connection callback.
                checkAndUpdate = false
                updateBackupStatusCard()
            }
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkBackupStatus completed with updateBackupStatus $checkAndUpdate")
            if (checkAndUpdate) {
                // The pending scan and card rebuild happen only inside the callback, so they run
                // whenever the card model invokes it.
                backUpStatusCardModel.updateConnectionViewCard {
                    refreshPendingItems()
                    updateBackupStatusCard()
                    log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkBackupStatus updateConnectionViewCard callback success")
                }
            }
        } else if (!hasDataClass && !hasBackupStatusInProgress()) {
            updateCard(BackupState.NOTHING_SELECTED, 0, totalCount, 0.0F)
        }
    }

    @SuppressLint("LongLogTag")
    fun checkPendingItems() {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkPendingItems ${isBackUpRunning.get()}/$hasPendingItems")
        // Sets the flag and reads its old value in one step, so a second call that arrives while a
        // check is running returns at once. Each branch below clears the flag again; the last
        // branch does so only inside the pending-count callback.
        if (!isBackUpRunning.getAndSet(true)) {
            launch(contextPool.defaultDispatcher) {
                val hasPendingMedia = backUpStatusCardModel.hasMediaPendingCount()
                // During the hash migration the card shows MIGRATION_IN_PROGRESS, and the pending
                // scan result is dropped.
                if (localFileCacheHashDb.isHashUpdateInProgress()) {
                    log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkPendingItems KEY_HASH_UPDATE_FOR_Q_IN_PROGRESS")
                    isBackUpRunning.set(false)
                    clearHasPendingItems()
                    updateCard(
                        BackupState.MIGRATION_IN_PROGRESS,
                        0,
                        getTotalCount(),
                        0.0F
                    )
                } else if (hasPendingMedia && !hasPendingItems()) {
                    log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkPendingItems PENDING MEDIA ITEM")
                    showScanningState()
                    refreshPendingItems()
                    isBackUpRunning.set(false)
                } else {
                    // Example: 4 and 3 give a total of 7, which marks the backup pending and shows
                    // READY_TO_BACKUP. If both are 0, the card shows COMPLETE at 1.0 and pending
                    // is cleared.
                    backUpStatusCardModel.getPendingCount { mediaPendingItem, deviceBackUpPendingItem ->
                        mediaItemCount = mediaPendingItem.toInt()
                        pendingMediaCount = deviceBackUpPendingItem.toInt()

                        setTotalCount(pendingMediaCount + mediaItemCount)
                        isBackUpPending.set(getTotalCount() > 0)

                        if (getTotalCount() > 0) {
                            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkPendingItems PENDING")
                            updateCard(
                                BackupState.READY_TO_BACKUP,
                                getTransferredCount(),
                                getTotalCount(),
                                0.0F
                            )
                        } else {
                            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "checkPendingItems COMPLETE")
                            updateCard(
                                BackupState.COMPLETE,
                                getTransferredCount(),
                                getTotalCount(),
                                1.0F
                            )
                        }
                        isBackUpRunning.set(false)
                        clearHasPendingItems()
                    }
                }
            }
        }
    }

    // The same state instance that the collector in registerListener writes to: 0.4 while
    // IN_PROGRESS and 1.0 otherwise.
    fun getProgressAlpha(): MutableFloatState {
        return progressAlpha
    }

    /**
     * Flow holding the card's backup state
     */
    fun getBackupStatusFlow(): MutableStateFlow<BackupStatus> {
        // Returns the mutable flow itself, so callers can also write the card state.
        return backUpStatusState
    }

    fun getMobileDataAlertFlow(): StateFlow<Boolean> {
        return mobileDataAlertState
    }

    fun getTransferredCount(): Int {
        return transferredCount
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    // True when any of the media, call log/message or contacts classes is enabled.
    fun hasDataClassSelected(): Boolean {
        return backUpStatusCardModel.isMediaSyncEnabled() ||
                backUpStatusCardModel.isCallLogsOrMessagesSyncEnabled() ||
                backUpStatusCardModel.isContactsSyncEnabled()
    }
    /**
     * Determines if the back up service and content communication agents report a full completed backup
     */
    fun isBackUpComplete(): Boolean {
        // -1 means the key is unset. Each key, when set, holds 1 (in progress), 2 (complete) or
        // the 3 that onBackUpFailed writes for backup_status.
        val backUpStatus = preferencesEndPoint.getPreferences().getInt("backup_status", -1)
        val mmBackUpStatus = preferencesEndPoint.getPreferences().getInt("mm_backup_status", -1)
        val contactBackStatus = preferenceManager.getContactsBackupStatus(-1)
        // Bitwise OR: any -1 makes the result -1, so the first clause needs all three keys set and
        // ORing to 2. Example: 2|2|2 = 2 is complete, but 1|2|2 = 3 and 3|2|2 = 3 are not. The
        // other clauses accept partly unset sets: contacts alone, backup_status alone,
        // backup_status with mm, or backup_status with contacts. Sets that contain
        // mm_backup_status without backup_status never count as complete.
        return BACKUP_STATUS_COMPLETE == (backUpStatus or mmBackUpStatus or contactBackStatus)
                || (BACKUP_STATUS_COMPLETE == contactBackStatus &&
                -1 == mmBackUpStatus &&
                -1 == backUpStatus)
                || (BACKUP_STATUS_COMPLETE == backUpStatus &&
                -1 == mmBackUpStatus &&
                -1 == contactBackStatus)
                || (BACKUP_STATUS_COMPLETE == mmBackUpStatus &&
                BACKUP_STATUS_COMPLETE == backUpStatus &&
                -1 == contactBackStatus)
                || (BACKUP_STATUS_COMPLETE == contactBackStatus &&
                BACKUP_STATUS_COMPLETE == backUpStatus &&
                -1 == mmBackUpStatus)
    }

    fun hasBackupStatusInProgress(): Boolean {
        // True when any of the three stored statuses equals 1. updateCard uses this to block
        // non-progress states.
        val backUpStatus = preferencesEndPoint.getPreferences().getInt("backup_status", -1)
        val mmBackUpStatus = preferencesEndPoint.getPreferences().getInt("mm_backup_status", -1)
        val contactBackStatus = preferenceManager.getContactsBackupStatus(-1)
        return BACKUP_STATUS_IN_PROGRESS == backUpStatus ||
                BACKUP_STATUS_IN_PROGRESS == mmBackUpStatus ||
                BACKUP_STATUS_IN_PROGRESS == contactBackStatus
    }

    // Returns the atomic itself, so callers share and can change this class's pending flag.
    fun isBackupPending(): AtomicBoolean {
        return isBackUpPending
    }

    // Returns the same guard that checkPendingItems claims, so outside writes affect that gating.
    fun isBackupRunningOrPaused(): AtomicBoolean {
        return isBackUpRunning
    }

    // Returns whether any network is reachable.
    fun isCardModelPaused(): Boolean {
        return backUpStatusCardModel.isAnyNetworkReachable()
    }

    fun hasPendingItems(): Boolean {
        return hasPendingItems
    }

    fun handleMobileDataDialogAction(backUpOnMobileDataDialogAction: BackUpOnMobileDataDialogAction) {
        // The alert is always hidden. Only the two mobile network actions start a backup; any
        // other action just closes it.
        showMobileDataAlert.value = false
        if (BackUpOnMobileDataDialogAction.USE_MOBILE_NETWORK == backUpOnMobileDataDialogAction) {
            startBackUpTask(true)
        } else if (BackUpOnMobileDataDialogAction.USE_MOBILE_NETWORK_ALWAYS == backUpOnMobileDataDialogAction) {
            // Stores the setting before starting, so later startBackUp calls on cellular skip the
            // prompt.
            settingHelper.setSetting(HowToBackUpSetting.WIFI_AND_MOBILE)
            startBackUpTask(true)
        }
    }

    fun registerContactListener() {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "registerContactListener")
        // Hands this view model to the card model. Contact changes arrive in onContactsChanged,
        // which re-runs checkPendingItems.
        backUpStatusCardModel.bindViewModel(this)
    }

    /**
     * Setup the View Model so that the View is updated according to changes in the data source APIs.
     * This method should be called in a lifecycle scope where the View is enlisted to consume data
     * from the [MutableStateFlow].
     */
    fun registerListener() {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "registerListener")
        // Subscribes to both backup sources, both preference files, media scans and the settings
        // broadcast. unRegisterListener removes each of them.
        digitalVaultBackUpService.addBackUpObserver(this)
        backUpSdk.attachObserving(this)
        preferenceManager.getBackUpPreferences().registerOnSharedPreferenceChangeListener(this)
        preferencesEndPoint.getPreferences().registerOnSharedPreferenceChangeListener(this)
        localMediaManager.addMediaScanListener(this)
        localBroadcastManager.registerReceiver(
            settingsChangeReceiver, intentFilterFactory.getIntentFilter(
                "settings_changed"
            )
        )
        // Each call launches another collector in viewModelScope. unRegisterListener does not
        // cancel it; it ends when the view model's scope is cleared.
        viewModelScope.launch {
            getBackupStatusFlow().collect { flow ->
                val alpha = if(flow.backupState == BackupState.IN_PROGRESS) 0.4f else 1.0f
                getProgressAlpha().value = alpha
            }
        }
    }

    /**
     * Passes the current total count on while a backup is in progress.
     */
    fun resumeBackUpIfRunning() {
        if (hasBackupStatusInProgress()) {
            // Only while the preferences report a backup in progress; otherwise nothing is sent.
            backUpStatusCardModel.updateConnectionManagerStats(totalCount)
        }
    }

    override fun refresh() {
        // Same effect as USE_MOBILE_NETWORK_ALWAYS: stores the setting and starts a backup with
        // mobile data.
        settingHelper.setSetting(HowToBackUpSetting.WIFI_AND_MOBILE)
        startBackUpTask(true)
    }

    fun clearHasPendingItems() {
        hasPendingItems = false
    }

    fun setTotalCount(newTotal: Int) {
        totalCount = newTotal
    }

    override fun dismiss() {
        // Only hides the start dialog; no backup state changes.
        showStartBackupDialog.value = false
    }

    fun updateBackUpToggleState() {
        isBackUpEnabled.value = backUpStatusCardModel.isBackUpToCloudEnabled()
        // The toggle shows when toggling is allowed or a warning is required, so a warning always
        // makes it visible.
        showBackupToggle.value = backUpStatusCardModel.isBackUpToggleAllowed() || backUpStatusCardModel.isWarningRequired()
        showWarning.value = backUpStatusCardModel.isWarningRequired()
    }

    @SuppressLint("LongLogTag")
    fun startBackUpTask(isMobileDataEnabled: Boolean) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "backUp --> Started ::")
        // The card switches to IN_PROGRESS before the model starts anything. updateCard still
        // turns this into NOTHING_SELECTED when no class is selected and the preferences do not
        // show a backup in progress.
        showStartBackupDialog.value = false
        updateCard(
            BackupState.IN_PROGRESS,
            0,
            totalCount,
            0.01F
        )
        // Holding the running guard makes checkPendingItems return early until a completion,
        // cancel or status check releases it. isUploading stays false until onBackUpStarted.
        isBackUpRunning.set(true)
        isUploading = false
        if (isMobileDataEnabled) {
            backUpStatusCardModel.startBackUpWithMobileData()
        } else {
            backUpStatusCardModel.startBackUp()
        }
    }

    fun triggerAutoBackUp() {
        val isFeatureFlagEnabled = featureManagerProvider.get().isFeatureEnabled(
            "mobileDataAlertPromptEnabled")
        val intervalInHours = sncConfigProvider.getUpload().mobileDataAlertPromptIntervalInHours
        // A negative interval never shows the alert, zero always allows it, and a positive value
        // compares whole elapsed hours, since toHours truncates. Example: an interval of 24 with
        // the alert last shown 30 hours ago gives 30 >= 24, which passes; 23h59m gives 23, which
        // does not. With no stored time the default 0 makes the elapsed time very large, so the
        // first check passes.
        val isIntervalElapsed = if (intervalInHours < 0) {
            false
        } else if (intervalInHours == 0) {
            true
        } else {
            val lastShownTime = preferencesEndPoint.getLong(0L, "mobile_data_alert_last_shown_time_key")
            val currentTime = systemUtils.currentTimeMillis()
            val diff = currentTime - lastShownTime
            val elapsedHours = TimeUnit.MILLISECONDS.toHours(diff)
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "isMobileDataAlertIntervalElapsed() intervalInHours: %d, lastShownTime: %d, currentTime: %d, elapsedHours: %d", intervalInHours, lastShownTime, currentTime, elapsedHours,)
            elapsedHours >= intervalInHours
        }
        val isBackUpOnMobileDataEnabled = settingHelper.getSetting() ==
                HowToBackUpSetting.WIFI_AND_MOBILE
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "triggerAutoBackUp() isFeatureFlagEnabled: %b, isIntervalElapsed: %b, isBackupItemPending: %b, isBackUpOnMobileDataEnabled: %b, mobileData: %b", isFeatureFlagEnabled, isIntervalElapsed, isBackUpPending.get(), isBackUpOnMobileDataEnabled, backUpStatusCardModel.isCellularReachable())


        // All five conditions must hold for the alert, and the shown time is then stored for the
        // interval check. In every other case the backup starts without mobile data, even when
        // nothing is pending.
        if (isFeatureFlagEnabled && isIntervalElapsed && !isBackUpOnMobileDataEnabled && backUpStatusCardModel.isCellularReachable() && isBackUpPending.get()) {
            showMobileDataAlert.value = true
            preferencesEndPoint.putLong(systemUtils.currentTimeMillis(), "mobile_data_alert_last_shown_time_key")
        } else {
            startBackUpTask(false)
        }
    }

    @SuppressLint("LongLogTag")
    override fun onScanStarted(mediaType: LatestMediaLoader.MediaType?) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onScanStarted() $mediaType")
    }

    fun refreshPendingItems() {
        // When media sync is off, hasPendingItems keeps its previous value.
        if (backUpStatusCardModel.isMediaSyncEnabled()) {
            hasPendingItems = localMediaManager.scanPendingItems()
        }
    }

    override fun onAllScanCompleted() {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onAllScanCompleted()")
        checkPendingItems()
    }

    /**
     * Tear down method to call when the UI is no longer being rendered.
     */
    fun unRegisterListener() {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "unRegisterListener")
        // Mirrors registerListener and also detaches the card model; the alpha collector is left
        // running.
        backUpStatusCardModel.onDetach()
        digitalVaultBackUpService.removeBackUpObserver(this)
        backUpSdk.removeBackUpListener(this)
        preferenceManager.getBackUpPreferences().unregisterOnSharedPreferenceChangeListener(this)
        preferencesEndPoint.getPreferences().unregisterOnSharedPreferenceChangeListener(this)
        localBroadcastManager.unregisterReceiver(settingsChangeReceiver)
        localMediaManager.removeMediaScanListener(this)
    }

    override fun getStatusState(): MutableState<Boolean> {
        return showCancelDialog
    }

    @SuppressLint("LongLogTag")
    fun updateBackupStatusCard() {
        // The last backup texts are refreshed first, on every call, whatever the branch.
        updateLastBackupTime()
        if (hasBackupStatusInProgress()) {
            // Set when the pending count has to be consolidated asynchronously
            var isPendingCountUpdated = false
            isUploading = true
            // A positive vault successCount becomes the transferred count; otherwise the previous
            // count is kept. A vault total of 0 defers the totals to the async count below.
            // Example: a vault total of 10 with pendingMediaCount 2 gives 12.
            if (backUpStatusCardModel.isMediaSyncEnabled()) {
                val uploadedFileCount = digitalVaultBackUpService.successCount
                if (uploadedFileCount > 0) {
                    transferredCount = uploadedFileCount
                }
                val totalFilesCount = digitalVaultBackUpService.totalCount
                if (totalFilesCount > 0) {
                    mediaItemCount = totalFilesCount
                    totalCount = mediaItemCount + pendingMediaCount
                } else {
                    isPendingCountUpdated = true
                }
                log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateOnProgressBackupStatusCard isMediaDataClassSelectedForBackup() : ${totalCount}, ${transferredCount}")
            }
            val isClassSelectedForBackUp = backUpStatusCardModel.isCallLogsOrMessagesSyncEnabled() || backUpStatusCardModel.isContactsSyncEnabled()
            if (isClassSelectedForBackUp) {
                // A positive stored pending count replaces totalCount, including the media sum
                // above. Example: 12 becomes 5 when contacts are enabled and 5 is stored.
                if (backUpStatusCardModel.isPendingCountCalculated()) {
                    val pendingCount = backUpStatusCardModel.getStoredPendingCount()
                    if (pendingCount > 0) {
                        totalCount = pendingCount
                    }
                    log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateOnProgressBackupStatusCard getPendingCount() from Pref: ${totalCount}, ${transferredCount}")
                } else {
                    isPendingCountUpdated = true
                }
            }
            if (isPendingCountUpdated) {
                // Consolidating pending count asynchronously
                launch(contextPool.defaultDispatcher) {
                    // The total is replaced only when the new sum is positive. The stored count is
                    // cleared before the progress is posted, and it is marked as calculated
                    // afterwards.
                    backUpStatusCardModel.getPendingCount { mediaPendingItem, deviceBackUpPendingItem ->
                        mediaItemCount = mediaPendingItem.toInt()
                        pendingMediaCount = deviceBackUpPendingItem.toInt()
                        val totalFilesCount = pendingMediaCount + mediaItemCount
                        if (totalFilesCount > 0) {
                            setTotalCount(totalFilesCount)
                        }
                        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateOnProgressBackupStatusCard getConsolidatedPendingCount() :: ${getTotalCount()}, ${getTransferredCount()}")
                        backUpStatusCardModel.clearPendingCount()
                        notifyProgress()
                        backUpStatusCardModel.markPendingCountCalculated()
                    }
                }
            } else {
                log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateOnProgressBackupStatusCard Total Files Count: ${totalCount}, Uploaded Files Count : ${transferredCount}")
                notifyProgress()
                backUpStatusCardModel.markPendingCountCalculated()
            }
        }else if (hasDataClassSelected() && !hasBackupStatusInProgress()) {
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateBackupStatusCard Data Class Selected")
            // Releasing the running guard here is needed so that the checkPendingItems call below
            // can claim it and run.
            backUpStatusCardModel.markPendingCountCalculated()
            isBackUpRunning.set(false)
            checkPendingItems()
        } else if (!hasDataClassSelected()) {
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateBackupStatusCard NoDataClass Selected")
            // Both counts are set to 0 here, unlike the other NOTHING_SELECTED updates, which keep
            // totalCount.
            updateCard(BackupState.NOTHING_SELECTED, 0, 0, 0.0F)
        }
    }

    @SuppressLint("LongLogTag")
    fun updateCard(
        backupState: BackupState,
        progressCount: Int,
        totalCount: Int,
        percentage: Float
    ) {

        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateCard :: ${backupState}", )
        // Example: while backup_status is 1, a SCANNING or READY_TO_BACKUP update returns here and
        // the card keeps showing progress.
        val isBackupInProgress = hasBackupStatusInProgress()
        if (isBackupInProgress && backupState != BackupState.IN_PROGRESS) {
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateCard, backup is in progress avoid updating status :: %s", backupState)
            return
        }

        var state = backupState
        // Any state is shown as NOTHING_SELECTED when no class is selected and no backup is in
        // progress.
        if (state != BackupState.NOTHING_SELECTED && !isBackupInProgress && !hasDataClassSelected()) {
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateCard, backup not in progress and nothing selected")
            state = BackupState.NOTHING_SELECTED
        }

        // copy keeps the two last-backup text fields, which updateLastBackupTime refreshes right
        // after.
        backUpStatusState.update {
            it.copy(
                backupState = state,
                progressCount = progressCount,
                totalCount = totalCount,
                percentage = percentage
            )
        }
        updateLastBackupTime()
    }

    override fun getProgressState(): MutableState<Boolean> {
        return showStartBackupDialog
    }

    fun updateLastBackupTime() {
        // Once set, this flag is never cleared in this class, so every later time format receives
        // true.
        if (isBackUpRunning.get() && !isBackUpComplete()) {
            hasScanned = true
        }

        val initialSyncTimestamp = preferencesEndPoint.getLong(0L, "initial_sync_key")
        // 0 is read as unset, and a previously loaded initial sync date is kept in that case.
        if (0L != initialSyncTimestamp) {
            initialSyncDate = Date(initialSyncTimestamp)
        }
        // Raises a remembered date that is earlier than the initial sync. A positive success time
        // read below overrides it, so the raise only lasts when no success time is stored.
        if (initialSyncDate != null && lastBackupDate != null &&
            lastBackupDate!!.before(initialSyncDate)
        ) {
            lastBackupDate = initialSyncDate
        }
        val lastBackupTimestamp = preferencesEndPoint.getLong(0L, "last_schedule_sync_sucess_time")
        if (0L < lastBackupTimestamp) {
            lastBackupDate = Date(lastBackupTimestamp)
        }
        val previousDate = lastBackupDate
        if (previousDate != null) {
            backUpStatusState.update {
                // When both flags are on, the text is always the "just now" string, whatever the
                // date.
                val showJustNow = featureManagerProvider.get()
                    .isFeatureEnabled("backupStatusTitles") && featureManagerProvider.get()
                    .isFeatureEnabled("backupStatusCapabilityEnabled")
                val lastBackupElapsetText = if (showJustNow) {
                    resources.getString(R.string.backup_status_just_now)
                } else {
                    getLastBackupElapsetTime(previousDate)
                }
                it.copy(lastBackupElapsetTime = lastBackupElapsetText)
            }
        }
        val lastBackupTimeText =
            converter.formatLastBackupTime(lastBackupDate, hasScanned)
        // A null result from the formatter leaves the previous text unchanged.
        if (lastBackupTimeText != null) {
            backUpStatusState.update {
                it.copy(
                    lastBackupTime = lastBackupTimeText
                )
            }
        }
        // Every card update asks the card model to refresh its status unless the config suppresses
        // it.
        if (!mApiConfigManager.isStatusRefreshSuppressed()) {
            backUpStatusCardModel.refreshStatus()
        }
    }

    // Text telling how long ago the given backup date was
    private fun getLastBackupElapsetTime(date: Date): String {
        // Each unit truncates. Example: 26 hours ago gives days = 1, so the days plural with 1; 5
        // hours gives the hours plural with 5; 40 minutes gives "just now". Minutes are only
        // logged.
        val now = Calendar.getInstance().timeInMillis
        val then = Calendar.getInstance().apply { time = date }.timeInMillis
        val diff = now - then
        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
        val hours = TimeUnit.MILLISECONDS.toHours(diff)
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "getLastBackupElapsetTime(%s), diff: %d, minutes: %d, hours: %d, days: %d", date, diff, minutes, hours, days)
        return if (0L == days) {
            if (0L == hours) {
                resources.getString(R.string.backup_status_just_now)
            } else {
                resources.getQuantityString(
                    R.plurals.hours_ago, hours.toInt(), hours.toInt()
                )
            }
        } else {
            resources.getQuantityString(
                R.plurals.days_ago, days.toInt(), days.toInt()
            )
        }
    }

    @SuppressLint("LongLogTag")
    override fun onScanError(mediaType: LatestMediaLoader.MediaType?, error: Int) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onScanError() ${error}")
    }

    fun showScanningState() {
        // Dropped by updateCard while the preferences report a backup in progress.
        updateCard(
            BackupState.SCANNING,
            0,
            totalCount,
            0.0F
        )
    }

    @SuppressLint("LongLogTag")
    override fun onMediaChanged(type: LatestMediaLoader.MediaType?) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onMediaChanged(%s)", type)
        // Changes during an active upload are ignored. Otherwise a scan starts only when none has
        // recorded pending items and media sync is on, so repeated changes do not start repeated
        // scans.
        if (hasBackupStatusInProgress() && isUploading) {
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onMediaChanged uploading files")
        } else {
            log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onMediaChanged(%b) Scanning before triggered", hasPendingItems)
            if (!hasPendingItems && backUpStatusCardModel.isMediaSyncEnabled()) {
                showScanningState()
                refreshPendingItems()
                log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onMediaChanged() Scanning triggered")
            }
        }
    }

    override fun pause() {
        // Only hides the cancel dialog; the backup continues.
        showCancelDialog.value = false
    }

    @SuppressLint("LongLogTag")
    override fun resume() {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "backUp --> Cancelled by User")
        showCancelDialog.value = false
        // The guard is released before the model stops the backup. The READY_TO_BACKUP update is
        // dropped while the stored status is still 1.
        isBackUpRunning.set(false)
        updateCard(
            BackupState.READY_TO_BACKUP,
            0,
            totalCount,
            0.0F
        )
        backUpStatusCardModel.stopBackup()
    }

    @SuppressLint("LongLogTag")
    override fun onBackUpCompleted(backUpService: BackupManager) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onBackUpCompleted")
        isUploading = false
        isBackUpRunning.set(false)

        // Only the vault service can report a completed backup; every other manager passes false,
        // so the check then depends on the selected classes.
        checkBackupStatus(
            if (backUpService is DigitalVaultBackUpService) {
                backUpService.hasCompletedBackUp()
            } else {
                false
            }
        )

        // The counters are reset only after the status check, so that check still sees the old
        // values.
        transferredCount = 0
        totalCount = 0
    }

    @SuppressLint("LongLogTag")
    override fun onBackUpFailed(backUpService: BackupManager, error: Int) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onBackUpFailed with error $error")
        if (backUpService is DigitalVaultBackUpService) {
            // Only the vault service's failure is stored. The value 3 is neither 1 nor 2, so this
            // key no longer reports a backup in progress and no longer counts as complete.
            preferencesEndPoint.putInt(3, "backup_status")
        }
        isUploading = false
        // The card returns to READY_TO_BACKUP, or to NOTHING_SELECTED when no class is selected,
        // with the progress at 0.
        if (!hasDataClassSelected()) {
            updateCard(
                BackupState.NOTHING_SELECTED,
                0,
                totalCount,
                0.0F
            )
        } else {
            updateCard(
                BackupState.READY_TO_BACKUP,
                0,
                totalCount,
                0.0F
            )
        }
        transferredCount = 0
        totalCount = 0
    }

    override fun onBackUpProgress(backUpService: BackupManager, progress: Float) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, ">onBackUpProgress")
        isBackUpRunning.set(true)
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "updateBackupProgressStatus")
        // A positive vault total rebuilds totalCount from it plus pendingMediaCount; otherwise the
        // earlier total stays.
        val totalFilesCount = digitalVaultBackUpService.totalCount
        if (totalFilesCount > 0) {
            mediaItemCount = totalFilesCount
            totalCount = mediaItemCount + pendingMediaCount
        }
        var sum = 0
        val arr = backUpService.getItems()
        for (x in arr) {
            sum += x.processedCount
        }
        // The sum is accepted only when it is below totalCount. Example: with a total of 12, a sum
        // of 11 is taken, while a sum of 12 keeps the previous count.
        if (sum in 0..(totalCount - 1)) {
            transferredCount = sum
        }
        notifyProgress()
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "<onBackUpProgress")
    }

    override fun onBackUpStarted(backUpService: BackupManager) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onBackUpStarted")
        // Posts IN_PROGRESS with the same 0.01 as startBackUpTask. Setting isUploading makes
        // onMediaChanged skip scans while the stored status is in progress.
        updateCard(
            BackupState.IN_PROGRESS,
            0,
            totalCount,
            0.01F
        )
        isUploading = true
    }

    override fun onContentTransferCompleted(backUpService: BackupManager) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onContentTransferCompleted")
    }

    @SuppressLint("LongLogTag")
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // The same listener serves both registered preference files. Any listed key re-checks the
        // status without a completed backup, and all other keys are ignored.
        when (key) {
            "contacts_backup_status",
            "mm_backup_status",
            "backup_status",
            "waiting_for_wifi",
            "last_schedule_sync_start_time",
            "last_schedule_sync_sucess_time",
            "back_user",
            "last_schedule_sync_failure_time",
            "update_check_status",
            "data_change_type_upload_timestamp" -> {
                log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onSharedPreferenceChanged $key")
                checkBackupStatus(false)
            }
        }

    }

    override fun onContactsChanged() {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onNabContactChange, ContactContentObserver")
        // A contact change re-counts pending items, unless a check is already holding the running
        // guard.
        checkPendingItems()
    }

    @SuppressLint("LongLogTag")
    override fun onScanCompleted(type: LatestMediaLoader.MediaType?) {
        log.d(BACK_UP_STATUS_CARD_VIEW_MODEL, "onScanCompleted() $type")
    }

    companion object {
        /**
         * Log tag used by every call in this class.
         */
        const val BACK_UP_STATUS_CARD_VIEW_MODEL = "BackUpStatusCardViewModel"

        // Backup status values stored in the preferences
        private const val BACKUP_STATUS_IN_PROGRESS = 1
        private const val BACKUP_STATUS_COMPLETE = 2
    }
}
