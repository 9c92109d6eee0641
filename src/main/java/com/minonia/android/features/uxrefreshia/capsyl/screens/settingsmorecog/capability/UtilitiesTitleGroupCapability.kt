/*
 * Supplies the heading row for the utilities group of the settings list rather than a tappable
 * option. It builds a title-only model and an all-zero navigation layout, then passes both to the
 * shared index view with a click handler that does nothing. The heading reports itself enabled
 * only when content restore, content clean up or space saver is enabled in the feature
 * configuration.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import javax.inject.Provider

class UtilitiesTitleGroupCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val featureManagerProvider: Provider<FeatureConfig>
) : SettingsCapabilityDefault() {

    /**
     * All three ids are 0, so the heading carries no icon, title or dimension resource in its
     * navigation layout.
     */
    private val navigationModel = lazy { CapabilityLayout(0, 0, 0) }
    private val model = lazy {
        // Unlike the option rows, this model sets a group title string and leaves the two trailing
        // resource ids at 0. A resource flag decides whether that group title is turned on.
        SettingsIndexModel(
            false,
            "UTILITIES",
            0,
            resources.getBoolean(R.bool.is_group_title_enabled_for_utilities),
            R.string.group_title_utilities,
            0,
            0,
            null
        )
    }

    /**
     * Identifies the utilities group, so the heading is placed with the options it titles.
     */
    private val settingsModel = SettingsMoreCapabilities.getUtilities()

    override fun getSettingsIndex(): SettingsGroupIdentifier = settingsModel

    @Composable
    override fun ContentView() {
        val model = model.value
        val navigationModel = navigationModel.value
        settingsIndexViewCapability.ContentView(model, navigationModel, ::onClick)
    }

    // Group title only, nothing happens on click.
    fun onClick(activity: Activity) {}

    /**
     * Enablement is derived from feature flags on each call, so there is no state to set and the
     * argument is ignored.
     */
    override fun setEnabled(enable: Boolean) {}

    /**
     * The config is fetched from the provider for each check, and || stops at the first true. For
     * example, if restore is enabled, clean up and space saver are never queried.
     */
    override fun isEnabled(): Boolean =
        featureManagerProvider.get().isContentRestoreEnabled() ||
            featureManagerProvider.get().isContentCleanUpEnabled() ||
            featureManagerProvider.get().isSpaceSaverEnabled()
}
