/*
 * Adds a settings row that sends diagnostic logs by email. The row is shown only while the logs
 * helper reports diagnostic mode. The helper is asked on every isEnabled call, and setEnabled does
 * nothing. ContentView hands the row model, the navigation layout and onClick to the shared
 * settings index view. When clicked, onClick sends the logs and then tracks the click.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity

import androidx.compose.runtime.Composable

import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel

/**
 * Capability for Send Logs Settings.
 */
class SendLogsCapability(
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val clientLoggingHelper: DiagnosticLogsHelper
) : SettingsCapabilityDefault() {

    /**
     * The description and group title flags are fixed at false rather than read from resources, so
     * this capability needs no Resources.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = false,
            identifier = "send_logs",
            descriptionId = 0,
            isGroupTitleRequired = false,
            groupTitle = 0,
            automationIdSettingItemIcon = R.string.send_Logs_image_icon,
            automationIdSettingItemLabel = R.string.send_Logs_label_button,
            null
        )
    }

    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_info,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.settings_send_logs
        )
    }

    /**
     * Created eagerly at construction, although the two models above are lazy. getSettingsIndex
     * returns this same instance every time.
     */
    private val capabilityModel = SettingsMoreCapabilities.getSendLogs()

    override fun getSettingsIndex() = capabilityModel

    /**
     * Visibility follows the helper's current state on every call, so it changes as soon as
     * diagnostic mode is toggled elsewhere.
     */
    override fun isEnabled(): Boolean = clientLoggingHelper.isDiagnosticModeEnabled()

    override fun setEnabled(value: Boolean) {}

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability.ContentView(model, navigationModel, this::onClick)
    }

    /**
     * The logs are sent before the analytics call, so if sendLogsByEmail throws, the click is not
     * tracked.
     */
    fun onClick(activity: Activity) {
        clientLoggingHelper.sendLogsByEmail(activity)
        analyticsHelper.trackMenuOptionClicked("Send Logs")
    }
}
