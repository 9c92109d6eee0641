/*
 * Adds a Help entry to the settings menu. Its visibility starts from a resource flag and can be
 * overridden with setEnabled. ContentView passes the lazily built row and icon models to the
 * shared SettingsIndexViewCapability, with onClick as the tap handler. A tap hands the activity to
 * the help settings model obtained from the factory and then records the click in analytics.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel_Factory
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault

class HelpSettingsCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val helpSettingsModelProvider: HelpSettingsModel_Factory,
    private val analyticsHelper: SettingsMenuAnalytics
) : SettingsCapabilityDefault() {

    /**
     * Initial visibility comes from the settings_display_help resource; setEnabled overwrites it
     * for the lifetime of this object.
     */
    private var enabled = resources.getBoolean(R.bool.settings_display_help)

    /**
     * Group this entry is placed under, returned by getSettingsIndex.
     */
    private val capabilityModel = SettingsMoreCapabilities.getAbout()

    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_help,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.settings_help
        )
    }

    /**
     * Built lazily, so its resource flags are read on first composition. descriptionId is 0, so no
     * description string resource is supplied.
     */
    private val contentModel by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "help",
            descriptionId = 0,
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            automationIdSettingItemIcon = R.string.help_image_icon,
            automationIdSettingItemLabel = R.string.help_label_button,
        )
    }

    override fun getSettingsIndex(): SettingsGroupIdentifier = capabilityModel

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability.ContentView(
            settingIndexModel = contentModel,
            navigationModel = navigationModel,
            onClickEventHandler = ::onClick
        )
    }

    /**
     * The activity must be a FragmentActivity, or the cast throws before anything is tracked.
     * Analytics runs only after the help model's onClick returns, so an exception there also skips
     * tracking.
     */
    fun onClick(activity: Activity) {
        helpSettingsModelProvider.get().onClick(activity as FragmentActivity)
        analyticsHelper.trackMenuOptionClicked("Help")
    }
}
