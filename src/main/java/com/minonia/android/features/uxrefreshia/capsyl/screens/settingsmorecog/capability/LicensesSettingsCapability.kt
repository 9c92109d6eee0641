/*
 * Adds an always-available row to the About section that opens LicensesInfoActivity and records an
 * analytics event. It extends SettingsCapabilityDefault, so no enable flag is kept here.
 * ContentView gives the lazily created model and layout to SettingsIndexViewCapability along with
 * onClick. The view then calls onClick with the Activity that received the tap.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.res.Resources
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.activities.LicensesInfoActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mockable.android.content.IntentFactory

class LicensesSettingsCapability(
    resources: Resources,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val intentFactory: IntentFactory,
    private val analyticsHelper: SettingsMenuAnalytics
) : SettingsCapabilityDefault() {

    /**
     * Groups the row under the About section, unlike the token rows, which go under debug options.
     */
    override fun getSettingsIndex() = SettingsMoreCapabilities.getAbout()

    /**
     * Reads its two boolean resources on first access. The "licenses" identifier and automation
     * ids label this row for the shared view.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "licenses",
            0,
            resources.getBoolean(R.bool.group_title_required),
            0,
            automationIdSettingItemIcon = R.string.licenses_image_icon,
            automationIdSettingItemLabel = R.string.licenses_label_button,
            null,
        )
    }

    /**
     * Created lazily like the model, so it is first built during ContentView.
     */
    private val navigationModel by lazy {
        CapabilityLayout(
            R.drawable.asset_setting_info,
            R.color.asset_nav_documents,
            R.string.license
        )
    }

    @Composable
    override fun ContentView() {
        // Hands over onClick by reference, so the Activity is supplied only at click time.
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model,
            navigationModel = navigationModel,
            onClickEventHandler = ::onClick
        )
    }

    fun onClick(activity: Activity) {
        // The screen starts before the event is tracked, so if startActivity throws, the
        // "Licenses" click is never recorded.
        activity.startActivity(intentFactory.createIntent(activity, LicensesInfoActivity::class.java))
        analyticsHelper.trackMenuOptionClicked("Licenses")
    }
}
