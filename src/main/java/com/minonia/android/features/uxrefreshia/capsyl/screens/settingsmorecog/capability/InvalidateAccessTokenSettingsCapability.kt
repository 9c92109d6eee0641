/*
 * Adds a debug settings row that, when tapped, replaces the stored short-lived token with a fixed
 * literal and shows a confirmation toast. The row is grouped under the debug options index, and
 * its initial visibility comes from DebugBuild.isDebuggable. ContentView passes the lazily built
 * row model, the layout and the action handler to the shared SettingsIndexViewCapability, which
 * later calls action with the current Activity.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.compose.foundation.layout.DebugBuild
import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsIndexModel
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityBase
import com.minonia.mockable.android.widget.ToastMaker

class InvalidateAccessTokenSettingsCapability(
    resources: Resources,
    context: Context,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val authenticationStorage: AuthTokenStorage,
    private val toastFactory: ToastMaker
) : SettingsCapabilityBase() {

    /**
     * Starts from the debuggable check but stays mutable, so setEnabled can override it at runtime
     * and isEnabled reports the last value set.
     */
    private var enabled = DebugBuild.isDebuggable(context)

    override fun isEnabled() = enabled

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Files this row under the debug options section instead of a user-facing group.
     */
    override fun getSettingsIndex() = SettingsMoreCapabilities.getDebugOptions()

    /**
     * Built on first access, so the icon, color and title ids are only gathered when ContentView
     * first runs.
     */
    private val navigationModel by lazy {
        CapabilityLayout(
            R.drawable.asset_setting_info,
            R.color.asset_nav_documents,
            R.string.settings_invalidate_access_token
        )
    }

    /**
     * Reads both boolean resources on first access. The identifier is the only thing that sets
     * this row apart from the refresh-token row, which otherwise has the same shape.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "invalidate_access_token",
            0,
            resources.getBoolean(R.bool.group_title_required),
            0,
            automationIdSettingItemIcon = R.string.invalid_access_token_image_icon,
            automationIdSettingItemLabel = R.string.invalid_access_token_label_button,
            null
        )
    }

    @Composable
    override fun ContentView() {
        // Passes action by reference, so nothing changes until the view calls the handler with an
        // Activity.
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model,
            navigationModel = navigationModel,
            onClickEventHandler = ::action)
    }

    fun action(activity: Activity) {
        // Writes a fixed non-empty literal instead of clearing the value. The toast text is loaded
        // through the Activity that triggered the click.
        authenticationStorage.setShortLivedToken("invalid_short_lived_token")
        toastFactory.makeToastFromText(
            0,
            activity.getString(R.string.settings_access_token)
        ).show()
    }
}
