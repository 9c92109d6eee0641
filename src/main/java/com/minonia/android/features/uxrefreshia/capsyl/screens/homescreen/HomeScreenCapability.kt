/*
 * Describes the home tab as a bottom-bar capability whose answers are all fixed: one layout built
 * from the home icon, selected color and menu label, no sub-services, visible and enabled, and no
 * state restore. Subclasses only have to supply the favorite and recent configs that the home
 * screen sections read.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.config.FavoriteConfig
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.config.RecentConfig
import com.minonia.composables.bottombar.BottomBarCapabilities
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability

abstract class HomeScreenCapability(context: Context, apiConfigManager: AppConfig) : BottomBarCapabilities {

    /**
     * Built once per instance, so getMoreSettings hands back this same layout object on every
     * call.
     */
    private val capability = CapabilityLayout(R.drawable.asset_nav_home_bottom_bar, R.color.asset_nav_home_selected, R.string.navigation_menu_home)
    abstract val primaryConfig: FavoriteConfig
    abstract val secondaryConfig: RecentConfig
    /**
     * The identifier is derived from this instance by the shared defaults helper rather than
     * stored here.
     */
    override fun getIdentifier(): CapabilityIdentifier = UxCapability.Defaults.identifierOf(this)
    override fun getMoreSettings(): CapabilityLayout? = capability
    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()
    override fun isVisible(): Boolean = true
    override fun isRestoreState(): Boolean = false
    /**
     * Stays true whatever is passed to setEnabled, because that override below stores nothing.
     */
    override fun isEnabled(): Boolean = true

    override fun setEnabled(enabled: Boolean) {
    }
}
