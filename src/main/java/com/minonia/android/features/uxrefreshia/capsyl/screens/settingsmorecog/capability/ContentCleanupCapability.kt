/*
 * Adds a "Content Cleanup" entry to the settings utilities group and starts a cleanup flow when
 * the user taps it. ContentView passes two lazily built models and onClick to the shared
 * SettingsIndexViewCapability. Whether the entry is enabled is read from FeatureManager on each
 * query, and setEnabled ignores its input. On a tap, a non-empty deepLinkUrl extra on the current
 * activity's intent opens the flow tagged as coming from a notification. Otherwise the flow starts
 * directly through ContentCleanUp.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.minonia.android.contentcleanup.ContentCleanUp
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupIdentifier
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import javax.inject.Provider

/**
 * resources is a plain constructor parameter and not a property. The lazy block below captures it,
 * which keeps it alive until the model is built.
 */
class ContentCleanupCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val analyticsHelper: SettingsMenuAnalytics,
    private val featureManagerProvider: Provider<FeatureManager>,
    private val contentCleanUp: ContentCleanUp
) : SettingsCapabilityDefault() {

    /**
     * Built on first use. Unlike the backup entry, this model supplies a real description string
     * id.
     */
    private val model = lazy {

        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_content_cleanup),
            identifier = "MORE_CONTENT_CLEANUP",
            descriptionId = R.string.more_description_content_cleanup,
            isGroupTitleRequired = resources.getBoolean(R.bool.group_title_required),
            groupTitle = 0,
            automationIdSettingItemIcon = R.string.content_cleanup_image_icon,
            automationIdSettingItemLabel = R.string.content_cleanup_label_button,
            appVersion = null
        )
    }

    private val navigationModel = lazy {
        CapabilityLayout(
            iconResId = R.drawable.asset_setting_cleanup,
            titleResId = R.color.asset_nav_documents,
            dimension = R.string.more_content_cleanup
        )
    }

    /**
     * Fetched once at construction and returned unchanged by getSettingsIndex.
     */
    private val settingsModel: SettingsGroupIdentifier = SettingsMoreCapabilities.getUtilities()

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
     * Asks a fresh FeatureManager from the provider on every call, so nothing is cached.
     */
    override fun isEnabled(): Boolean = featureManagerProvider.get().isContentCleanupEnabled()

    override fun setEnabled(enabled: Boolean) {}

    fun onClick(activity: Activity) {
        // A deep link means the cleanup was started from a notification
        val deepLinkUrl: String? = activity.intent.getStringExtra("deepLinkUrl")
        // Both null and "" count as length 0. For example, "" gives 0, which is not above 0, so
        // the direct startCleanup branch runs.
        if ((deepLinkUrl?.length ?: 0) > 0) {
            activity.startActivity(
                contentCleanUp.createIntent(activity, ContentCleanUp.Source.NOTIFICATION))
        } else {
            contentCleanUp.startCleanup(activity)
        }
        // Tracked after either branch runs, with the same label in both cases.
        analyticsHelper.trackMenuOptionClicked("Content Cleanup")
    }
}
