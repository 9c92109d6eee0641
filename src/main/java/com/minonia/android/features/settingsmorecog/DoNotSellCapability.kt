/*
 * Adds a privacy-choices row to the settings menu that draws through the shared index view
 * capability and opens the do-not-sell screen on tap. Visibility is recomputed from AppConfig on
 * each isEnabled call, and setEnabled is ignored, so only config can change it. The row's icon,
 * label and layout flags are read from resources lazily, when ContentView is first composed.
 */
package com.minonia.android.features.settingsmorecog

import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import androidx.compose.runtime.Composable
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import dagger.internal.Provider

class DoNotSellCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val activityLauncher: ActivityLauncher,
    private val apiConfigManagerProvider: Provider<AppConfig>,
) : SettingsCapabilityDefault() {

    /**
     * Files this row under the About group, which is where the capability set registers it, right
     * after the privacy policy entry.
     */
    private val doNotSellCapabilityModel: SettingsGroupIdentifier = SettingsMoreCapabilities.getAbout()

    private val navigationModel by lazy {
        CapabilityLayout(
            com.att.personalcloud.R.drawable.asset_setting_info,
            com.att.personalcloud.R.color.asset_nav_documents,
            com.att.personalcloud.R.string.setting_your_privacy_choices,
        )
    }

    private val model by lazy {
        SettingsIndexModel(
            resources.getBoolean(com.att.personalcloud.R.bool.more_description_backup_setting),
            "do_not_sell",
            0,
            resources.getBoolean(com.att.personalcloud.R.bool.group_title_required),
            0,
            com.att.personalcloud.R.string.your_privacy_choices_image_icon,
            com.att.personalcloud.R.string.your_privacy_choices_label_button,
            null,
        )
    }

    /**
     * Gets AppConfig from the provider on every call. TextUtils.isEmpty treats both null and an
     * empty string as empty, so a missing URL hides the row.
     */
    override fun isEnabled() =
        !apiConfigManagerProvider.get().isNetworkAvailable &&
            !TextUtils.isEmpty(apiConfigManagerProvider.get().ccpaUrl2)

    override fun setEnabled(enabled: Boolean) {}

    override fun getSettingsIndex(): SettingsGroupIdentifier = doNotSellCapabilityModel

    @Composable
    override fun ContentView() {
        // Passes onClick as a bound reference, so the shared view supplies the Activity that the
        // launch uses.
        settingsIndexViewCapability.ContentView(
            model,
            navigationModel,
            this::onClick,
        )
    }

    /**
     * The launch runs before tracking, so analytics records the tap only after
     * launchDoNotSellMyInfo returns without throwing.
     */
    fun onClick(activity: Activity) {
        activityLauncher.launchDoNotSellMyInfo(activity)
        analyticsHelper.trackMenuOptionClicked("Your Privacy Choices")
    }
}
