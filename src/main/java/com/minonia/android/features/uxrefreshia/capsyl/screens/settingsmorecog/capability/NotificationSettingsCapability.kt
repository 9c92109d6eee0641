/*
 * Builds the notifications row of the settings menu, filed under the group from
 * SettingsMoreCapabilities.getSettings(). Its icon and text models are built lazily and passed,
 * together with onClick, to SettingsIndexViewCapability for drawing. Whether the row is enabled is
 * decided by the feature config's isNotTvDevice check, which is fetched on each isEnabled call. A
 * click launches the OS notification screen and then records analytics.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import javax.inject.Provider

/**
 * Settings menu entry that opens the operating system's notification settings.
 */
class NotificationSettingsCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val activityLauncher: ActivityLauncher,
    private val analyticsHelper: SettingsMenuAnalytics,
) : SettingsCapabilityDefault() {
    /**
     * Fetched once at construction and returned unchanged by getSettingsIndex.
     */
    private val capabilityState = SettingsMoreCapabilities.getSettings()
    /**
     * Created on first access and then reused for every later composition.
     */
    private val navigationModel: CapabilityLayout by lazy {
        CapabilityLayout(
            R.drawable.asset_setting_notification,
            R.color.asset_nav_documents,
            R.string.settings_notification_manager,
        )
    }

    /**
     * The lazy block captures the plain resources constructor parameter, so both booleans are read
     * once, on first access.
     */
    private val model by lazy {
        SettingsIndexModel(
            resources.getBoolean(R.bool.more_description_backup_setting),
            "notification",
            0,
            resources.getBoolean(R.bool.group_title_required),
            0,
            R.string.notification_setting_image_icon,
            R.string.notification_setting_label_button,
            null,
        )
    }

    /**
     * Renders the entry through [SettingsIndexViewCapability].
     */
    @Composable
    override fun ContentView() {
        // Drawing and click handling are delegated. The view calls back into onClick through the
        // bound reference with its Activity.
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
     * Enabled according to the feature configuration.
     */
    override fun isEnabled(): Boolean = featureManagerProvider.get().isNotTvDevice()

    /**
     * Empty, so calling this has no effect on isEnabled.
     */
    override fun setEnabled(enabled: Boolean) {}

    /**
     * Opens the notification manager and tracks the click.
     */
    fun onClick(activity: Activity) {
        // Any Activity type is accepted here, with no cast. Tracking runs only after this call
        // returns normally.
        activityLauncher.launchNotificationManagerOsActivity(activity)
        // This label separates this entry's clicks from those of the other menu options in
        // analytics.
        analyticsHelper.trackMenuOptionClicked("Notifications")
    }
}
