/*
 * Supplies the title row of the settings group in a settings menu made of capabilities. Its model
 * is a group title with no description, and its navigation model sets every resource id to 0.
 * Whether the row shows is worked out on each `isEnabled` call from four feature checks, and
 * tapping the row does nothing.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import javax.inject.Provider

/**
 * A [SettingsCapabilityDefault] implementation that shows the "SETTINGS" group title.
 */
class SettingsTitleGroupCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val apiConfigManagerProvider: dagger.internal.Provider<SncConfigManager>,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val appFeatureProvider: dagger.internal.Provider<FeatureGate>,
) : SettingsCapabilityDefault() {

    /**
     * Built on first use, so the resource boolean that decides whether the group title shows is
     * read then and kept afterwards.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = false,
            identifier = "SETTINGS",
            isGroupTitleRequired = resources.getBoolean(
                R.bool.is_group_title_enabled_for_utilities
            ),
            groupTitle = R.string.settings
        )
    }

    /**
     * Every id is 0, where the item capabilities pass real drawable and string ids.
     */
    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = 0,
            titleResId = 0,
            dimension = 0
        )
    }

    /**
     * Read once, when the object is built, unlike the two lazy models.
     */
    private val groupModel = SettingsMoreCapabilities.getSettings()

    /**
     * True if any one check passes. The checks short-circuit, so once one is true the later
     * providers are not asked. For example, backup off, no private folder and gate unavailable
     * still gives true when `isNotTvDevice()` is true.
     */
    override fun isEnabled(): Boolean {
        if (apiConfigManagerProvider.get().isBackupContentEnabled
            || featureManagerProvider.get().isFeatureEnabled("private_folder")
            || appFeatureProvider.get().isAvailable()
            || featureManagerProvider.get().isNotTvDevice()
        ) {
            return true
        }
        return false
    }

    /**
     * Does nothing, so the enabled state comes only from the checks in `isEnabled`.
     */
    override fun setEnabled(enabled: Boolean) {}

    override fun getSettingsIndex(): SettingsGroupIdentifier = groupModel

    @Composable
    override fun Content() {
        // Passes an empty click handler, so the title row takes no action when tapped.
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model,
            navigationModel = navigationModel,
            onClickEventHandler = {}
        )
    }
}
