/*
 * Adds a settings row that opens the private folder feature. Whether the row is enabled is
 * recomputed on every isEnabled call from three inputs: a feature flag, an authorization flag on
 * the app config and a registration flag in preferences. setEnabled does nothing, so callers
 * cannot override that result. ContentView passes the lazily built row model, the navigation
 * layout and onClick to the shared settings index view. When clicked, onClick marks the current
 * intent, opens the folder through the navigator and then records an analytics event.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources

import androidx.compose.runtime.Composable

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel

import javax.inject.Provider

/**
 * Capability for Secure Folder Settings.
 */
class SecureFolderSettingsCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val privateFolderManagerApi: PrivateFolderNavigator,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val apiConfigManager: AppConfig,
    private val preferenceManager: PreferenceManager
) : SettingsCapabilityDefault() {

    /**
     * Created once at construction, so getSettingsIndex always hands back this same object.
     */
    private val capabilityModel = SettingsMoreCapabilities.getSettings()

    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_secure,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.library_private_folder
        )
    }

    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "private_folder",
            descriptionId = 0,
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            groupTitle = 0,
            automationIdSettingItemIcon = R.string.secure_folder_image_icon,
            automationIdSettingItemLabel = R.string.secure_folder_label_button,
            null
        )
    }

    override fun getSettingsIndex() = capabilityModel

    /**
     * All three conditions must hold. Because && short-circuits, neither the config nor the
     * preferences is queried when the "private_folder" feature is off. The provider is asked for a
     * FeatureConfig on each call rather than once.
     */
    override fun isEnabled(): Boolean {
        return featureManagerProvider.get().isFeatureEnabled("private_folder") &&
            apiConfigManager.isId3Authorized &&
            preferenceManager.isPrivateFolderRegistered()
    }

    override fun setEnabled(value: Boolean) {}

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability.ContentView(model, navigationModel, this::onClick)
    }

    fun onClick(activity: Activity) {
        // The safe call skips the extra when the activity has no intent, and navigation still goes
        // ahead. The flag goes on the calling activity's own intent, not into the params map.
        activity.intent?.putExtra("isPrivateFolderSetting", true)
        // This is the only entry in the map given to openWithParams, so it is the only parameter
        // the navigator receives.
        val params = hashMapOf("Source" to "Hamburger Menu")
        privateFolderManagerApi.openWithParams(activity, params)
        // This runs only after openWithParams returns, so if navigation throws, no click is
        // tracked.
        analyticsHelper.trackMenuOptionClicked("Private Folder")
    }
}
