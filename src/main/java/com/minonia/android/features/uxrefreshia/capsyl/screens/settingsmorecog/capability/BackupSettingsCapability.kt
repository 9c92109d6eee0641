/*
 * Adds a "Backup Settings" entry to the settings group and opens the data-class selection screen
 * when the user taps it. ContentView passes two lazily built models and onClick to the shared
 * SettingsIndexViewCapability. Whether the entry is enabled comes from the sync configuration on
 * every query, so setEnabled has no effect. A tap starts the new activity first and then reports
 * the menu option to analytics.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.ui.nab.SettingsDataClassesActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mockable.android.content.IntentFactory

class BackupSettingsCapability(
    private val resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val intentFactory: IntentFactory,
    private val apiConfigManagerProvider: dagger.internal.Provider<SncConfigManager>
) : SettingsCapabilityDefault() {

    /**
     * Built on the first access and then reused. Whether a description shows depends on a boolean
     * resource, but descriptionId is 0 and appVersion is null.
     */
    private val model = lazy {

        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "BACKUP",
            descriptionId = 0,
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            groupTitle = 0,
            automationIdSettingItemIcon = R.string.backup_image_icon,
            automationIdSettingItemLabel = R.string.backup_label_button,
            appVersion = null
        )
    }

    /**
     * The icon and the two other resource ids are passed to the view exactly as given.
     */
    private val navigationModel = lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_backup,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.settings_what_to_backup
        )
    }

    /**
     * Fetched once at construction and returned unchanged by getSettingsIndex.
     */
    private val settingsModel: SettingsGroupIdentifier = SettingsMoreCapabilities.getSettings()

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model.value,
            navigationModel = navigationModel.value,
            onClickEventHandler = ::onClick
        )
    }

    override fun getSettingsIndex(): SettingsGroupIdentifier = settingsModel

    /**
     * Reads isBackupContentEnabled from a fresh provider lookup each time, so the entry follows
     * configuration changes without any caching here.
     */
    override fun isEnabled(): Boolean = apiConfigManagerProvider.get().isBackupContentEnabled

    /**
     * The enabled state belongs to the configuration, so external toggles are deliberately
     * ignored.
     */
    override fun setEnabled(enabled: Boolean) {
        // NOOP
    }

    fun onClick(activity: Activity) {
        val intent = intentFactory.createIntent(activity, SettingsDataClassesActivity::class.java)
        // Plain assignment replaces any flags the factory set, leaving FLAG_ACTIVITY_NEW_TASK as
        // the only one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
        // Runs after startActivity. If starting the activity throws, this click is not tracked.
        analyticsHelper.trackMenuOptionClicked("Backup Settings")
    }
}
