/*
 * Builds the logout row of the settings menu and hands its drawing to SettingsIndexViewCapability.
 * The icon and text models are built on first access and then reused. The click callback given to
 * the view is this class's own onClick, which runs the logout model first and records analytics
 * second.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import javax.inject.Provider

/**
 * Settings menu entry that logs the user out through [LogoutSettingsModel].
 */

class LogoutSettingsCapability(
    val resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val logoutSettingsModelProvider: dagger.internal.Provider<LogoutSettingsModel>,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val featureManagerProvider: Provider<FeatureConfig>,
) : SettingsCapabilityDefault() {
    /**
     * Resolved once at construction; getSettingsIndex returns this same value on every call.
     */
    private val capabilityState = SettingsMoreCapabilities.getLogout()
    /**
     * Built on first access and cached, so the drawable, color and string resources stay fixed for
     * this instance.
     */
    private val navigationModel: CapabilityLayout by lazy {
        CapabilityLayout(
            R.drawable.asset_setting_logout,
            R.color.asset_nav_documents,
            R.string.settings_logout,
        )
    }

    /**
     * The boolean resources are read on first access, not at construction. Of the three entries,
     * only this one passes a ninth argument, a dimension resource.
     */
    private val model by lazy {
        SettingsIndexModel(
            resources.getBoolean(R.bool.more_description_backup_setting),
            "LOGOUT",
            0,
            resources.getBoolean(R.bool.group_title_required),
            0,
            R.string.logout_image_icon,
            R.string.logout_label_button,
            null,
            R.dimen.standard_36dp,
        )
    }

    /**
     * Renders the entry through [SettingsIndexViewCapability].
     */
    @Composable
    override fun ContentView() {
        // The bound reference ::onClick routes the Activity supplied by the view straight into
        // this instance's onClick.
        settingsIndexViewCapability.ContentView(
            model,
            navigationModel,
            ::onClick,
        )
    }

    /**
     * Settings group this entry belongs to.
     */
    override fun getSettingsIndex(): SettingsGroupIdentifier = capabilityState

    /**
     * Checks whether the "logOut" feature is enabled.
     */
    override fun isEnabled(): Boolean = featureManagerProvider.get().isFeatureEnabled("logOut")

    /**
     * Empty, so only the feature check in isEnabled decides whether the row is enabled.
     */
    override fun setEnabled(enabled: Boolean) {}

    /**
     * Logs the user out and tracks the click.
     */
    fun onClick(activity: Activity) {
        // The Activity must be a FragmentActivity, or the cast throws ClassCastException and the
        // tracking line never runs.
        logoutSettingsModelProvider.get().onClick(activity as FragmentActivity)
        // Runs only after the logout call returns normally.
        analyticsHelper.trackMenuOptionClicked("Log Out")
    }
}
