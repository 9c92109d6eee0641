/*
 * Defines a More screen entry that reports itself as hidden and always enabled. When shown, it
 * turns off the toolbar's active state and renders the desktop application view for the configured
 * webpage host.
 */
package com.minonia.android.features.uxrefreshia.screens.morescreen

import androidx.compose.runtime.Composable
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreScreenCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability

/**
 * The desktopAppLinkCapability{@link DesktopAppLinkCapability} for desktop link in more screen
 */

class DesktopAppLinkCapability (private val globalNavigationCapability: ToolbarCapability, private val cloudAppApiConfigManager: AppConfig): MoreScreenCapability {

    override fun isVisible(): Boolean = false

    override fun isEnabled(): Boolean = true
    /**
     * The body is empty, so the enabled flag cannot change and isEnabled keeps returning true.
     */
    override fun setEnabled(value: Boolean) {}


    @Composable
    override fun Content() {
        // The toolbar is deactivated on every composition, before the desktop view is drawn.
        globalNavigationCapability.setActive(false)
        DesktopApplicationViewComposable(cloudAppApiConfigManager.webpageHost)
    }
    override fun getName() = "desktop_app_link"

    /**
     * A new layout object is built on every call from fixed resource IDs.
     */
    override fun getMoreSettings() : CapabilityLayout {
        return   CapabilityLayout(
            iconResId = R.drawable.asset_action_back,
            titleResId = R.color.asset_nav_more_selected,
            dimension = R.string.desktop_application,
        )
    }
}
