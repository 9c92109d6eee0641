/*
 * Adds a Space Saver entry to the utilities group of the settings menu. Compose draws it through
 * the shared `SettingsIndexViewCapability`, using a lazily built index model and layout model. A
 * tap goes to `onClick`, which opens Space Saver through the launcher and then logs the menu
 * click. A feature flag from `FeatureConfig` decides whether the entry is shown.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.spacesaver.SpaceSaverLauncher
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import javax.inject.Provider

class SpaceSaverCapability(
    private val resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val spaceSaverLauncher: SpaceSaverLauncher
) : SettingsCapabilityDefault() {
    /**
     * Built on first use. Whether the description shows and whether the group title is needed both
     * come from boolean resources, so their values can differ between resource configurations.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_space_saver),
            descriptionId = R.string.more_description_space_saver,
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            identifier = "space_saver",
            automationIdSettingItemIcon = R.string.space_saver_image_icon,
            automationIdSettingItemLabel = R.string.space_saver_label_button
        )
    }
    /**
     * Passes a drawable, a color and a string id in the fields exactly as they are named here.
     */
    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_spacesaver,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.more_space_saver
        )
    }

    /**
     * Puts this entry in the utilities group, not the settings group used by the title and tag
     * capabilities.
     */
    private val settingsModel = SettingsMoreCapabilities.getUtilities()

    @Composable
    override fun Content() {
        // The view hands the `Activity` to this lambda, which passes it straight to `onClick`.
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model,
            navigationModel = navigationModel,
            onClickEventHandler = { activity: Activity ->
                onClick(activity)
            }
        )
    }

    override fun getSettingsIndex(): SettingsGroupIdentifier = settingsModel

    /**
     * Gets the config from the provider on each call, so a changed flag takes effect the next time
     * this is called.
     */
    override fun isEnabled() = featureManagerProvider.get().isSpaceSaverEnabled()

    /**
     * Does nothing, so callers cannot switch the entry on or off.
     */
    override fun setEnabled(enabled: Boolean) {}

    /**
     * Opens Space Saver first and then logs the click under the fixed label "Space Saver".
     */
    fun onClick(activity: Activity) {
        spaceSaverLauncher.launch(activity)
        analyticsHelper.trackMenuOptionClicked("Space Saver")
    }
}
