/*
 * Adds a settings row that calls networkManager.reset() when tapped, with visibility held in a
 * mutable flag. The flag starts from DebugBuild.isDebuggable(context) and can be overwritten
 * through setEnabled. ContentView passes the lazily built row model, the navigation layout and
 * action to the shared settings index view as its click callback.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.Context
import android.content.res.Resources

import androidx.compose.foundation.layout.DebugBuild
import androidx.compose.runtime.Composable

import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.network.NetworkManager
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityBase
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel

/**
 * Capability for Rebuild Network Settings.
 */
class RebuildNetworkSettingsCapability(
    resources: Resources,
    context: Context,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val networkManager: NetworkManager
) : SettingsCapabilityBase() {

    /**
     * Built eagerly at construction from SettingsMoreCapabilities.getDebugOptions(), and
     * getSettingsIndex returns this same instance on every call.
     */
    private val capabilityModel = SettingsMoreCapabilities.getDebugOptions()

    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_info,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.settings_rebuild_network
        )
    }

    /**
     * Lazy, so the two boolean resources are read on first use, normally the first ContentView
     * composition, rather than when the capability is constructed.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "rebuild_network",
            descriptionId = 0,
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            groupTitle = 0,
            automationIdSettingItemIcon = R.string.rebuild_network_image_icon,
            automationIdSettingItemLabel = R.string.rebuild_network_label_button,
            null
        )
    }

    /**
     * Evaluated once at construction. After that it changes only through setEnabled, and isEnabled
     * returns this field directly.
     */
    private var enabled = DebugBuild.isDebuggable(context)

    override fun getSettingsIndex() = capabilityModel

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability
            .ContentView(model, navigationModel, this::action)
    }

    /**
     * The reset does not use the Activity. The parameter lets this::action fit the click callback
     * that ContentView takes.
     */
    fun action(activity: Activity) {
        networkManager.reset()
    }
}
