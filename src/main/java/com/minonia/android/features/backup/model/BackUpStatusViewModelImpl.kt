/*
 * Turns the backup status card's state flow into the fields of BackupViewState: the enabled flag,
 * the progress icon, the title and the description. At construction it applies the flow's current
 * value, then launches a collector on the default dispatcher that passes each emission through
 * updateProperties. updateProperties first sets boolean flags from the state, then builds the
 * icon, title and description from those flags, and only then records the state for the next
 * update. User actions go to the card view model, or to the top bar handler for profile clicks.
 */
package com.minonia.android.features.backup.model

import android.content.res.Resources
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupState
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupStatus
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardActions
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarActionClickHandler
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusDescriptionView
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupViewState
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BackUpStatusViewModelImpl(
    private val log: Logger2,
    private val resources: Resources,
    private val topBarActionHandler: TopBarActionClickHandler,
    private val backUpStatusCardViewModel: BackUpStatusCardViewModel,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val numberFormatUtils: ManageStorageUtils,
    contextPool: DispatcherProvider
) : BackupViewState(), BackUpStatusCardActions, CoroutineScope {

    /**
     * Coroutines started with launch in init run on this dispatcher, so updateProperties is called
     * from the default dispatcher.
     */
    override val coroutineContext: CoroutineContext = contextPool.defaultDispatcher

    private var isNothingSelected = false

    // State of the previous update
    private var backupState: BackupState? = null
    /**
     * These flags are recomputed on every update by comparing one state to different enum values,
     * so at most one of them is true at a time.
     */
    private var complete = false
    private var inProgress = false
    private var readyToBackup = false

    override fun getStatusState() = backUpStatusCardViewModel.getStatusState()
    override fun getProgressState() = backUpStatusCardViewModel.getProgressState()
    init {
        val statusCardStateFlow = backUpStatusCardViewModel.getBackupStatusFlow()
        // Applying the current value synchronously fills the view fields before the collector gets
        // its first emission.
        updateProperties(statusCardStateFlow.value)
        launch {
            statusCardStateFlow.collect {
                updateProperties(it)
            }
        }
    }

    override fun pause() {
        backUpStatusCardViewModel.pause()
    }

    override fun resume() {
        backUpStatusCardViewModel.resume()
    }

    /**
     * Only the profile and description views are handled; a click on the description view starts a
     * backup, and any other capability is ignored.
     */
    override fun onCapabilityChanged(capability: MobileService) {
        when (capability) {
            is BackUpStatusProfileView -> topBarActionHandler.handleCapabilityClick(capability)
            is BackUpStatusDescriptionView -> backUpStatusCardViewModel.startBackUp()
            else -> Unit
        }
    }

    override fun refresh() {
        backUpStatusCardViewModel.refresh()
    }

    override fun dismiss() {
        backUpStatusCardViewModel.dismiss()
    }

    fun updateProperties(
        backupStatus: BackupStatus
    ) {
        log.debug(TAG, "updateProperties(), backupState: %s", backupStatus.backupState)
        // These flags must be set before the getters below run, because the getters read them
        // rather than the incoming status.
        isNothingSelected = (backupStatus.backupState === BackupState.NOTHING_SELECTED)
        // The enabled flag is true only while scanning or while a migration is in progress.
        enabledState.value = (
                backupStatus.backupState === BackupState.SCANNING
                        || backupStatus.backupState === BackupState.MIGRATION_IN_PROGRESS
                )
        complete = (backupStatus.backupState === BackupState.COMPLETE)
        inProgress = (backupStatus.backupState === BackupState.IN_PROGRESS)
        readyToBackup = (backupStatus.backupState === BackupState.READY_TO_BACKUP)
        // The scanning state is read back from enabledState, which was set just above.
        val isScanning = enabledState.value as Boolean
        // The icon is computed while backupState still holds the previous update's state; moving
        // the assignment of backupState above this call would break the scanning-after-complete
        // check.
        progress.value= getStatusOverlayIconValue(isScanning)
        title.value = getTitleTextValue(backupStatus)
        description.value = getStatusTextValue()
        // This must stay last so the next update can compare against this state.
        backupState = backupStatus.backupState
    }

    /**
     * Chooses the description text: the settings text when nothing is selected, the cancel text
     * while a backup runs, and the backup-now text in all other states.
     */
    private fun getStatusTextValue(): String {
        return when {
            isNothingSelected -> resources.getString(R.string.backup_settings_button)
            inProgress -> resources.getString(R.string.backup_status_cancel_button)
            else -> resources.getString(R.string.backup_status_backup_now_button)
        }
    }

    private fun getStatusOverlayIconValue(isScanning: Boolean) : Int {
        // For example, if the previous state was COMPLETE and the new one is SCANNING, the
        // complete icon stays instead of falling through to pending.
        val isScanningAfterCompleted = isScanning && backupState === BackupState.COMPLETE
        return if (complete || isScanningAfterCompleted) {
            log.debug(TAG, "getStatusOverlayIconValue() - completed, isScanningAfterCompleted: %b", isScanningAfterCompleted)
            R.drawable.asset_backup_status_complete
        } else if (isNothingSelected){
            log.debug(TAG, "getStatusOverlayIconValue() - isNothingSelected")
            R.drawable.asset_backup_status_waiting
        } else if (inProgress) {
            log.debug(TAG, "getStatusOverlayIconValue() - backing up")
            R.drawable.asset_backup_status_progress
        } else {
            log.debug(TAG, "getStatusOverlayIconValue() - waiting")
            R.drawable.asset_backup_status_pending
        }
    }

    /**
     * Branches are checked in order, so the nothing-selected and counting cases take priority over
     * both feature flags.
     */
    private fun getTitleTextValue(backupStatus: BackupStatus): String {
        return when {
            isNothingSelected -> {
                resources.getString(R.string.backup_status_nothing_selected)
            }
            inProgress || readyToBackup -> {
                val progressCount = backupStatus.progressCount
                val totalCount = backupStatus.totalCount
                // When ready to back up, every item counts as pending; while in progress, done
                // items are subtracted. For example, total 10 with progress 3 gives 7 remaining,
                // and progress 10 or more gives the no-pending text.
                var pendingCount = totalCount
                if (inProgress) {
                    pendingCount = totalCount - progressCount
                }
                when {
                    pendingCount <= 0 -> {
                        resources.getString(R.string.backup_status_in_progress_no_pending)
                    }
                    else -> {
                        log.debug(TAG, "getTitleTextValue(), progressCount: %d, totalCount: %d, pendingCount: %d", progressCount, totalCount, pendingCount)
                        // The count is formatted with the number instance so the text shows a
                        // localized number, while the raw count still picks the plural form.
                        val pendingCountString = numberFormatUtils.getNumberInstance().format(pendingCount)
                        when {
                            inProgress -> {
                                resources.getQuantityString(R.plurals.remaining_items, pendingCount, pendingCountString)
                            }
                            else -> {
                                resources.getQuantityString(R.plurals.pending_items, pendingCount, pendingCountString)
                            }
                        }
                    }
                }
            }
            // When both feature flags are on, every remaining state, including complete and
            // scanning, gets the just-now text.
            featureManagerProvider.get().isFeatureEnabled("backupStatusTitles")
                    && featureManagerProvider.get().isFeatureEnabled("backupStatusCapabilityEnabled") -> {
                resources.getString(R.string.backup_status_just_now)
            }
            else -> {
                var lastBackupRelativeTime = backupStatus.lastBackupElapsetTime
                when {
                    // An empty elapsed time is replaced by the never text before it fills the
                    // last-backup template.
                    lastBackupRelativeTime.isEmpty() -> {
                        lastBackupRelativeTime = resources.getString(R.string.backup_status_never)
                    }
                }
                resources.getString(R.string.backup_status_last_backup, lastBackupRelativeTime)
            }
        }
    }

    private companion object {
        const val TAG = "BackUpStatusViewModelImpl"
    }
}
