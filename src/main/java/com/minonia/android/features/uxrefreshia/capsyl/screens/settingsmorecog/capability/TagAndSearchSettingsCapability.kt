/*
 * Adds a Tag & Search entry to the settings group of the settings menu. One `FeatureGate` provider
 * does two jobs: it decides whether the entry is shown, and it opens the feature when the entry is
 * tapped. Compose draws the entry through the shared index view with lazily built models, and each
 * tap is logged to analytics after the feature is opened.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import javax.inject.Provider

class TagAndSearchSettingsCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val taggingOptInManagerAppFeatureProvider: Provider<FeatureGate>,
    private val analyticsHelper: SettingsMenuAnalytics
) : SettingsCapabilityDefault() {
    /**
     * Whether the description shows is read from `more_description_backup_setting`. No
     * `descriptionId` is set here, unlike the Space Saver model.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "tag_and_search",
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            automationIdSettingItemIcon = R.string.tag_and_search_image_icon,
            automationIdSettingItemLabel = R.string.tag_and_search_label_button
        )
    }

    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_search,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.settings_tag_and_search
        )
    }
    /**
     * Same group as the title capability, so this entry sits under that title.
     */
    private val settingsModel = SettingsMoreCapabilities.getSettings()

    @Composable
    override fun Content() {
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
     * Shown only while the gate reports `isAvailable()`. The gate is fetched from the provider
     * again on every call.
     */
    override fun isEnabled() = taggingOptInManagerAppFeatureProvider.get().isAvailable()

    fun onClick(activity: Activity) {
        // Opens the feature for a result, passing the activity and `-1`, and then logs the click
        // under "Tag & Search".
        taggingOptInManagerAppFeatureProvider.get().openForResult(activity, -1)
        analyticsHelper.trackMenuOptionClicked("Tag & Search")
    }

    /**
     * Does nothing, so only the gate controls visibility.
     */
    override fun setEnabled(enabled: Boolean) {}
}
