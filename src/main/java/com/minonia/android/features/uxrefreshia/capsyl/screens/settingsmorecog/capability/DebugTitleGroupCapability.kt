/*
 * Supplies a header-only group title for debug options in the settings menu. Its row model has no
 * description and an empty navigation layout, and its click handler does nothing, so ContentView
 * draws only the group title. Visibility starts from the context's debug-mode check and can later
 * be changed through setEnabled.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.isDebugModeOn
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault

class DebugTitleGroupCapability(
    val resources: Resources,
    context: Context,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
) : SettingsCapabilityDefault() {

    /**
     * Group identifier for debug options, returned by getSettingsIndex.
     */
    private val capabilityModel = SettingsMoreCapabilities.getDebugOptions()

    /**
     * Because displayDescription is false and descriptionId is 0, no description resource is used.
     * groupTitle supplies the header label. Whether the title is shown comes from a resource flag
     * that is read on first composition.
     */
    private val contentModel by lazy {
        SettingsIndexModel(
            displayDescription = false,
            identifier = "DEBUG_OPTIONS",
            descriptionId = 0,
            isGroupTitleRequired = resources.getBoolean(R.bool.is_group_title_enabled_for_utilities),
            groupTitle = R.string.settings_screen_debug_title_text,
        )
    }

    /**
     * Every id is zero, so the header carries no icon, title colour or label resource of its own.
     */
    private val navigationModel by lazy { CapabilityLayout(iconResId = 0, titleResId = 0, dimension = 0) }

    /**
     * Read once at construction; after that it changes only through setEnabled.
     */
    private var enabled = context.isDebugModeOn()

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
            // The debug title group is a header only; clicking it does nothing
            onClickEventHandler = { },
        )
    }
}
