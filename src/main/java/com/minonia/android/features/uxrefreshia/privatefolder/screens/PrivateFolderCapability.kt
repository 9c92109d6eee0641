package com.minonia.android.features.uxrefreshia.privatefolder.screens

import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.minonia.mobilecomponents.android.common.ux.capabilities.Capability
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

/**
 * Capability entry for the Private Folder in the navigation system.
 *
 * @param featureManager Used to determine if the private folder feature is enabled
 */
class PrivateFolderCapability(
    private val featureManager: FeatureManager
) : Capability {

    /**
     * Built once per instance, so every getNavItem call returns the same item. It uses the home
     * icon, the home selected color and the home menu title.
     */
    private val navigationItem =
        CapabilityLayout(
            R.drawable.asset_nav_home,
            R.color.asset_nav_home_selected,
            R.string.navigation_menu_home,
        )

    /**
     * This capability renders no content of its own.
     */
    @Composable
    override fun ContentView() {
    }

    /**
     * Exposes the navigation item for this capability.
     *
     * @return The [CapabilityLayout] containing icon, color, and title resources for the navigation menu
     */
    override fun getNavItem(): CapabilityLayout = navigationItem

    /**
     * A capability is enabled only when the private folder feature flag is set.
     */
    override val isEnabled: Boolean
        get() = featureManager.isPrivateFolderEnabled()

    /**
     * Unique key identifying this capability.
     */
    override val key: String
        get() = "private_folder"

    /**
     * Has no effect; [isEnabled] follows the feature manager.
     *
     * @param value Unused parameter
     */
    override fun setEnabled(value: Boolean) {
    }
}
