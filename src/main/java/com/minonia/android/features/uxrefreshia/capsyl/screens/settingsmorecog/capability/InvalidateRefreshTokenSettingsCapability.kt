/*
 * Adds a debug settings row that, when tapped, writes a fixed literal through
 * AuthTokenStorage.setContextToken and shows a toast. It uses the same pattern as the
 * short-lived-token row. Visibility starts from DebugBuild.isDebuggable and can be changed later
 * through setEnabled. The row sits in the debug options index. ContentView hands the lazily built
 * model, the layout and the action reference to SettingsIndexViewCapability, which invokes action
 * with an Activity.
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

class InvalidateRefreshTokenSettingsCapability(
    resources: Resources,
    context: Context,
    private val settingsIndexViewCapability: SettingsIndexViewCapability,
    private val authenticationStorage: AuthTokenStorage,
    private val toastFactory: ToastMaker
) : SettingsCapabilityBase() {

    /**
     * Initial value depends on whether the build is debuggable. Any later setEnabled call replaces
     * it for the lifetime of this instance.
     */
    private var enabled = DebugBuild.isDebuggable(context)

    override fun isEnabled() = enabled

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Places the row in the debug options section.
     */
    override fun getSettingsIndex() = SettingsMoreCapabilities.getDebugOptions()

    /**
     * Resolved once on first use. The title string is the only difference from the access-token
     * row's layout.
     */
    private val navigationModel by lazy {
        CapabilityLayout(
            R.drawable.asset_setting_info,
            R.color.asset_nav_documents,
            R.string.settings_invalidate_refresh_token
        )
    }

    /**
     * The "invalidate_refresh_token" identifier keeps this row distinct from its sibling, and the
     * boolean resources are read only when the model is first needed.
     */
    private val model by lazy {
        SettingsIndexModel(
            displayDescription = resources.getBoolean(R.bool.more_description_backup_setting),
            identifier = "invalidate_refresh_token",
            0,
            resources.getBoolean(R.bool.group_title_required),
            0,
            automationIdSettingItemIcon = R.string.invalid_refresh_token_image_icon,
            automationIdSettingItemLabel = R.string.invalid_refresh_token_label_button,
            null
        )
    }

    @Composable
    override fun ContentView() {
        settingsIndexViewCapability.ContentView(
            settingIndexModel = model,
            navigationModel = navigationModel,
            onClickEventHandler = ::action
        )
    }

    fun action(activity: Activity) {
        // Calls setContextToken rather than the short-lived token setter, so only the context
        // token value changes here. The toast message is then loaded from the Activity's
        // resources.
        authenticationStorage.setContextToken("invalid_context_token")
        toastFactory.makeToastFromText(
            0,
            activity.getString(R.string.settings_refresh_token)
        ).show()
    }
}
