/*
 * Tracks whether a backup is running and holds restore-screen flags as LiveData. The running flag
 * starts from the sync task's state at construction. The backup service's callbacks then set it
 * true on start or progress and false on completion or failure. The view model registers itself as
 * an observer in init and removes itself in onCleared.
 */
package com.minonia.android.features.restore.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.sync.BackupSyncTask
import com.minonia.mobilecomponents.android.common.backup.BackupListener
import com.minonia.mobilecomponents.android.common.backup.BackupManager
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService

/**
 * View model for restore fragment.
 */
class RestoreViewModel(
    val placeholderHelper: ResourceFormatter,
    syncUtils: BackupSyncTask,
    private val digitalVaultBackUpService: DigitalVaultBackUpService,
    private val featureManager: FeatureConfig
) : ViewModel(), BackupListener {

    val contentTransferDone = MutableLiveData(false)
    val backUpProgressShown = MutableLiveData(false)
    val backUpFailed = MutableLiveData(false)
    val backUpEnabled = MutableLiveData(false)
    val networkType = MutableLiveData("WiFi") // TODO update me
    val showNetworkSelection = MutableLiveData(false)
    val canRestore = MutableLiveData(false)

    /**
     * Is more COG enabled.
     */
    fun isMoreCogEnabled() = featureManager.isFeatureEnabled("settingsMoreCogEnabled")

    /**
     * Compose state rather than LiveData, so composables that read isBackUpInProgress recompose
     * when a callback changes it.
     */
    private val backUpInProgress = mutableStateOf(syncUtils.isBackupInProgress())
    fun isBackUpInProgress() = backUpInProgress.value

    init {
        digitalVaultBackUpService.addBackUpObserver(this)
    }

    override fun onBackUpStarted(backUpService: BackupManager) {
        backUpInProgress.value = true
    }

    /**
     * Each progress report sets the flag true again, even if no start callback arrived.
     */
    override fun onBackUpProgress(backUpService: BackupManager, progress: Float) {
        backUpInProgress.value = true
    }

    override fun onBackUpCompleted(backUpService: BackupManager) {
        backUpInProgress.value = false
    }

    /**
     * Content transfer completion leaves the running flag unchanged; only completion or failure
     * clears it.
     */
    override fun onContentTransferCompleted(backUpService: BackupManager) {
    }

    override fun onBackUpFailed(backUpService: BackupManager, errorCode: Int) {
        backUpInProgress.value = false
    }

    /**
     * Undoes the registration made in init.
     */
    public override fun onCleared() {
        digitalVaultBackUpService.removeBackUpObserver(this)
    }
}
