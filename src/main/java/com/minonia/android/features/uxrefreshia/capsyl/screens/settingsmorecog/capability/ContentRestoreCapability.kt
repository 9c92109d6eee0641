/*
 * Adds a content-restore entry to the settings menu, shown only while the feature configuration
 * enables it. ContentView hands the lazily built row and icon models to the shared
 * SettingsIndexViewCapability along with onClick, so a tap runs onClick with the hosting activity.
 * onClick either opens a warning screen through showWarning or opens RestoreActivity with the app
 * signature attached and records the click.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.PackageSignatureProvider
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory
import com.minonia.android.features.restore.activities.RestoreActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider

class ContentRestoreCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val downloadDescriptionItemHolder: DownloadDescriptionItemHolder,
    private val intentFactory: IntentFactory,
    private val packageSignatureHelper: PackageSignatureProvider,
    private val downloadQueue: DownloadQueue,
    private val warningFactory: WarningDialogFactory,
) : SettingsCapabilityDefault() {

    /**
     * Group this entry belongs to, returned unchanged by getSettingsIndex.
     */
    private val settingsModel = SettingsMoreCapabilities.getUtilities()

    private val navigationModel by lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_restore,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.more_content_restore,
        )
    }

    /**
     * Built on first use, so the resource booleans are read when ContentView first composes, not
     * when the capability is constructed.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_content_restore),
            identifier = "MORE_CONTENT_RESTORE",
            descriptionId = R.string.more_description_content_restore,
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            automationIdSettingItemIcon = R.string.content_restore_image_icon,
            automationIdSettingItemLabel = R.string.content_restore_label_button,
        )
    }

    override fun getSettingsIndex(): SettingsGroupIdentifier = settingsModel

    /**
     * Fetches FeatureConfig from the provider on each call, so no enabled value is cached here and
     * the entry follows the current configuration.
     */
    override fun isEnabled(): Boolean = featureManagerProvider.get().isContentRestoreEnabled()

    /**
     * Visibility comes only from the feature configuration, so requests to enable or disable this
     * entry have no effect.
     */
    override fun setEnabled(enabled: Boolean) {
        // Do nothing here
    }

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model,
            navigationModel = navigationModel,
            onClickEventHandler = ::onClick,
        )
    }

    /**
     * Checks run in order, and an ongoing restore takes precedence over an active download, so
     * with both true the user sees the restore warning. Example: restore idle and queue active
     * gives the download warning; both idle opens the restore screen.
     */
    fun onClick(activity: Activity) {
        if (downloadDescriptionItemHolder.isRestoreInProgress()) {
            showWarning(activity, "cant_restore_restore_in_progress")
        } else if (downloadQueue.isActive()) {
            showWarning(activity, "cant_restore_download_in_progress")
        } else {
            val intent = intentFactory.createIntent(activity, RestoreActivity::class.java)
            // The app signature from PackageSignatureProvider is attached to the intent under the
            // key cert_bytes.
            intent.putExtra("cert_bytes", packageSignatureHelper.getAppSignature())
            activity.startActivity(intent)
            // Tracked only on the branch that opens the restore screen; neither warning is
            // recorded.
            analyticsHelper.trackMenuOptionClicked("Content Restore")
        }
    }

    /**
     * warningKey selects which warning WarningDialogFactory builds. The factory must return an
     * intent for that key, because a null result fails the non-null assertion and throws.
     */
    fun showWarning(activity: Activity, warningKey: String) {
        val warningIntent = warningFactory.getWarningIntent(activity, warningKey)!!
        // NO_HISTORY keeps the warning out of the back stack once the user leaves it; CLEAR_TOP
        // closes any activities above an instance of it that is already running in the task.
        warningIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(warningIntent)
    }
}
