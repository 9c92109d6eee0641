/*
 * A full-screen reminder that asks the user to turn off battery optimization. onCreate injects the
 * fields, then setUp runs four steps: it dismisses the notification, installs a back handler, sets
 * the Compose content, and logs the notification event if the activity was opened from it. The
 * primary button opens the system setting and sets primaryButtonClicked; onResume uses both to
 * finish once optimization is off. Back and not-now schedule another reminder before finishing.
 */
package com.minonia.android.features.battery

import android.os.Bundle
import android.view.Window
import androidx.activity.OnBackPressedCallback
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import javax.inject.Inject

class BatteryOptimizationReminderActivity : BatteryOptimizationReminderPreviewComposable() {

    @Inject
    lateinit var batteryOptimizationReminderHelper: BatteryOptimizationNotificationController

    @Inject
    lateinit var batteryUtil: BatterySettingsLauncher

    @Inject
    lateinit var batteryOptimizationAnalytics: BatteryOptimizationAnalytics

    private var primaryButtonClicked = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setUp, because reading an uninjected lateinit field throws
        // UninitializedPropertyAccessException.
        ManageStorageUtils.injectActivity(this)
        superOnCreate(savedInstanceState)
        // Requested before setUp sets the content, because window features cannot be requested
        // once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setUp()
    }

    fun superOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    private fun setUp() {
        batteryOptimizationReminderHelper.dismissNotification()
        onBackPressedDispatcher.addCallback(this, backPressCallback())
        setComposableContent()
        handleFromNotification()
    }

    private fun handleFromNotification() {
        if (intent.getBooleanExtra("called_from_notification", false)) {
            batteryOptimizationAnalytics.sendTakeActionNotificationEvent()
        }
    }

    /**
     * Created enabled, so every back press is caught here, schedules the next reminder, and then
     * closes the screen.
     */
    fun backPressCallback(): OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setAlarm()
            finish()
        }
    }

    public override fun onResume() {
        superOnResume()
        // Finishes only after the user went to settings from this screen and optimization is now
        // off. The first resume, or a return without changing the setting, keeps the screen open.
        if (primaryButtonClicked && batteryUtil.isBatteryOptimizationDisabled()) {
            batteryOptimizationAnalytics.sendBatteryOptimizationStatus()
            finish()
        }
    }

    fun superOnResume() {
        super.onResume()
    }

    private fun setAlarm() {
        batteryOptimizationReminderHelper.scheduleReminder()
    }

    override fun onButtonClicked(primaryButtonClick: Boolean) {
        // If optimization is already disabled, even the primary button takes the not-now path: it
        // schedules a reminder, logs the not-now preview event, and finishes.
        if (primaryButtonClick && !batteryUtil.isBatteryOptimizationDisabled()) {
            onChangeSettingButtonClicked()
        } else {
            onNotNowButtonClicked()
        }
    }

    private fun onChangeSettingButtonClicked() {
        // Set before leaving the screen so onResume can check the result when the user comes back.
        primaryButtonClicked = true
        startActivity(batteryUtil.createIgnoreBatteryOptimizationIntent())
        batteryOptimizationAnalytics.sendChangeSettingEvent()
    }

    private fun onNotNowButtonClicked() {
        setAlarm()
        batteryOptimizationAnalytics.sendNotNowPreviewEvent()
        finish()
    }
}
