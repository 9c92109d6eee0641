/*
 * Backs a prompt asking whether to back up over mobile data. The user can start a backup now,
 * allow Wi-Fi and mobile backups, or keep Wi-Fi only, and promptVisibleFlow tells the UI when to
 * hide the prompt.
 */
package com.minonia.android.features.uxrefreshia.cellular.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.bridato.syncdrive.android.model.util.sync.SyncStateController
import com.minonia.android.features.backup.BackUpController
import com.minonia.android.features.backup.UnsupportedBackupOptionsBuilder
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CellularBackUpViewModel(private val cloudBackUpManager: BackUpController,
                              private val syncUtils: SyncStateController,
                              private val settingHelper: HowToBackUpSettingHelper): ViewModel() {

    /**
     * Starts visible; startBackUp and declineBackupOnMobile hide it.
     */
    private val promptVisible: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val promptVisibleFlow: StateFlow<Boolean> = promptVisible

    /**
     * The activity is handed to the backup controller before it is finished, so start must come
     * first.
     */
    fun startBackUp(activity: Activity) {
        val options = UnsupportedBackupOptionsBuilder()
        options.addFlagOneViaSuper()
        options.addFlagTwo()
        cloudBackUpManager.start(activity, options.build())
        promptVisible.value = false
        activity.finish()
    }

    /**
     * Only changes the setting; the prompt stays visible.
     */
    fun setWifiAndMobileBackUp() = settingHelper.setSetting(HowToBackUpSetting.WIFI_AND_MOBILE)

    /**
     * The user keeps backups off mobile data: the backup stays on Wi-Fi only and the prompt is
     * hidden.
     */
    fun declineBackupOnMobile() {
        settingHelper.setSetting(HowToBackUpSetting.WIFI)
        promptVisible.value = false
    }

    /**
     * Delegates to the sync controller alone; neither the setting nor the prompt flow is touched
     * here.
     */
    fun triggerSync() = syncUtils.cancelWaitingForWifi()
}
