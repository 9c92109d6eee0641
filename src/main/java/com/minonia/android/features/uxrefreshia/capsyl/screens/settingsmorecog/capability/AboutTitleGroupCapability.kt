/*
 * Shows the "About" group title together with the app's version name in the settings list. On
 * first composition, ContentView hands two lazily built models to the shared
 * SettingsIndexViewCapability, along with onClick as the tap handler. The version is read through
 * the AppInfo provider only at that moment, so it is fixed for the life of this object. Whether
 * the entry is enabled is a plain local flag that starts as true and changes only through
 * setEnabled. A tap on the entry does nothing.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.util.AppInfo
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import javax.inject.Provider

class AboutTitleGroupCapability(
    private val resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val packageNameHelperProvider: Provider<AppInfo>,
) : SettingsCapabilityDefault() {

    /**
     * Built once on the first access of model.value. Later calls reuse the same instance, so the
     * version text is never refreshed afterwards.
     */
    private val model = lazy {
        val version = getAppVersion()

        SettingsIndexModel(
            displayDescription = false,
            identifier = "ABOUT",
            descriptionId = 0,
            isGroupTitleRequired = resources.getBoolean(R.bool.is_group_title_enabled_for_utilities),
            groupTitle = R.string.about,
            automationIdSettingItemIcon = 0,
            automationIdSettingItemLabel = 0,
            appVersion = version
        )
    }

    /**
     * The zero ids give this entry no icon, title or dimension resource. Only the group title and
     * the version are meant to show.
     */
    private val navigationModel = lazy {
        CapabilityLayout(
            iconResId = 0,
            titleResId = 0,
            dimension = 0
        )
    }

    /**
     * Resolved once, when the object is constructed. Every call to getSettingsIndex returns this
     * same identifier.
     */
    private val settingsModel: SettingsGroupIdentifier = SettingsMoreCapabilities.getAbout()

    /**
     * Unlike the other capabilities, this entry keeps its own enabled state in memory. It is not
     * read from any configuration.
     */
    private var enabled = true

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model.value,
            navigationModel = navigationModel.value,
            onClickEventHandler = ::onClick
        )
    }

    override fun getSettingsIndex(): SettingsGroupIdentifier = settingsModel

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * The Activity is taken only so that the method matches the view's click-handler shape.
     */
    fun onClick(activity: Activity) {
        // Tapping the about title does nothing
    }

    /**
     * Calls get() on the provider each time. A null version name becomes "", so the model never
     * receives a null appVersion.
     */
    fun getAppVersion(): String =
               packageNameHelperProvider.get().getAppVersionName() ?: ""
}
