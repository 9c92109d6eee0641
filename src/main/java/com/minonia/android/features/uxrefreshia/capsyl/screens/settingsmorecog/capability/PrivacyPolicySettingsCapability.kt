/*
 * Builds the privacy policy row of the settings menu, placed in the group from
 * SettingsMoreCapabilities.getAbout(). It hands lazily built icon and text models, plus onClick,
 * to SettingsIndexViewCapability for drawing. The row is enabled only when two conditions hold,
 * both checked at call time. The app config's isNetworkAvailable flag must be false, and the
 * localization provider must return a URL. A click opens the policy through ActivityLauncher and
 * then records analytics.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.utils.localization.LocalizationUrlProvider
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import dagger.internal.Provider

/**
 * Settings menu entry that opens the privacy policy.
 */
class PrivacyPolicySettingsCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val localizedUrlHelper: LocalizationUrlProvider,
    private val apiConfigManagerProvider: Provider<AppConfig>,
    private val activityLauncher: ActivityLauncher,
    private val analyticsHelper: SettingsMenuAnalytics,
) : SettingsCapabilityDefault() {
    /**
     * Computed once at construction and returned as-is by getSettingsIndex.
     */
    private val capabilityState = SettingsMoreCapabilities.getAbout()
    /**
     * Cached after first access, so its resources are resolved at most once per instance.
     */
    private val navigationModel: CapabilityLayout by lazy {
        CapabilityLayout(
            R.drawable.asset_setting_info,
            R.color.asset_nav_documents,
            R.string.privacy_policy,
        )
    }

    /**
     * The booleans are read from the captured resources parameter on first access only.
     */
    private val model by lazy {
        SettingsIndexModel(
            resources.getBoolean(R.bool.more_description_backup_setting),
            "privacyPolicy",
            0,
            resources.getBoolean(R.bool.group_title_required),
            0,
            R.string.privacy_policy_image_icon,
            R.string.privacy_policy_label_button,
            null,
        )
    }

    /**
     * Renders the entry through [SettingsIndexViewCapability].
     */
    @Composable
    override fun ContentView() {
        // The bound reference ::onClick lets the view pass its Activity straight into this
        // instance's onClick.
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
     * Enabled only when the config check is false and a localized privacy policy URL exists.
     */
    override fun isEnabled(): Boolean =
        !apiConfigManagerProvider.get().isNetworkAvailable &&
            !TextUtils.isEmpty(localizedUrlHelper.getPrivacyPolicyUrl())

    /**
     * Empty, because enablement comes only from the two checks in isEnabled.
     */
    override fun setEnabled(enabled: Boolean) {}

    /**
     * Opens the privacy policy and tracks the click.
     */
    fun onClick(activity: Activity) {
        // The false argument is passed as-is on every click. Tracking below runs only if this call
        // returns normally.
        activityLauncher.launchPrivacyPolicy(activity, false)
        // Records the click under the "Privacy Policy" label after the launch has been requested.
        analyticsHelper.trackMenuOptionClicked("Privacy Policy")
    }
}
